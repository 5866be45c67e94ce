/*
 * Offers taking or choosing a profile photo: each row closes the dialog and then forwards the
 * click to the matching caller listener, and the third row only closes it.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.manager.PhotoManager;

public class HeadPersonalInfoDialog extends BaseDialog implements View.OnClickListener {

    private RelativeLayout take_photo;
    private RelativeLayout choose_photo;
    private RelativeLayout dismiss;

    private Context context;
    /**
     * Created for each dialog instance.
     */
    private PhotoManager photoManager = new PhotoManager();
    View.OnClickListener choose_listener, take_listener;
    /**
     * The listeners are stored after the super constructor, which is fine because they are read
     * only in onClick.
     */
    public HeadPersonalInfoDialog(Context context, View.OnClickListener choose_listener, View.OnClickListener take_listener) {
        super(context);
        this.context = context;
        this.choose_listener = choose_listener;
        this.take_listener = take_listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content was set by the BaseDialog constructor, so the rows already exist when
        // onCreate runs on first creation.
        super.onCreate(savedInstanceState);
        take_photo = (RelativeLayout) findViewById(R.id.take_photo_personal_dialog);
        choose_photo = (RelativeLayout) findViewById(R.id.choose_photo_personal_dialog);
        dismiss = (RelativeLayout) findViewById(R.id.head_dismiss_personal_dialog);
        take_photo.setOnClickListener(this);
        choose_photo.setOnClickListener(this);
        dismiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo_personal_dialog:
                // The dialog is dismissed before the callback, so any screen the listener opens
                // starts with the dialog already closed; a null listener means the row only closes
                // it.
                dismiss();
                if (take_listener != null) {
                    take_listener.onClick(v);
                }
                break;
            case R.id.choose_photo_personal_dialog:
                dismiss();
                // Receives the clicked row view, as the take-photo listener does.
                if (choose_listener != null) {
                    choose_listener.onClick(v);
                }

                break;
            case R.id.head_dismiss_personal_dialog:
                dismiss();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_head_personal_info;
    }

}
