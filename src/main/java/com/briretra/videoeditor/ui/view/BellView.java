/*
 * Plays a looping bell-swing animation on an ImageView. init builds one AnimationSet of rotations
 * around a point at half the width and a fifth of the height. The rotations come in four rounds of
 * four steps each (out, back, out the other way, back), and every round uses smaller angles and
 * shorter steps than the one before. A trailing zero-angle rotation stretches the set's length.
 * startAnimation plays the set, and the set's end listener calls startAnimation again unless
 * stopAnimation has set isStopped, so the loop runs until it is stopped.
 */
package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class BellView extends ImageView {

    public static final String TAG = "BellView";
    private AnimationSet animationSet;

    public BellView(Context context) {
        super(context);
        init();
    }

    public BellView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public BellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
        // 165 ms per step in the first round; its four steps cover 0 to 660 ms.
        int duration = 11 * 15;
        LinearInterpolator intert = new LinearInterpolator();
        LinearInterpolator intert2 = new LinearInterpolator();
        // false keeps each child's own interpolator instead of making them share the set's
        // interpolator.
        animationSet = new AnimationSet(false);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This restart is what makes the animation loop; isStopped is the only thing that
                // ends it.
                if (!isStopped) {
                    startAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // swing back and forth with shrinking amplitude
        int first_index = 0;
        // Pivot is 50% of the view's width and 20% of its height, so the rotation turns about a
        // point near the top.
        RotateAnimation rotateAnimation = new RotateAnimation(0,
                15, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        // Each step begins at a start offset equal to the total length of the steps before it, so
        // the steps run back to back rather than at once.
        rotateAnimation.setDuration(duration);
        rotateAnimation.setStartOffset(first_index);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(intert);
        animationSet.addAnimation(rotateAnimation);
        RotateAnimation rotateAnimation7 = new RotateAnimation(15,
                0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation7.setDuration(duration);
        rotateAnimation7.setStartOffset(first_index + duration);
        rotateAnimation7.setFillAfter(true);
        rotateAnimation7.setInterpolator(intert2);
        animationSet.addAnimation(rotateAnimation7);

        RotateAnimation rotateAnimation3 = new RotateAnimation(0,
                -15, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation3.setDuration(duration);
        rotateAnimation3.setStartOffset(first_index + 2 * duration);
        rotateAnimation3.setFillAfter(true);
        rotateAnimation3.setInterpolator(intert);
        animationSet.addAnimation(rotateAnimation3);
        RotateAnimation rotateAnimation8 = new RotateAnimation(-15,
                0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation8.setDuration(duration);
        rotateAnimation8.setStartOffset(first_index + 3 * duration);
        rotateAnimation8.setFillAfter(true);
        rotateAnimation8.setInterpolator(intert2);
        animationSet.addAnimation(rotateAnimation8);

        // Second round: 132 ms steps starting at 660 ms (4 × 165), so its last step ends at 660 +
        // 4 × 132 = 1188 ms.
        duration = 132;
        RotateAnimation rotateAnimation4 = new RotateAnimation(0,
                10, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation4.setDuration(duration);
        rotateAnimation4.setStartOffset(first_index + 660);
        rotateAnimation4.setFillAfter(true);
        rotateAnimation4.setInterpolator(intert);
        animationSet.addAnimation(rotateAnimation4);
        RotateAnimation rotateAnimation9 = new RotateAnimation(10,
                0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation9.setDuration(duration);
        rotateAnimation9.setStartOffset(first_index + 660 + duration);
        rotateAnimation9.setFillAfter(true);
        rotateAnimation9.setInterpolator(intert2);
        animationSet.addAnimation(rotateAnimation9);
        RotateAnimation rotateAnimation5 = new RotateAnimation(0,
                -10, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation5.setDuration(duration);
        rotateAnimation5.setStartOffset(first_index + 660 + 2 * duration);
        rotateAnimation5.setFillAfter(true);
        rotateAnimation5.setInterpolator(intert);
        animationSet.addAnimation(rotateAnimation5);
        RotateAnimation rotateAnimation10 = new RotateAnimation(-10,
                0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation10.setDuration(duration);
        rotateAnimation10.setStartOffset(first_index + 660 + 3 * duration);
        rotateAnimation10.setFillAfter(true);
        rotateAnimation10.setInterpolator(intert2);
        animationSet.addAnimation(rotateAnimation10);

        // Third round: 99 ms steps starting at 1188 ms, ending at 1188 + 4 × 99 = 1584 ms.
        duration = 99;
        RotateAnimation rotateAnimation1 = new RotateAnimation(0,
                5, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation1.setStartOffset(first_index + 1188);
        rotateAnimation1.setDuration(duration);
        rotateAnimation1.setFillAfter(true);
        rotateAnimation1.setInterpolator(intert);
        animationSet.addAnimation(rotateAnimation1);

        RotateAnimation rotateAnimation12 = new RotateAnimation(5,
                0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation12.setStartOffset(first_index + 1188 + duration);
        rotateAnimation12.setDuration(duration);
        rotateAnimation12.setFillAfter(true);
        rotateAnimation12.setInterpolator(intert2);
        animationSet.addAnimation(rotateAnimation12);

        RotateAnimation rotateAnimation13 = new RotateAnimation(0,
                -5, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation13.setStartOffset(first_index + 1188 + 2 * duration);
        rotateAnimation13.setDuration(duration);
        rotateAnimation13.setFillAfter(true);
        rotateAnimation13.setInterpolator(intert);
        animationSet.addAnimation(rotateAnimation13);

        RotateAnimation rotateAnimation14 = new RotateAnimation(-5,
                0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation14.setStartOffset(first_index + 1188 + 3 * duration);
        rotateAnimation14.setDuration(duration);
        rotateAnimation14.setFillAfter(true);
        rotateAnimation14.setInterpolator(intert2);
        animationSet.addAnimation(rotateAnimation14);

        // Fourth round: 50 ms steps starting at 1584 ms, ending at 1584 + 4 × 50 = 1784 ms.
        duration = 50;
        RotateAnimation rotateAnimation11 = new RotateAnimation(0,
                3, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation11.setStartOffset(first_index + 1584);
        rotateAnimation11.setDuration(duration);
        rotateAnimation11.setFillAfter(true);
        rotateAnimation11.setInterpolator(intert);
        animationSet.addAnimation(rotateAnimation11);

        RotateAnimation rotateAnimation15 = new RotateAnimation(3,
                0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation15.setStartOffset(first_index + 1584 + duration);
        rotateAnimation15.setDuration(duration);
        rotateAnimation15.setFillAfter(true);
        rotateAnimation15.setInterpolator(intert2);
        animationSet.addAnimation(rotateAnimation15);

        RotateAnimation rotateAnimation16 = new RotateAnimation(0,
                -3, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation16.setStartOffset(first_index + 1584 + 2 * duration);
        rotateAnimation16.setDuration(duration);
        rotateAnimation16.setFillAfter(true);
        rotateAnimation16.setInterpolator(intert);
        animationSet.addAnimation(rotateAnimation16);

        RotateAnimation rotateAnimation17 = new RotateAnimation(-3,
                0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.2f);
        rotateAnimation17.setStartOffset(first_index + 1584 + 3 * duration);
        rotateAnimation17.setDuration(duration);
        rotateAnimation17.setFillAfter(true);
        rotateAnimation17.setInterpolator(intert2);
        animationSet.addAnimation(rotateAnimation17);
        //再加一个旋转 上面 动画结束后最后一帧保持
        RotateAnimation rotateAnimation6 = new RotateAnimation(0,
                0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // duration is 50 here, so this starts at 1784 ms and runs 400 ms. The set therefore ends,
        // and the listener restarts it, at 2184 ms. The pivot differs from the others, but with a
        // zero angle it has no visible effect.
        rotateAnimation6.setStartOffset(1584 + 4 * duration);
        rotateAnimation6.setDuration(400);
        animationSet.addAnimation(rotateAnimation6);
    }

    /**
     * Clears isStopped before starting, so a call after stopAnimation resumes the loop; any
     * exception from starting the set is printed and not rethrown.
     */
    public void startAnimation() {
        isStopped = false;
        Log.d(TAG, "startAnimation: // ---------------------------------------------------------");
        if (animationSet != null)
            try {
                startAnimation(animationSet);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public void stopAnimation() {
        // The flag is set before clearAnimation so that an end callback arriving after the clear
        // does not restart the loop.
        isStopped = true;
        Log.d(TAG, "stopAnimation: // ---------------------------------------------------------");
        try {
            clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read by the end listener on each pass; being public, outside code can also read or change it
     * directly.
     */
    public boolean isStopped = false;

}
