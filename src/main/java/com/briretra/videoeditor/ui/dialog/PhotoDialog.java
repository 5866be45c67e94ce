/*
 * Bottom sheet offering pick, take and cancel actions. The two action callbacks come from the
 * caller, and either may be null, in which case that button only closes the sheet.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretra.videoeditor.R;

public class PhotoDialog extends BaseBottomDialog implements View.OnClickListener{

    private View.OnClickListener pickListener;
    private View.OnClickListener takeListener;
    private TextView pick;
    private TextView take;
    private TextView cancel;

    public PhotoDialog(Context context, View.OnClickListener pick,View.OnClickListener take) {
        super(context);
        pickListener = pick;
        takeListener = take;
        // These lookups rely on the base constructor having inflated dialog_photo.
        this.pick =findViewById(R.id.photo_pick);
        this.take =findViewById(R.id.photo_take);
        this.cancel =findViewById(R.id.photo_cancel);
        this.pick.setOnClickListener(this);
        this.take.setOnClickListener(this);
        this.cancel.setOnClickListener(this);
    }
    @Override
    protected int getContentView() {
        return R.layout.dialog_photo;
    }

    @Override
    public void onClick(View v) {
        // Routes by view id. Each branch calls cancel first, then invokes the caller's listener
        // with the clicked view.
        switch (v.getId()){
            case R.id.photo_pick:
                cancel();
                if(pickListener!=null){
                    pickListener.onClick(v);
                }
                break;
            case R.id.photo_take:
                cancel();
                if(takeListener!=null){
                    takeListener.onClick(v);
                }
                break;
            case R.id.photo_cancel:
                cancel();
                break;
        }
    }
}
