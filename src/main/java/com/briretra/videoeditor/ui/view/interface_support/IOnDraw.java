/*
 * Callback that lets an object draw itself onto a given Android Canvas.
 */
package com.briretra.videoeditor.ui.view.interface_support;

import android.graphics.Canvas;

public interface IOnDraw {
    public void onDraw(Canvas canvas);
}
