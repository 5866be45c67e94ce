/*
 * Contract for an indicator bound to a ViewFlow that also receives its scroll offsets and view
 * switches.
 */
package com.briretra.videoeditor.ui.view;

public interface FlowIndicator  extends ViewFlow.ViewSwitchListener {

    public void setViewFlow(ViewFlow view);
    public void onScrolled(int horizontalOffset, int verticalOffset,
                           int oldHorizontalOffset, int oldVerticalOffset);
}
