/*
 * Plays two XML view animations, a shake and an alpha change, loading each from resources when it
 * is requested.
 */
package com.briretra.videoeditor.manager;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.videoeditor.R;

public class AnimationManager {

    private Context context;

    public AnimationManager(){
        // Uses the application Context from AppManager, so the manager holds no Activity; that
        // context is enough for loading animation resources.
        this.context = AppManager.getInstance().getApplication();
    }

    public void startAnimationShake(View view) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.view_shake);
        view.startAnimation(shake);
    }

    public void startAnimationAlphaChange(View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.alpha_change);
        view.startAnimation(anim);
    }

}
