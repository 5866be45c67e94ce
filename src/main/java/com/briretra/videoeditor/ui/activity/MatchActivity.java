/*
 * Hosts a MatchFragment in a portrait-locked screen. Through the ConfigRule callbacks setMaxSize
 * and setMinSize, it switches between a full-screen landscape mode and the normal portrait mode,
 * recording the chosen orientation in a field. Configuration changes are only logged, and back or
 * doBack simply finish the activity.
 */
package com.briretra.videoeditor.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.framework.ConfigRule;
import com.briretra.videoeditor.ui.fragment.MatchFragment;

@Deprecated
public class MatchActivity extends BaseFragmentActivity implements ConfigRule {
    @BindView(R.id.content)
    View content;
    /**
     * Created together with the activity and attached in initView, where it replaces whatever
     * occupies R.id.content.
     */
    private MatchFragment matchFragment = new MatchFragment();
    /**
     * Starts as portrait and mirrors the last setMaxSize or setMinSize call, not the device's
     * actual orientation.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_match;
    }

    @Override
    public void initView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mFragmentManager.beginTransaction().replace(R.id.content, matchFragment).commit();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshIntent() {

    }

    @Override
    public void setMaxSize() {
        // SENSOR_LANDSCAPE lets either landscape direction follow the sensor, and FLAG_FULLSCREEN
        // hides the status bar so the fragment gets the whole screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        orientation = Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void setMinSize() {
        // Reverses setMaxSize: the screen is locked back to portrait and the fullscreen flag is
        // cleared, so the status bar returns.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        orientation = Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG,"newConfig="+newConfig);
        int orientationOnConfig = resources.getConfiguration().orientation;
        Log.e(TAG,"onConfigurationChanged/orientation="+orientationOnConfig);

    }
    @Override
    public void onBackPressed() {
        finish();
    }

    public void doBack(View view) {
        finish();
    }
}
