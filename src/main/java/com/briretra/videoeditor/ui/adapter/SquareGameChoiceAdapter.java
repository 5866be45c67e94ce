/*
 * Binds game entries into a single-choice list. Clicking a row moves the choice flag in the shared
 * data list from the previously chosen entry to the clicked one, then finishes the host screen
 * when the context is an Activity. Each bind loads the item's icon and schedules one delayed
 * reload of it. It also paints the row background from the item's choice flag and records the
 * chosen row's position in lastChoice, which getLastChoice returns.
 */
package com.briretra.videoeditor.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briretra.baselibrary.utils.UITask;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.modle.entity.SquareGameEntity;
import com.briretra.videoeditor.utils.GlideHelper;

import java.util.List;

public class SquareGameChoiceAdapter extends BaseQuickAdapter<SquareGameEntity.DataBean, BaseViewHolder> {

    /**
     * Used for image loading through its application context, and to finish the screen after a
     * pick.
     */
    private Context mContext;
    /**
     * This is the same list passed to the base adapter, so choice flags changed here are the ones
     * later binds read.
     */
    private List<SquareGameEntity.DataBean> data ;
    /**
     * Starts at 0, so getLastChoice reports the first position until a chosen row is bound or
     * clicked.
     */
    private int lastChoice = 0 ;

    public SquareGameChoiceAdapter(Context context, List<SquareGameEntity.DataBean> data) {
        super(R.layout.square_game_list_item, data);
        this.data = data ;
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder,final SquareGameEntity.DataBean dataBean) {
        holder.setText(R.id.tv_game_name , dataBean.getName());
        GlideHelper.displayImage(mContext.getApplicationContext(), dataBean.getFlag(), (ImageView) holder.getView(R.id.iv_square_game_icon));

        // Load the icon a second time after a short delay
        final ImageView iconView = (ImageView) holder.getView(R.id.iv_square_game_icon);
        // A recycled view may still hold a pending reload from its previous item. Cancelling it
        // keeps that item's icon from landing on the new one.
        Object pending = iconView.getTag(R.id.iv_square_game_icon);
        if (pending instanceof Runnable) {
            iconView.removeCallbacks((Runnable) pending);
        }
        Runnable reload = new Runnable() {
            @Override
            public void run() {
                // Clearing the tag first marks that no reload is pending for this view any more.
                iconView.setTag(R.id.iv_square_game_icon, null);
                GlideHelper.displayImage(mContext.getApplicationContext(), dataBean.getFlag(), iconView);
            }
        };
        iconView.setTag(R.id.iv_square_game_icon, reload);
        iconView.postDelayed(reload, 1000);

        View view = holder.getView(R.id.ll_square_item_root);
        if(dataBean.isChoice()){
            view.setBackgroundResource(R.drawable.square_game_selected);
            lastChoice = holder.getLayoutPosition() ;
        }else {
            view.setBackgroundResource(R.drawable.square_game_unselected);
        }
        // The click handler reads the position back from this tag, so the row's position at bind
        // time decides which entry gets selected.
        view.setTag(holder.getLayoutPosition());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int postion  = (int) view.getTag();

                    // Rescans the list for the flagged entry instead of trusting lastChoice. If no
                    // entry is flagged, the old lastChoice value picks the entry that is unflagged
                    // next.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isChoice()) {
                            lastChoice = i;
                        }
                    }
                    SquareGameEntity.DataBean lastData = data.get(lastChoice);
                    lastData.setChoice(false);
                    lastChoice = postion ;
                    SquareGameEntity.DataBean choiceData = data.get(lastChoice);
                    choiceData.setChoice(true);
                    // No rows are refreshed here; the pick ends by closing the activity.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }

                }catch (Exception e){
                    // Any exception, such as a tag that is not an Integer or an index outside the
                    // list, is only logged, and the click stops at that point.
                    e.printStackTrace();
                }
            }
        });

    }

    public int getLastChoice(){
        return lastChoice ;
    }
}
