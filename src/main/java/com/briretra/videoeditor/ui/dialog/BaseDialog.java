/*
 * Base for the app's title-less dialogs: the constructor inflates the layout a subclass returns
 * from getContentView, placed between two overridable hooks, beforeContentView and
 * afterContentView. Because these hooks run inside the super constructor, subclass overrides
 * execute before the subclass's own field initializers and constructor body. While attached, the
 * dialog is subscribed to the default EventBus.
 */
package com.briretra.videoeditor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.briretra.videoeditor.utils.ToastHelper;

import de.greenrobot.event.EventBus;

public abstract class BaseDialog extends Dialog {


    /**
     * The concrete subclass's fully qualified class name; tag holds its simple name.
     */
    protected final String action;
    protected final String tag;
    protected View contentView;
    private boolean isFirster = true;
    private static final boolean DEBUG = false;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.action = this.getClass().getName();
        this.tag = this.getClass().getSimpleName();
        initContentView(context);
    }

    private void initContentView(Context context) {
        // Window features must be requested before content is added, so beforeContentView has to
        // run ahead of setContentView.
        beforeContentView(context);
        contentView = this.getLayoutInflater().inflate(getContentView(), null);
        setContentView(contentView);
        afterContentView(context);
    }

    protected void beforeContentView(Context context) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(true);
    }

    protected void afterContentView(Context context) {
        Window window = this.getWindow();
        // Precondition: the context must be an Activity, or this cast throws ClassCastException.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);
    }

    protected abstract int getContentView();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show() {
        super.show();
        // Starts true and is flipped on the first show, so onFirster runs once per instance, after
        // the window is visible.
        if (isFirster) {
            isFirster = !isFirster;
            onFirster();
        }
    }

    protected void onFirster() {
    }

    /**
     * Takes Object, so it matches every event posted while attached and is delivered on the main
     * thread; subclasses override it to react.
     */
    public void onEventMainThread(Object event) {

    }


    protected void showToastShort(String msg) {
        ToastHelper.s(msg);
    }
}
