/*
 * Binds AboutActivity's views with Butter Knife. The constructor looks up each annotated view
 * under a source view, assigns it to the activity's field, and wires the version row's click to
 * showVersion; unbind undoes both. These lookups mirror the @BindView and @OnClick annotations on
 * AboutActivity, so an id added there must also be added here. Binding needs the layout to be
 * inflated already, and unbind may run only once.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.ui.view.ClickDarkRelativeLayout;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can clear the activity's fields. Setting it to null marks this binding
     * as used up.
     */
    private AboutActivity target;

    /**
     * Kept only so that unbind can detach the click listener.
     */
    private View versionLayoutView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Searches from the window's decor view, which contains the activity's content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is missing or the view has another type. A layout change therefore fails at bind time
        // rather than later.
        target.web = Utils.findRequiredViewAsType(source, R.id.web_about, "field 'web'", RelativeLayout.class);
        target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat_about, "field 'wechat'", RelativeLayout.class);
        target.qq = Utils.findRequiredViewAsType(source, R.id.qq_about, "field 'qq'", RelativeLayout.class);
        target.bd_email = Utils.findRequiredViewAsType(source, R.id.bd_email_about, "field 'bd_email'", RelativeLayout.class);
        target.hr_email = Utils.findRequiredViewAsType(source, R.id.hr_email_about, "field 'hr_email'", RelativeLayout.class);
        target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy_about, "field 'privacy'", RelativeLayout.class);
        target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", RelativeLayout.class);
        target.permission = Utils.findRequiredViewAsType(source, R.id.permission, "field 'permission'", RelativeLayout.class);
        target.id_version = Utils.findRequiredViewAsType(source, R.id.id_version, "field 'id_version'", TextView.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.about_ad_container, "field 'mAdContainer'", FrameLayout.class);
        target.mIcpLayout = Utils.findRequiredViewAsType(source, R.id.about_icp_layout, "field 'mIcpLayout'", LinearLayout.class);
        target.mQqGroup = Utils.findRequiredViewAsType(source, R.id.qq_group, "field 'mQqGroup'", TextView.class);
        target.mPersonalInfoLayout = Utils.findRequiredViewAsType(source, R.id.personal_info, "field 'mPersonalInfoLayout'", ClickDarkRelativeLayout.class);
        target.mSdkPermissionLayout = Utils.findRequiredViewAsType(source, R.id.sdk_permission, "field 'mSdkPermissionLayout'", ClickDarkRelativeLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.version_layout, "method 'showVersion'");
        versionLayoutView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not open two version dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showVersion();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is nulled before the views are cleared, so a second unbind hits the exception
        // instead of silently repeating the work.
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, so the activity no longer holds its views
        // through these fields.
        target.web = null;
        target.wechat = null;
        target.qq = null;
        target.bd_email = null;
        target.hr_email = null;
        target.privacy = null;
        target.service = null;
        target.permission = null;
        target.id_version = null;
        target.mAdContainer = null;
        target.mIcpLayout = null;
        target.mQqGroup = null;
        target.mPersonalInfoLayout = null;
        target.mSdkPermissionLayout = null;

        // Removes the listener that captured target, so the view stops pointing back at the
        // activity.
        versionLayoutView.setOnClickListener(null);
        versionLayoutView = null;

    }
}
