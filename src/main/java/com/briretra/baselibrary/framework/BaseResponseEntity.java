package com.briretra.baselibrary.framework;

/**
 * The server's reply envelope: result, msg and code; subclasses add the payload.
 */
public class BaseResponseEntity extends BaseEntity {

    private boolean result;
    private String msg;
    private String code;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declared as Object so that a subclass can narrow it: the pay screens compare it with
     * "20002" as text, and GameDetailEntity returns it as a number.
     */
    public Object getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
