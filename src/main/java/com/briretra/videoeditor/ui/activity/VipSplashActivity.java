/*
 * Shows a splash layout for 1.5 seconds on the main looper, then opens the main screen and
 * finishes itself.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.briretra.baselibrary.utils.UITask;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.manager.ActivityManager;

public class VipSplashActivity  extends AppCompatActivity {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mStartMainTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_splash);
        Log.e("splash", "VipSplashActivity onCreate");
        mStartMainTask = new Runnable() {
            @Override
            public void run() {
                ActivityManager.startMainActivity(VipSplashActivity.this);
                finish();
            }
        };
        // Delays the main-screen start by 1500 ms.
        mHandler.postDelayed(mStartMainTask, 1500);
    }

    @Override
    protected void onDestroy() {
        if (mStartMainTask != null) {
            // Removes the pending task so that a splash closed early does not launch the main
            // screen.
            mHandler.removeCallbacks(mStartMainTask);
        }
        super.onDestroy();
    }
}
