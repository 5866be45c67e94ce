/*
 * Shows the list of permissions the app uses. From Android 6.0 on, it marks each of storage write,
 * phone state, camera and audio recording in red as refused when it is not granted.
 */
package com.briretra.videoeditor.ui.activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.BaseFragmentActivity;

public class PermissionListActivity extends BaseFragmentActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_permission_list;
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    public void initView() {
        initToolBar("我们获取的权限");


        // Runtime permission checks exist only from API 23, so earlier versions keep the layout's
        // text.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasStorage = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            // Granted permissions keep the default text from the layout; only refused ones are
            // rewritten.
            if (hasStorage != PackageManager.PERMISSION_GRANTED) {
                TextView tvLoading = (TextView) findViewById(R.id.tv_storage_state);
                tvLoading.setText("已拒绝");
                tvLoading.setTextColor(Color.RED);
            }


            int hasPhoneState = checkSelfPermission("android.permission.READ_PHONE_STATE");
            if (hasPhoneState != PackageManager.PERMISSION_GRANTED) {
                TextView tvLoading = (TextView) findViewById(R.id.tv_read_phone_state);
                tvLoading.setText("已拒绝");
                tvLoading.setTextColor(Color.RED);
            }


            int hasCamera = checkSelfPermission("android.permission.CAMERA");
            if (hasCamera != PackageManager.PERMISSION_GRANTED) {
                TextView tvLoading = (TextView) findViewById(R.id.tv_camera_state);
                tvLoading.setText("已拒绝");
                tvLoading.setTextColor(Color.RED);
            }

            int hasAudio = checkSelfPermission("android.permission.RECORD_AUDIO");
            if (hasAudio != PackageManager.PERMISSION_GRANTED) {
                TextView tvLoading = (TextView) findViewById(R.id.tv_audio_state);
                tvLoading.setText("已拒绝");
                tvLoading.setTextColor(Color.RED);
            }
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshIntent() {

    }
}
