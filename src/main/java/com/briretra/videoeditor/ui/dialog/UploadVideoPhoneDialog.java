package com.briretra.videoeditor.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.utils.StringUtils;

/**
 * Uploading to the cloud needs a bound mobile number: this dialog asks for one, hands a valid
 * number to the callback and closes.
 */
public class UploadVideoPhoneDialog extends BaseOverShootDialog implements View.OnClickListener {
    private EditText mPhone;
    private Callback mCallback;

    public UploadVideoPhoneDialog(Activity activity, Callback callback) {
        super(activity);
        mCallback = callback;
        ((TextView) findViewById(R.id.tv_input_mobile_title)).setText(R.string.ui2_upload_phone_title);
        mPhone = findViewById(R.id.et_input_mobile);
        findViewById(R.id.tv_input_mobile_cancel).setOnClickListener(this);
        findViewById(R.id.tv_input_mobile_sure).setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_input_mobile;
    }

    @Override
    protected void afterContentView(Context context) {
        super.afterContentView(context);
        getWindow().getAttributes().width = (int) (ScreenUtils.getScreenWidth() * 0.8f);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_input_mobile_cancel) {
            dismiss();
            return;
        }
        String phone = mPhone.getText().toString().trim();
        if (!StringUtils.isMobileNumber(phone)) {
            ToastUtils.toastShort(getContext(), getContext().getString(R.string.ui2_mobile_invalid));
            return;
        }
        dismiss();
        if (mCallback != null) {
            mCallback.onCall(phone);
        }
    }

    public interface Callback {
        void onCall(String phone);
    }
}
