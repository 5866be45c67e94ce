/*
 * Stand-in for SMSSDK's EventHandler, the callback for code requests. Only lets the code run:
 * callers override afterEvent; the stand-in SMSSDK calls it with error results only.
 */
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
