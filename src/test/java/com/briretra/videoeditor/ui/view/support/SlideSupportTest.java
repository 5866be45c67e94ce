/*
 * Checks SlideSupport's value scaling: a 400 px wide view with a maximum value of 1000 receives
 * one DOWN at x=100 and one MOVE at x=200. The callback records every value passed to onRight, and
 * the test expects exactly one.
 */
package com.briretra.videoeditor.ui.view.support;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.briretra.videoeditor.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideSupportTest {

    @Test
    public void aDragOnAViewNarrowerThanTheMaxValueReportsItsShareOfTheMax() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        View bar = new View(screen);
        // The 400 px width set here is the denominator of the scaling; idling lets the layout take
        // effect before SlideSupport is attached.
        screen.setContentView(bar, new ViewGroup.LayoutParams(400, 40));
        AppHost.idle();
        List<Float> moves = new ArrayList<>();
        ISlide slide = SlideSupport.getInstance(bar).setMaxValues(1000).setCallBack(new ISlide.CallBack() {
            public boolean onLeft(float values) { return false; }
            // List.add returns true, so every right move is both recorded and reported as handled.
            public boolean onRight(float values) { return moves.add(values); }
            public boolean onUp(boolean isMove) { return false; }
            public boolean onDown() { return true; }
        });
        AppHost.idle();

        long now = SystemClock.uptimeMillis();
        slide.onTouch(bar, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // Both events are delivered by calling onTouch directly, with no dispatch through the
        // view; the move is 100 px to the right.
        slide.onTouch(bar, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 20, 0));

        // 100 px of a 400 px bar is a quarter of 1000
        assertEquals(Collections.singletonList(250f), moves);
    }
}
