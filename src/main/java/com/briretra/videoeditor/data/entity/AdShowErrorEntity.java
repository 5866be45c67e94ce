/*
 * Plain record of an ad display outcome: the reporting class name, a source string, a success flag
 * and an optional error code. Two constructors fix the flag to false, and one lets the caller
 * choose it.
 */
package com.briretra.videoeditor.data.entity;

public class AdShowErrorEntity {
    private String className;

    /**
     * False after both constructors that take no isOk argument, so those always describe a
     * failure.
     */
    private boolean isOk;
    private String sourece;
    /**
     * Stays 0 unless the (cLs, sourece, errorCode) constructor or setErrorCode supplies a value.
     */
    private int errorCode;

    public AdShowErrorEntity(String cLs, String sourece) {
        this.isOk = false;
        this.className = cLs;
        this.sourece = sourece;
    }

    public AdShowErrorEntity(String cLs, String sourece,int errorCode) {
        this.isOk = false;
        this.className = cLs;
        this.sourece = sourece;
        this.errorCode = errorCode;
    }

    /**
     * The only constructor that can mark success. errorCode is left at 0 here.
     */
    public AdShowErrorEntity(boolean isOk,String cLs, String sourece) {
        this.isOk = isOk;
        this.className = cLs;
        this.sourece = sourece;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public String getSourece() {
        return sourece;
    }

    public void setSourece(String sourece) {
        this.sourece = sourece;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
