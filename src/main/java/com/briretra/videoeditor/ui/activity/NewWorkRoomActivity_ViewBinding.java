/*
 * Connects NewWorkRoomActivity's fields and handlers to views in its layout, and undoes this in
 * unbind. The one-argument constructor searches the window's decor view. Each required lookup
 * throws, with a message naming the field or method, if the view is missing or has the wrong type.
 * The three tab radio buttons all route their checked-change callbacks into onTypeChange. The
 * title, select-all and delete buttons use debouncing click listeners. unbind may run once: it
 * clears the bound fields and detaches every listener set here.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.ui.view.ScrollableViewPager;

public class NewWorkRoomActivity_ViewBinding implements Unbinder {
    private NewWorkRoomActivity target;

    /**
     * These views are held so that unbind can detach the listeners set on them. rb_draft,
     * rb_native and btn_delete have no matching field in the activity.
     */
    private View rightBtnView;
    private View rbCloudView;
    private View btnSelectAllView;
    private View rbDraftView;
    private View rbNativeView;
    private View btnDeleteView;

    public NewWorkRoomActivity_ViewBinding(NewWorkRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewWorkRoomActivity_ViewBinding(final NewWorkRoomActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'rightBtn' and method 'onRightClick'");
        target.rightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'rightBtn'", TextView.class);
        rightBtnView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap toggles
        // edit mode once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightClick();
            }
        });
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.rb_cloud, "field 'rbCloud' and method 'onTypeChange'");
        target.rbCloud = Utils.castView(view, R.id.rb_cloud, "field 'rbCloud'", RadioButton.class);
        // The listener passes on both the button and its new state; onTypeChange ignores the call
        // for the button being unchecked.
        rbCloudView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onTypeChange(p0, p1);
            }
        });
        target.menuBottom = Utils.findRequiredView(source, R.id.ll_menu_bottom, "field 'menuBottom'");
        view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'selectAll'");
        target.btnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'btnSelectAll'", Button.class);
        btnSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAll();
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_workroom, "field 'viewPager'", ScrollableViewPager.class);
        // rb_draft and rb_native are looked up only to attach the listener, which is why the
        // activity reaches them through findViewById when sizing text.
        view = Utils.findRequiredView(source, R.id.rb_draft, "method 'onTypeChange'");
        rbDraftView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onTypeChange(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_native, "method 'onTypeChange'");
        rbNativeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onTypeChange(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'delete'");
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
    }

    @Override
    public void unbind() {
        NewWorkRoomActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields the activity declares are cleared. The draft, native and delete views
        // were never assigned to it.
        target.rightBtn = null;
        target.rgType = null;
        target.rbCloud = null;
        target.menuBottom = null;
        target.btnSelectAll = null;
        target.viewPager = null;

        // Listeners are removed so that the views no longer reference the anonymous listeners,
        // which in turn hold the activity.
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
        ((CompoundButton) rbCloudView).setOnCheckedChangeListener(null);
        rbCloudView = null;
        btnSelectAllView.setOnClickListener(null);
        btnSelectAllView = null;
        ((CompoundButton) rbDraftView).setOnCheckedChangeListener(null);
        rbDraftView = null;
        ((CompoundButton) rbNativeView).setOnCheckedChangeListener(null);
        rbNativeView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
    }
}
