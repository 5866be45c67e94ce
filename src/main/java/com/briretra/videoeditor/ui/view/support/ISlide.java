/*
 * Defines a horizontal swipe detector that listens to touches on a content view. It reports left
 * or right drags, scaled by a frequency, through CallBack, or passes raw events to CallBack2.
 * Setters return the same ISlide so calls can be chained.
 */
package com.briretra.videoeditor.ui.view.support;

import android.view.MotionEvent;
import android.view.View;

public interface ISlide extends ISupport, View.OnTouchListener {
     /**
      * Status codes that getThisStatus reports for the last gesture direction.
      */
     static int DEFAULT = 0x100;
     static int TOP = 0x121;
     static int BOTTOM = 0x120;
     static int LEFT = 0x123;
     static int RIGHT = 0x122;
     ISlide isMove(boolean isMove);

    ISlide setMaxValues(long max);

    ISlide setContentView(View contentView);

    int getThisStatus();

    ISlide setBindingViews(View ... views);

    ISlide setEffectvalues(int effectvalues);

    float getFrequency();

    ISlide setCallBack(CallBack callBack);
    ISlide setCallBack2(CallBack2 callBack2);
    interface CallBack  {
        boolean onLeft(float values);
        boolean onRight(float values);
        boolean onUp(boolean isMove);
        boolean onDown();
    }

    interface CallBack2 {
       boolean onTouch(MotionEvent event);
    }


}
