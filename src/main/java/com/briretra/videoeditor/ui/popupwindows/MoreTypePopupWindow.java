/*
 * Shows a full-width menu below an arrow icon, filling the rest of the screen, where the user
 * picks a game or life video type. Showing turns the arrow down, and the dismiss listener turns it
 * back up. Any dismissal therefore restores the arrow: an item click, a cover tap, an outside
 * touch or a second show call. Picking an item records mVideoType, starts the next step and logs
 * an analytics click event, while the cover view only closes the menu.
 */
package com.briretra.videoeditor.ui.popupwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.Associate;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.EventManager;

public class MoreTypePopupWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "MoreTypePopupWindow";

    private Activity activity;
    private LayoutInflater inflater;
    private View convertView;
    private RelativeLayout game;
    private RelativeLayout life;
    private View cover;
    private ImageView arrow;
    private boolean isHideLift;

    public static final int VIDEO_TYPE_GAME = 10;
    public static final int VIDEO_TYPE_LIFE = 11;
    private int mVideoType;

    private void arrowUp() {
        if (arrow != null) {
            arrow.setImageResource(R.drawable.share_triangle_up);
        }
    }

    private void arrowDown() {
        if (arrow != null) {
            arrow.setImageResource(R.drawable.share_triangle_down);
        }
    }

    /**
     * The arrow must be non-null and already placed on screen, because its position sets the
     * window height. isHideLift only decides whether the life row is visible; its click listener
     * is attached either way.
     */
    public MoreTypePopupWindow(Activity activity, ImageView arrow, boolean isHideLift) {
        this.activity = activity;
        this.isHideLift = isHideLift;
        this.arrow = arrow;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.popup_window_more_type, null);
        game = (RelativeLayout) convertView.findViewById(R.id.mobile_game_share);
        life = (RelativeLayout) convertView.findViewById(R.id.wonderful_life_share);
        cover = convertView.findViewById(R.id.more_type_cover_share);
        
        int loc[] = new int[2];
        arrow.getLocationOnScreen(loc);
        int anchorX = loc[0];
        int anchorY = loc[1];
        int anchorHeight = arrow.getBottom() - arrow.getTop();

        // With a display 1920 pixels tall and an arrow whose top is at y 200 with height 48, the
        // window is 1672 tall and spans the full display width.
        int screenHeigth = activity.getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Fill the screen below the arrow
        int bottom = screenHeigth - anchorY - anchorHeight;
            setContentView(convertView);
            setWidth(screenWidth);
            setHeight(bottom);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowUp();
            }
        });
        game.setOnClickListener(this);
        life.setOnClickListener(this);
        cover.setOnClickListener(this);
        if (this.isHideLift) {
            this.life.setVisibility(View.GONE);
        } else {
            this.life.setVisibility(View.VISIBLE);
        }
    }

    public void showPopupWindow(View parent) {
        // Acts as a toggle. A call while showing dismisses the popup, which also runs the listener
        // that restores the arrow.
        if (!this.isShowing()) {
            Log.i(TAG,"view="+parent);
            showAsDropDown(parent);
            arrowDown();
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.mobile_game_share:
            // mVideoType is set before dismiss, so anyone reading getVideoType during or after the
            // dismissal already sees the choice.
            mVideoType = VIDEO_TYPE_GAME;
            ActivityManager.startMobileGameActivity(activity);

            UmengAnalyticsHelper.onEvent(activity, "112_works_area", "点击【手机游戏】次数");

            dismiss();
            break;
        case R.id.wonderful_life_share:
            mVideoType = VIDEO_TYPE_LIFE;

            // The life choice starts no activity here. It posts a share event through
            // EventManager, carrying an Associate with a fixed name and id.
            Associate game = new Associate();
            game.setGame_name("生活视频");
            game.setGame_id("8414");
            EventManager.postSearchGame2VideoShareEvent(game);

            UmengAnalyticsHelper.onEvent(activity, "112_works_area", "点击【精彩生活】次数");

            dismiss();
            break;
        case R.id.more_type_cover_share:
            dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * Returns 0, which matches neither constant, until an item has been clicked; a cover tap
     * leaves the last value unchanged.
     */
    public int getVideoType() {
        return mVideoType;
    }
}
