/*
 * Runs an account-cancellation screen with two states: a request form (tips, agree checkbox,
 * submit) and a pending state (deletion date plus a recall button). loadData shows a loading
 * dialog and asks DataManager for the current state. Each reply arrives in an onEventMainThread
 * overload, which closes the dialog and may call changeState. isCancelling is set only by
 * changeState. It decides whether submit recalls a pending request or confirms a new one.
 */
package com.briretra.videoeditor.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briretra.baselibrary.utils.DateTimeUtils;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.network.response.CancellationStateEntity;
import com.briretra.videoeditor.data.network.response.IniCancellationEntity;
import com.briretra.videoeditor.data.network.response.RecallCancellationEntity;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.view.ClickDarkImageView;
import com.briretra.baselibrary.utils.TextUtil;

public class CancellationAccountActivity extends BaseFragmentActivity {

    private RelativeLayout rlCancellationTips;
    private CheckBox cbAgree;
    private TextView tvCancellationDate;
    private Button btnSubmit;

    /**
     * True while a cancellation is pending, and set only by changeState.
     */
    private boolean isCancelling;

    @Override
    protected int getContentView() {
        return R.layout.activity_cancellation_account;
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void afterOnCreate() {
    }


    @Override
    public void initView() {
        findViewById(R.id.actionbar_parentPanel).setBackgroundColor(Color.TRANSPARENT);
        TextView tv = (TextView) findViewById(R.id.title_normal);
        tv.setTextColor(Color.BLACK);
        tv.setText(R.string.cancellation_account);
        ClickDarkImageView imageView = (ClickDarkImageView) findViewById(R.id.back_normal);
        imageView.setImageResource(R.drawable.ab_goback_gray);
        // The layout params are changed in place during initView, so the new margin and size apply
        // at the first layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.leftMargin = ScreenUtils.getScaleValue(16f);
        params.width = params.height = ScreenUtils.getScaleValue(41f);

        rlCancellationTips = (RelativeLayout) findViewById(R.id.rl_cancellation_tips);
        TextView tvCancellationTips = (TextView) findViewById(R.id.tv_cancellation_tips);
        tvCancellationTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22f));
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        // The submit button's enabled state follows the checkbox. btnSubmit is assigned a few
        // lines below, so this listener must not fire before then.
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnSubmit.setEnabled(isChecked);
            }
        });
        tvCancellationDate = (TextView) findViewById(R.id.tv_del_date);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

    }

    @Override
    public void loadData() {
        // The dialog stays up until onEventMainThread(CancellationStateEntity) closes it.
        SysAlertDialog.showLoadingDialog(this, getString(R.string.isloading));
        DataManager.getCancellationState();
    }

    @Override
    public void refreshIntent() {
    }

    public void doBack(View v) {
        onBackPressed();
    }

    public void submit() {
        // When a request is pending, submit recalls it straight away with no confirmation. The
        // reply goes to onEventMainThread(RecallCancellationEntity).
        if (isCancelling) { //  撤销申请
            SysAlertDialog.showLoadingDialog(this, getString(R.string.isloading));
            DataManager.recallCancellation();
            return;
        }
        // Asks for confirmation first. The negative listener does nothing, so that button just
        // closes the dialog, and TextUtil.toColor shows the positive label in red.
        SysAlertDialog.showAlertDialog(this, "", "确定要永久删除此账号？", getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

            }
        }, TextUtil.toColor(getString(R.string.sure), "#ff0000"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The reply is handled by onEventMainThread(IniCancellationEntity), which closes
                // this loading dialog.
                DataManager.iniCancellation();
                SysAlertDialog.showLoadingDialog(CancellationAccountActivity.this, getString(R.string.isloading));
            }
        });


    }


    public void onEventMainThread(CancellationStateEntity event) {
        SysAlertDialog.cancelLoadingDialog();
        // On success, only status "00" switches to the pending view; any other status leaves the
        // form as it is. On failure, the message is shown and the screen closes.
        if (event.isResult()) {
            if ("00".equals(event.getStatus())) {
                changeState(event.getDeadline());
            }
        } else {
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    public void onEventMainThread(IniCancellationEntity event) {
        SysAlertDialog.cancelLoadingDialog();
        // On success, the screen enters the pending state with the returned deadline. On failure,
        // it shows the message and stays open so the user can retry.
        if (event.isResult()) {
            changeState(event.getDeadline());
        } else {
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }


    public void onEventMainThread(RecallCancellationEntity event) {
        SysAlertDialog.cancelLoadingDialog();
        // On success, the form state is restored before the screen closes. On failure, only a
        // toast is shown.
        if (event.isResult()) {
            changeState(-1);
            finish();
        } else
            Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();

    }

    /**
     * Any deadline above zero means pending, and zero or less means form. For example, the recall
     * handler passes -1 to get the form. setChecked(true) enables btnSubmit through the checkbox
     * listener even though the box is hidden, so the recall button can be tapped.
     * setChecked(false) disables the button until the user ticks the box again.
     */
    public void changeState(long deadline) {
        if (deadline > 0) {
            rlCancellationTips.setVisibility(View.GONE);
            cbAgree.setVisibility(View.GONE);
            cbAgree.setChecked(true);
            tvCancellationDate.setVisibility(View.VISIBLE);
            // The text shows the deadline formatted by DateTimeUtils.getDateCh. The unit of
            // deadline is whatever that method expects.
            tvCancellationDate.setText("该账号将于" + DateTimeUtils.getDateCh(deadline) + "永久删除");
            btnSubmit.setText("撤销申请");
            isCancelling = true;
        } else {
            rlCancellationTips.setVisibility(View.VISIBLE);
            cbAgree.setVisibility(View.VISIBLE);
            cbAgree.setChecked(false);
            tvCancellationDate.setVisibility(View.GONE);
            btnSubmit.setText("确认注销");
            isCancelling = false;
        }
    }

}
