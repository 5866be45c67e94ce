/*
 * Reads the saved service page address and QQ number once, when constructed, and hides the online
 * row and its divider when no address is saved. Tapping the online row opens that address in the
 * in-app web screen, and tapping the QQ row starts a chat with that number.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.utils.StringUtil;

/**
 * Customer service and feedback: the online service page (the init config's service_53kf
 * address, shown only when one was saved) and the QQ service number saved from the service
 * config.
 */
public class SupportServiceDialog extends BaseOverShootDialog implements View.OnClickListener {
    /**
     * Both values are read at construction, so a value saved while the dialog exists shows only in
     * a dialog built later.
     */
    private final String mServiceUrl;
    private final String mServiceQQ;

    public static void simpleShow(Context context) {
        new SupportServiceDialog(context).show();
    }

    public SupportServiceDialog(Context context) {
        super(context);
        mServiceUrl = PreferenceHelper.getInstance().getServiceUrl();
        mServiceQQ = PreferenceHelper.getInstance().getServiceQQ();
        View online = findViewById(R.id.tv_support_service_online);
        if (StringUtil.isNull(mServiceUrl)) {
            online.setVisibility(View.GONE);
            findViewById(R.id.v_support_service_online_line).setVisibility(View.GONE);
        }
        online.setOnClickListener(this);
        TextView qq = findViewById(R.id.tv_support_service_qq);
        qq.setText(context.getString(R.string.ui2_support_service_qq, mServiceQQ));
        qq.setOnClickListener(this);
        findViewById(R.id.tv_support_service_cancel).setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_support_service;
    }

    @Override
    public void onClick(View v) {
        // Every click closes the dialog; for the cancel row, closing is all that happens.
        dismiss();
        int id = v.getId();
        // The online row's listener is set even when the row is hidden, but a gone view gets no
        // taps, so this branch runs only when an address was saved.
        if (id == R.id.tv_support_service_online) {
            ActivityManager.startCusWebViewActivity(getContext(), mServiceUrl,
                    getContext().getString(R.string.ui2_support_service_online));
        } else if (id == R.id.tv_support_service_qq) {
            ActivityManager.startQQChat(getContext(), mServiceQQ);
        }
    }
}
