/*
 * Offers a feedback choice in a popup centered over an Activity window. One row opens an external
 * chat deep link and the other only shows a toast, and both dismiss the popup first.
 */
package com.briretra.videoeditor.ui.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;

/**
 * 建议反馈选择弹窗
 */
@Deprecated
public class ServicePopupWindow extends PopupWindow {

    private static final String QQ_SERVICE = "100000000";

    private ViewGroup contextView;
    private View web_layout;
    private View qq_layout;

    private Activity activity;


    /**
     * The context must be an Activity, because the constructor casts the inflated view's context
     * to one. Width is 80% of the screen, so 1080 px gives Math.round(864.0) = 864, and height
     * wraps the content.
     */
    public static ServicePopupWindow getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_service, null);
        int width = Math.round(ScreenUtils.getScreenWidth() * 0.8f);
        return new ServicePopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ServicePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        activity = (Activity) contentView.getContext();
        init();
    }

    private void init() {
        contextView = (ViewGroup) getContentView();
        web_layout = contextView.findViewById(R.id.web_layout);
        qq_layout = contextView.findViewById(R.id.qq_layout);

        qq_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // QQ_SERVICE is placed into the uin parameter of the link. If no installed app
                // handles this scheme, startActivity throws ActivityNotFoundException, which is
                // not caught here.
                String url = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", QQ_SERVICE);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                v.getContext().startActivity(intent);
            }
        });

        web_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ToastUtils.toastLong(v.getContext(),"coming soom");
            }
        });
        // Outside touches close the popup, and the transparent background leaves the layout's own
        // drawing visible.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        // The decor view only supplies the window to attach to; Gravity.CENTER with zero offsets
        // centers the popup on the screen.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
