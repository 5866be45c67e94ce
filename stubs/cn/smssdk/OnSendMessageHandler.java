/*
 * Stand-in for SMSSDK's OnSendMessageHandler, asked before a code message is sent. Only lets the
 * code run: the stand-in SMSSDK sends nothing, so it is never called.
 */
package cn.smssdk;

public interface OnSendMessageHandler {

    boolean onSendMessage(String country, String phone);
}
