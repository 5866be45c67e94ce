package com.briretra.videoeditor.data.modle.config;

/**
 * Contact texts of the manual service screen, one per line of it. Nothing stores a setting yet,
 * so DEFAULT is what the screen shows.
 */
public class InitializationSetting {

    /**
     * All texts empty.
     */
    public static final InitializationSetting DEFAULT = new InitializationSetting();

    private String bug_service = "";
    private String bug_exchange = "";
    private String operation_service = "";
    private String charge_service = "";
    private String cooperation_service = "";

    public String getBug_service() {
        return bug_service;
    }

    public String getBug_exchange() {
        return bug_exchange;
    }

    public String getOperation_service() {
        return operation_service;
    }

    public String getCharge_service() {
        return charge_service;
    }

    public String getCooperation_service() {
        return cooperation_service;
    }
}
