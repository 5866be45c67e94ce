/*
 * Turns touch events on a content view into horizontal drag reports. A down event records the
 * start X. Each later move measures its total offset from that start, and once the offset passes a
 * pixel threshold, it reports the offset divided by the frequency to CallBack as a left or right
 * drag. An up event says whether any such drag was reported since the down. If CallBack2 is set,
 * it receives the raw events instead and the drag logic is skipped.
 */
package com.briretra.videoeditor.ui.view.support;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class SlideSupport implements ISlide {
    private static final String TAG = "SlideSupport";
    private  View contentView;
    private Context context;
    /**
     * Reset to DEFAULT on every down event, then set to LEFT or RIGHT when a move passes the
     * threshold.
     */
    private int status = DEFAULT;
    private boolean isMove = true;
    /**
     * Handlers that return false, so touches stay unconsumed until setCallBack replaces them.
     */
    private CallBack callBack = new CallBack() {
        @Override
        public boolean onLeft(float values) { return false; }
        @Override
        public boolean onRight(float values) { return false; }
        @Override
        public boolean onUp(boolean isMove) { return false; }
        @Override
        public boolean onDown()  { return false; }
    };
    private CallBack2 callBack2;
    private long maxValues = 0;
    /**
     * Pixels a drag must exceed, in either direction, before it is reported.
     */
    private int effectValue = 10;
    /**
     * View width in pixels per unit of maxValues. It stays 0 until the task posted by setMaxValues
     * runs, and float division by 0 then gives infinite drag values, not an exception.
     */
    private float frequency;
    private Set<View> views = new HashSet<>();
    /**
     * Index 0 holds the down X. Index 1 holds the X of the last reported move, or the down X if no
     * move was reported.
     */
    private float[] gestureValues = new float[3];


    /**
     * contentView is still null here, so no listener is attached and the context stays null.
     */
    private SlideSupport() {
        if (contentView != null) {
            contentView.setOnTouchListener(this);
        }
    }

    /**
     * Registers this object as the view's touch listener, which replaces any listener the view
     * already had.
     */
    private SlideSupport(View contentView) {
        this.contentView = contentView;
        this.context = contentView.getContext();
        this.contentView.setOnTouchListener(this);
    }

    public static ISlide getInstance() {
        return new SlideSupport();
    }

    public static ISlide getInstance(View v) {
        return new SlideSupport(v);
    }

    @Override
    public ISlide isMove(boolean isMove) {
        this.isMove = isMove;
        return this;
    }

    @Override
    public ISlide setMaxValues(final long values) {
        this.maxValues = values;
        // Posted so the width is read after layout. Width 1080 with max 500 gives 2.16. Max 0
        // leaves the old frequency.
        this.contentView.post(new Runnable() {
            @Override
            public void run() {
                if (values != 0) {
                    frequency = (float) contentView.getWidth() / values;
                }
                Log.i(TAG, "setMaxValues: frequency = "+frequency);
            }
        });
        return this;
    }

    @Override
    public ISlide setContentView(View contentView) {
        this.contentView = contentView;
        this.context = contentView.getContext();
        return this;
    }

    @Override
    public int getThisStatus() {
        return status;
    }

    @Override
    public ISlide setBindingViews(View... view) {
        if (view == null) {
            return this;
        }
        for (View v : view) {
            if(v!= null){
                views.add(v);
            }
        }
        return this;
    }

    @Override
    public ISlide setEffectvalues(int effectValues) {
        this.effectValue = effectValues;
        return this;
    }

    @Override
    public float getFrequency() {
        return frequency;
    }

    @Override
    public ISlide setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public ISlide setCallBack2(CallBack2 callBack2) {
        this.callBack2 = callBack2;
        return this;
    }

    @Override
    public Context getContext() {
        return this.context;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i(TAG, "onTouch: ");
        // Returns false so the event is not consumed and the view's own handling still runs.
        if(callBack2!= null){
            callBack2.onTouch(event);
            return false;
        }

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                return actionDown(event);
            case MotionEvent.ACTION_UP:
                return actionUp(event);
            case MotionEvent.ACTION_MOVE:
                return actionMove(event);
        }
        // Any other action, such as cancel, is left unconsumed.
        return false;
    }

    private boolean actionDown(MotionEvent event) {
        status = DEFAULT;
        gestureValues[0] = event.getX();
        gestureValues[1] = event.getX();
        return callBack.onDown();
    }

    /**
     * The offset is measured from the down point, so it adds up over the gesture. With down at
     * 100, threshold 10 and frequency 2, a move to 130 gives 30, which passes the threshold, so
     * onRight(15) is called. A later move to 85 gives -15, which is flipped to 15, so onLeft(7.5)
     * is called.
     */
    private boolean actionMove(MotionEvent event) {
        float values = event.getX() - gestureValues[0];
        if (values > Math.round(effectValue)) {
            gestureValues[1] = event.getX();
            status = RIGHT;
            values = values / frequency;
            Log.i(TAG, "actionMove: LEFT  values = "+values);
            return callBack.onRight(values);
        }

        values = -values;
        if (values > Math.round(effectValue)) {
            gestureValues[1] = event.getX();
            status = LEFT;
            values = values / frequency;
            Log.i(TAG, "actionMove: RIGHT values = "+values);
            return callBack.onLeft(values);
        }
        return false;
    }

    /**
     * If a move was reported, the stored X is past the threshold and so differs from the down X,
     * which gives onUp(true).
     */
    private boolean actionUp(MotionEvent event) {
        if (gestureValues[1] == gestureValues[0]) {
            Log.i(TAG, "actionUp: false");
            return callBack.onUp(false);
        } else {
            Log.i(TAG, "actionUp: true");
            return callBack.onUp(true);
        }
    }


}
