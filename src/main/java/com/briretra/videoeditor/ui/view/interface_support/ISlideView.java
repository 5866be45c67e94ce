/*
 * Contract for a sliding view that takes a scroll mode and reports its current action code.
 */
package com.briretra.videoeditor.ui.view.interface_support;

public interface ISlideView {
    int NORMAL=12;
    int BAN=123;
    void scrollMode(int type);
    int DOWN_ACTION=153;
    int UP_ACTION=256;
    int MOVE_ACTION=152;
    int NORNAL_ACTION=UP_ACTION;
    int getThisAction();
}
