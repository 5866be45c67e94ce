/*
 * Tip dialog with cancel and confirm buttons, both of which simply close it.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.view.View;

import com.briretra.videoeditor.R;

public class RechargeTipsDialog extends BaseDialog implements View.OnClickListener{

    public RechargeTipsDialog(Context context) {
        super(context);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.recharge_tips_dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel runs on every click, so both buttons close the dialog; the sure branch adds
        // nothing further.
        cancel();
        switch (v.getId()){
            case R.id.sure:
                break;
        }
    }
}
