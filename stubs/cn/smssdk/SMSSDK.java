/*
 * Stand-in for Mob's SMSSDK (verification codes by SMS). Only lets the code run: there is no SMS
 * service here, so every code request and every code check ends at once in the error event
 * (afterEvent with a result other than RESULT_COMPLETE) of each registered EventHandler.
 */
package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    public static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        sendError(EVENT_GET_VERIFICATION_CODE);
    }

    /**
     * No message is sent, so the OnSendMessageHandler is not asked.
     */
    public static void getVerificationCode(String country, String phone, String tempCode, OnSendMessageHandler listener) {
        sendError(EVENT_GET_VERIFICATION_CODE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        sendError(EVENT_SUBMIT_VERIFICATION_CODE);
    }

    /**
     * Delivered on the calling thread; the data is the Throwable that says why.
     */
    private static void sendError(int event) {
        Throwable error = new Throwable("SMSSDK is not available on this device");
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, RESULT_ERROR, error);
        }
    }
}
