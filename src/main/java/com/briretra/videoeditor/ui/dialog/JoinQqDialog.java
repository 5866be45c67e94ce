/*
 * Shows a centered dialog telling the user a group number has been copied. One button launches an
 * external app through a deep link and the other just closes the dialog. The constructor does all
 * the setup: it finds the views, fills the message, wires both buttons to onClick and writes the
 * number to the clipboard, so copying happens when the dialog is built, not when it is shown. The
 * lookups rely on the base class having already inflated the layout returned by getContentView.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.utils.StringUtil;

public class JoinQqDialog extends BaseDialog implements View.OnClickListener {

    private TextView yellow;
    private TextView gray;
    private TextView content;
    private Context mContext;

    public JoinQqDialog(Context context, String qq) {
        super(context);
        mContext = context;
        yellow = findViewById(R.id.messagego_yellow);
        gray = findViewById(R.id.messagego_gray);
        content = findViewById(R.id.messagego_content);

        // Without a number, the layout's default message text stays in place.
        if(!StringUtil.isNull(qq)){
            content.setText("QQ群号“"+qq+"”已复制，您可以前往QQ直接加群");
        }

        yellow.setOnClickListener(this);
        gray.setOnClickListener(this);
        copyQQnum(qq);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Only the yellow button launches the app; both buttons fall through to dismiss.
        if(v == yellow){
            openQqApp();
        }
        dismiss();
    }

    @Override
    protected void onFirster() {
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        if(frameLayoutParams == null){
            // -2 is WRAP_CONTENT for both sides; the width is overwritten just below.
            frameLayoutParams= new FrameLayout.LayoutParams(-2,-2);
        }
        frameLayoutParams.gravity = Gravity.CENTER;
        // Leaves 48dp of total margin. For example, a 1080px screen at density 3 gives 1080 - 144
        // = 936px.
        frameLayoutParams.width = ScreenUtils.getScreenWidth()-ScreenUtils.dp2px(48F);
        contentView.setLayoutParams(frameLayoutParams);
        contentView.invalidate();
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_join_qq;
    }

    /**
     * 跳转至qq
     */
    private boolean openQqApp() {
        String qq_key = PreferenceManager.getInstance().getQq_key();
        boolean isSucess =false;
        // No action is set, so the system resolves the target activity from the URI alone; the
        // stored key is appended as the last query value.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+qq_key));
        try{
            mContext.startActivity(intent);
            isSucess = true;
        }catch (Exception e){
            ToastUtils.toastShort(mContext, "未安装手Q或安装的版本不支持");
        }
        return isSucess;
    }

    private void copyQQnum(String qq){
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("qq_group",qq));
    }
}
