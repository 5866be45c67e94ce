package com.briretra.videoeditor.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

/**
 * Fills the target's view fields from the inflated layout and wires the tips button. unbind()
 * reverses both steps.
 */
public class NewWorkRoomFragment_ViewBinding implements Unbinder {
    private NewWorkRoomFragment target;
    /**
     * Kept so that unbind() can detach the click listener from this view.
     */
    private View view7f0a0890;

    @UiThread
    public NewWorkRoomFragment_ViewBinding(final NewWorkRoomFragment target, View source) {
        this.target = target;
        target.tipsContainer = Utils.findRequiredView(source, R.id.rl_tips_container, "field 'tipsContainer'");
        target.tvNullTips = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'tvNullTips'", TextView.class);
        target.ivNullTips = Utils.findRequiredViewAsType(source, R.id.image_tip, "field 'ivNullTips'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.tips_to_do, "field 'tvTipsToDo' and method 'toDo'");
        target.tvTipsToDo = Utils.castView(view, R.id.tips_to_do, "field 'tvTipsToDo'", TextView.class);
        this.view7f0a0890 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDo();
            }
        });
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind() throws, because target is cleared on the first call.
        NewWorkRoomFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tipsContainer = null;
        target.tvNullTips = null;
        target.ivNullTips = null;
        target.tvTipsToDo = null;
        target.srl = null;
        target.rv = null;
        // Removing the listener drops the view's reference to the fragment held through the
        // anonymous class.
        this.view7f0a0890.setOnClickListener(null);
        this.view7f0a0890 = null;
    }
}
