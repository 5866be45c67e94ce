/*
 * Shows the voice-minute packages sent by the server in a list and starts payment for the chosen
 * one. loadData sends the request only when the intent's rechargeType equals RECHARGE_TYPE_SUB.
 * The answer arrives in onEventMainThread, which refills mPackages and mLabels side by side and
 * refreshes the adapter. The buy button reads the list's checked position and uses it as an index
 * into mPackages, which holds because both lists are filled in the same order.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.entity.sdk.YYBInfoEntity;
import com.briretra.videoeditor.data.network.RequestDataManager;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.ActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice-minutes purchase: lists the minute packages (/voice_time/getRechargeInfo) and hands the
 * chosen one to NewPayWayActivity (type 1), which places the order and checks it is paid.
 */
public class NewRechargeActivity extends BaseFragmentActivity {

    /**
     * "rechargeType" value for the minute packages (ActivityManager.startSubPaymentActivity).
     */
    public static final String RECHARGE_TYPE_SUB = "rechargeTypeSub";

    private String rechargeType;
    private ListView mPackageList;
    private TextView mStatement;
    private TextView mRechargeNow;
    /**
     * Parallel to mLabels: index i here is the package shown by row i. Both lists are cleared and
     * refilled together.
     */
    private final List<YYBInfoEntity.PackageMenu> mPackages = new ArrayList<>();
    private final List<String> mLabels = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_recharge;
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
        // Read before the views are built. It is null when the extra is absent, and then loadData
        // requests nothing.
        rechargeType = getIntent().getStringExtra("rechargeType");
    }

    @Override
    public void initView() {
        initNewToolBar(getString(R.string.new_recharge_title));
        mPackageList = (ListView) findViewById(R.id.lv_recharge_package);
        // The adapter wraps mLabels itself, so changes to that list show after
        // notifyDataSetChanged.
        mAdapter = new ArrayAdapter<>(this, R.layout.item_recharge_package, mLabels);
        mPackageList.setAdapter(mAdapter);
        mStatement = (TextView) findViewById(R.id.tv_recharge_statement);
        mRechargeNow = (TextView) findViewById(R.id.tv_recharge_now);
        mRechargeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login comes first: a guest is sent to the phone login screen and nothing is
                // bought.
                if (!isLogin()) {
                    ActivityManager.startMobilePhoneLoginActivity(NewRechargeActivity.this, "activity", "NewRechargeActivity");
                    return;
                }
                // ListView returns INVALID_POSITION unless a choice mode is set and a row is
                // checked. In that case the click does nothing.
                int position = mPackageList.getCheckedItemPosition();
                if (position == ListView.INVALID_POSITION) {
                    return;
                }
                // The package key is the number of minutes bought.
                YYBInfoEntity.PackageMenu menu = mPackages.get(position);
                ActivityManager.startSubPaymentWayActivity(menu.getText(), menu.getKey(), menu.getPrice());
            }
        });
    }

    @Override
    public void loadData() {
        if (RECHARGE_TYPE_SUB.equals(rechargeType)) {
            RequestDataManager.getYYBChargeInfo();
        }
    }

    public void onEventMainThread(YYBInfoEntity entity) {
        // A failed result or missing data only shows the message and leaves the current list as it
        // was.
        if (!entity.isResult() || entity.getData() == null) {
            onToast(entity.getMsg());
            return;
        }
        YYBInfoEntity.Data data = entity.getData();
        if (!TextUtils.isEmpty(data.getName())) {
            // The server's name replaces the toolbar title only when it is not empty.
            top_title.setText(data.getName());
        }
        mStatement.setText(data.getStatement());
        // Cleared before refilling, so a repeated answer replaces the rows instead of adding
        // duplicates.
        mPackages.clear();
        mLabels.clear();
        if (data.getPackageMenu() != null) {
            for (YYBInfoEntity.PackageMenu menu : data.getPackageMenu()) {
                mPackages.add(menu);
                // Each label is the string resource filled with the package text and price. A
                // non-empty discount is appended after two spaces.
                String label = getString(R.string.new_recharge_package, menu.getText(), String.valueOf(menu.getPrice()));
                if (!TextUtils.isEmpty(menu.getDiscount())) {
                    label += "  " + menu.getDiscount();
                }
                mLabels.add(label);
            }
        }
        mAdapter.notifyDataSetChanged();
        // The first package is chosen until the user picks another; the button stays hidden
        // while there is nothing to buy.
        if (!mPackages.isEmpty()) {
            mPackageList.setItemChecked(0, true);
            mRechargeNow.setVisibility(View.VISIBLE);
        }
    }
}
