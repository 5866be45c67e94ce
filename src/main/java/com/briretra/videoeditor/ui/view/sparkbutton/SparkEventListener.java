/*
 * Callback that receives the ImageView button an event came from and its boolean state.
 */
package com.briretra.videoeditor.ui.view.sparkbutton;

import android.widget.ImageView;

public interface SparkEventListener {

	void onEvent(ImageView button, boolean buttonState);

}
