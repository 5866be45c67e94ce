package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.briretra.baselibrary.utils.UITask;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.manager.ActivityManager;

public class VipSplashActivity  extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_splash);
        Log.e("splash", "VipSplashActivity onCreate");
        UITask.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityManager.startMainActivity(VipSplashActivity.this);
                finish();
            }
        },1500);
    }
}
