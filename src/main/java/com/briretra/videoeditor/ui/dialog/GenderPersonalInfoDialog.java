/*
 * Lets the user pick male or female: the choice is stored in UserPreferences under
 * "genderPersonal", the dialog closes, and a SavePersonalInfoEvent carrying the sex label and the
 * value is posted for subscribers. The third row only closes the dialog.
 */
package com.briretra.videoeditor.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.briretra.baselibrary.sp.UserPreferences;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.localevent.SavePersonalInfoEvent;

import de.greenrobot.event.EventBus;

@Deprecated
public class GenderPersonalInfoDialog extends BaseDialog implements View.OnClickListener {
    private RelativeLayout male;
    private RelativeLayout female;
    private RelativeLayout dismiss;
    private Context context;

    public GenderPersonalInfoDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs when the dialog is first created, and BaseDialog already set the content
        // in its constructor, so the rows can be found here.
        super.onCreate(savedInstanceState);
        male = (RelativeLayout) findViewById(R.id.male_personal_dialog);
        female = (RelativeLayout) findViewById(R.id.female_personal_dialog);
        dismiss = (RelativeLayout) findViewById(R.id.gender_dismiss_personal_dialog);
        male.setOnClickListener(this);
        female.setOnClickListener(this);
        dismiss.setOnClickListener(this);
    }

    /**
     * Posts to the default EventBus, so any registered subscriber, including attached BaseDialogs,
     * receives it.
     */
    private void sendEvent(String item, String msg) {
        SavePersonalInfoEvent event = new SavePersonalInfoEvent();
        event.setPersonalItem(item);
        event.setPersonalInfo(msg);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.male_personal_dialog:
                // The value is saved before the event is posted, so subscribers that read the
                // preference see the new value.
                UserPreferences.getInstance().putString("genderPersonal", "男");
                dismiss();
                sendEvent(context.getString(R.string.sex_personal), "男");
                break;
            case R.id.female_personal_dialog:
                UserPreferences.getInstance().putString("genderPersonal", "女");
                dismiss();
                sendEvent(context.getString(R.string.sex_personal), "女");
                break;
            case R.id.gender_dismiss_personal_dialog:
                dismiss();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_gender_personal_info;
    }
}
