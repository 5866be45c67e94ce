/*
 * Lets the user edit one personal-info item and returns the result through the event bus.
 * getBundle reads the item name ("title") and its current text ("value") from the launching
 * intent. initView uses the title for the toolbar and pre-fills the edit box. Tapping any toolbar
 * menu item calls doSave. doSave posts a SavePersonalInfoEvent and closes the screen, or shows a
 * toast if the input is blank.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.localevent.SavePersonalInfoEvent;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.utils.StringUtil;
import com.briretra.videoeditor.utils.StringUtils;

import de.greenrobot.event.EventBus;

public class UpdateInfoActivity extends BaseFragmentActivity {

    /**
     * Set in initWithView; doSave reads its text later.
     */
    private EditText editText;
    /**
     * Item name from the intent; it labels the toolbar, hint and toast, and becomes the event's
     * personal item.
     */
    private String title;
    private String value;

    public UpdateInfoActivity() {
    }

    /**
     * 创建menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    /**
     * The local value shadows the field and holds the trimmed current input. Whitespace-only input
     * therefore counts as empty and triggers the toast instead of an event.
     */
    public void doSave() {
        String value = editText.getText().toString().trim();
        if (!StringUtils.isNull(value)) {
            SavePersonalInfoEvent savePersonalInfoEvent = new SavePersonalInfoEvent();
            savePersonalInfoEvent.setPersonalItem(title);
            savePersonalInfoEvent.setPersonalInfo(value);
            EventBus.getDefault().post(savePersonalInfoEvent);
            finish();
        }else {
            ToastUtils.toastShort(this,title+"不能为空");
        }
    }

    @Override
    public void refreshIntent() {

    }

    /**
     * getExtras() returns null when the intent has no extras, so the launcher must always supply
     * them or the getString calls throw. This runs first in initView because the toolbar text
     * needs title.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        value = bundle.getString("value");
    }

    /**
     *  初始化view
     */
    private void initWithView() {
        editText = ((EditText) this.findViewById(R.id.edittext_update_info));
        // With no existing value only a hint such as "修改" + title is shown. The numeric input type
        // for the QQ item is applied only when a value exists.
        if (StringUtil.isNull(value)) {
            editText.setHint("修改" + title);
        } else {
            if (getString(R.string.qq_personal).equals(title)) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            editText.setText(value);
            // Puts the cursor after the last character, e.g. position 5 for a 5-character value.
            editText.setSelection(value.length());
        }
    }

    /**
     *  初始化view
     */
    @Override
    public void initView() {
        //初始化数据
        getBundle();
        //初始化toolbar

        Toolbar toolbar=initToolBar("修改"+title);
        // Every menu item triggers doSave, whichever item was tapped.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
             doSave();
                return true;
            }
        });
        initWithView();//初始化组件
    }

    /**
     * 业务数据加载
     */
    @Override
    public void loadData() {

    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_update_info;
    }


}
