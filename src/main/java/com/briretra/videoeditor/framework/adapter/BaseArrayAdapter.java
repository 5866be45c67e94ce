package com.briretra.videoeditor.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;

import java.util.List;

/**
 * ArrayAdapter over the caller's list (kept, not copied, so remove(T) also takes the item out of
 * that list). Subclasses inflate their rows with inflater in getView.
 */
public class BaseArrayAdapter<T> extends ArrayAdapter<T> {

    protected String tag = getClass().getSimpleName();
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Screen width in pixels, read once when the adapter is built.
     */
    protected int srceenWidth;

    public BaseArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.srceenWidth = ScreenUtils.getScreenWidth();
    }

    protected boolean isLogin() {
        return PreferenceHelper.getInstance().isLogin();
    }

    protected String getMember_id() {
        return PreferenceHelper.getInstance().getMember_id();
    }

    /** 加载网络图片 */
    protected void setImageViewImageNet(ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The view's parent must be a LinearLayout: the new params replace any it had.
     */
    protected void setLinearLayoutLayoutParams(View view, int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        view.setLayoutParams(params);
    }
}
