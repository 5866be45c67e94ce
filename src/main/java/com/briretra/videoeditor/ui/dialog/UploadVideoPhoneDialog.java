package com.briretra.videoeditor.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.briretra.videoeditor.R;

/**
 * Uploading to the cloud needs a bound mobile number: the mobile dialog under its upload title,
 * which hands a valid number to the callback and closes.
 */
public class UploadVideoPhoneDialog extends RegisterMobileDialog {

    public UploadVideoPhoneDialog(Activity activity, final Callback callback) {
        super(activity, null, new MobileCallback() {
            @Override
            public void onMobileCallback(DialogInterface dialog, String mobile) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onCall(mobile);
                }
            }
        });
        ((TextView) findViewById(R.id.tv_input_mobile_title)).setText(R.string.ui2_upload_phone_title);
    }

    public interface Callback {
        void onCall(String phone);
    }
}
