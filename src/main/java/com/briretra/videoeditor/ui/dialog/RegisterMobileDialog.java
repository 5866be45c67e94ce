package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.utils.StringUtil;
import com.briretra.videoeditor.utils.StringUtils;

/**
 * Asks for a mobile number to bind to the account. A valid number goes to the callback together
 * with this dialog; the callback decides when to dismiss it.
 */
public class RegisterMobileDialog extends BaseOverShootDialog implements View.OnClickListener {
    private EditText mMobile;
    private MobileCallback mCallback;

    /**
     * @param what the number bound now; shown as the hint when not empty
     */
    public RegisterMobileDialog(Context context, String what, MobileCallback callback) {
        super(context);
        mCallback = callback;
        ((TextView) findViewById(R.id.tv_input_mobile_title)).setText(R.string.ui2_register_mobile_title);
        mMobile = findViewById(R.id.et_input_mobile);
        if (!StringUtil.isNull(what)) {
            mMobile.setHint(what);
        }
        findViewById(R.id.tv_input_mobile_cancel).setOnClickListener(this);
        findViewById(R.id.tv_input_mobile_sure).setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_input_mobile;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_input_mobile_cancel) {
            dismiss();
            return;
        }
        String mobile = mMobile.getText().toString().trim();
        if (!StringUtils.isMobileNumber(mobile)) {
            ToastUtils.toastShort(getContext(), getContext().getString(R.string.ui2_mobile_invalid));
            return;
        }
        if (mCallback != null) {
            mCallback.onMobileCallback(this, mobile);
        }
    }

    public interface MobileCallback {
        void onMobileCallback(DialogInterface dialog, String mobile);
    }
}
