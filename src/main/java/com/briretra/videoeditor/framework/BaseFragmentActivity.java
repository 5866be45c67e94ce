/*
 * Base activity that builds a shared toolbar with a title and back button, sizes the root
 * container, and stores user data from request responses. Response events reach onEventMainThread,
 * which hands them to savePreferences. That method picks a branch by request URL, writes login,
 * VIP and profile data to the preference helpers and posts events. Two branches start a fresh
 * profile request, whose response comes back through the same path.
 */
package com.briretra.videoeditor.framework;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.briretra.baselibrary.framework.BaseEntity;
import com.briretra.baselibrary.framework.LibBaseActivity;
import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.net.ResponseObject;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.cache.RequestCache;
import com.briretra.videoeditor.data.entity.MemberEntity;
import com.briretra.videoeditor.data.modle.respones.UerProfilePersonalVipStatusEntity;
import com.briretra.videoeditor.data.network.RequestUrl;
import com.briretra.videoeditor.data.network.response.LoginEntity;
import com.briretra.videoeditor.data.network.response.UserProfilePersonalInformationEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.manager.EventManager;

import java.util.Map;

public abstract class BaseFragmentActivity extends LibBaseActivity {

    /**
     * 初始化Toolbar
     */
    protected Toolbar initToolBar(String title){
       // Uses content_background as the toolbar color; initToolBar(title, -1) keeps the layout's
       // own background instead.
       return initToolBar(title,getResources().getColor(R.color.content_background));
    }

    /**
     * Custom Snackbar duration in milliseconds, shown on the decor view.
     */
    protected void showToastLogin() {
        Snackbar.make(getWindow().getDecorView(), R.string.login_hint_please_login, 1500).show();
    }

    /**
     * 判断是否登陆
     */
    protected boolean isLogin() {
        return PreferenceHelper.getInstance().isLogin();
    }

    protected Toolbar toolbar;
    protected TextView top_title;
    /**
     * The title goes into top_title and the Toolbar's own title is blanked. toolbar and top_title
     * are looked up only on the first call. A ColorBar of -1 skips the background; -1 is also the
     * int value of opaque white, so white passed here changes nothing.
     */
    protected Toolbar initToolBar(String title,int ColorBar){
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            top_title = (TextView) findViewById(R.id.top_title);
        }
        top_title.setText(title);
        toolbar.setTitle("");
        top_title.setTextColor(getResources().getColor(R.color.white));
        if(ColorBar!=-1)
            toolbar.setBackgroundColor(ColorBar);
        setSupportActionBar(toolbar);

        // goBack is looked up on every call. Its parent must be a RelativeLayout for this cast to
        // hold. It is sized to a scaled 76 square with a scaled left margin of 16.
        goBack = (ImageView) findViewById(R.id.iv_go_back);
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) goBack.getLayoutParams();
        params.leftMargin= ScreenUtils.getScaleValue(16);
        params.width =params.height= ScreenUtils.getScaleValue(76);

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        goBack.setVisibility(View.VISIBLE);
        return toolbar;
    }
    protected ImageView goBack;
    /**
     * Restyles the toolbar after initToolBar has run: dark bold title, black arrow, and the back
     * button shrunk to a scaled 48 square with 9 of vertical padding, replacing the 76 set above.
     */
    public void initNewToolBar(String title){
        initToolBar(title,-1);
        top_title=(TextView) findViewById(R.id.top_title);

        top_title.setTextColor(ContextCompat.getColor(this,R.color.c_333));
        top_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(32));
        top_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        goBack.setImageResource(R.drawable.img_back_black);

        goBack.setPadding(0, ScreenUtils.getScaleValue(9),0, ScreenUtils.getScaleValue(9));
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) goBack.getLayoutParams();
        params.width =params.height= ScreenUtils.getScaleValue(48);
    }

    /**
     * Falls back to a lookup when no toolbar has been set up yet; the result is not stored in
     * goBack.
     */
    public ImageView getGoBackView() {
        return goBack!=null?goBack:(ImageView) findViewById(R.id.iv_go_back);
    }

    /**
     * 获取本地保存的用户信息
     */
    protected MemberEntity getUserInfo() {
        return PreferenceHelper.getInstance().getUserProfilePersonalInformation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = findViewById(R.id.all_container);
        if(v.getLayoutParams()!=null){
            // Height becomes screen height minus status bar, e.g. 1920 − 60 = 1860 px. The layout
            // with all_container must already be set by super.onCreate.
            v.getLayoutParams().height = ScreenUtils.getScreenHeight()- ScreenUtils.getStatusBarHeight();
        }
    }

    public void onEventMainThread(ResponseObject data) {
        if(isMain())
            savePreferences(data);
    }

    private void savePreferences(ResponseObject data) {
        String url = data.getUrl();
        Map<String,Object> params = data.getParams();
        boolean result = data.getResult();
        String json = data.getResultString();
        Gson gson = new Gson();
        // Gson parses the raw result into the runtime class of the request's entity, so each cast
        // below needs the request made with the entity type matching its URL.
        BaseEntity entity = gson.fromJson(json, data.getEntity().getClass());
        // Stores the member and its profile fields, with horizon id as text, then posts the login
        // event before the user-information event.
        if (url.equals(RequestUrl.getInstance().login()) && result) {
            MemberEntity mEntity = ((LoginEntity) entity).getData();
            PreferenceHelper.getInstance().saveLogin(mEntity);
            PreferenceHelper.getInstance().putPersonalInfo(
                    mEntity.getAvatar(),
                    mEntity.getNickname(),
                    mEntity.getSex(),
                    mEntity.getAddress(),
                    mEntity.getMobile(),
                    mEntity.getQQ(),
                    mEntity.getEmail(),
                    Integer.toString(mEntity.getHorizonId())
            );
            EventManager.postLoginEvent();
            EventManager.postUserInformationEvent();
        }

        if(url.equals(RequestUrl.userProfilePersonalVipStatus())
                && result){
            //保存VIP信息
            //如果未登陆或者 会员ID为空不保存会员信息
            if(PreferenceHelper.getInstance().getMember_id()==null || PreferenceHelper.getInstance().getMember_id().equals(""))
                return;
            UerProfilePersonalVipStatusEntity.DataBean member = ((UerProfilePersonalVipStatusEntity) entity).getData();
            PreferenceHelper.getInstance().saveVipStatus(member);
            //保存VIP状态
            PreferenceManager.getInstance().saveVipState(member.getValid());
            // Joins member id and end time with three zeros appended, e.g. id 42 and end time 123
            // give "42,123000", and stores it Base64-encoded. A failure is only logged; the VIP
            // state saved above stays.
            String info = "";
            try {
                info = member.getMember_id() + "," + member.getEnd_time() + "000";
                info = Base64.encodeToString(info.getBytes(), Base64.DEFAULT);
                PreferenceManager.getInstance().saveEnd(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whatever the result flag is. Equal ids mean the signed-in user's own profile, which
        // is saved and broadcast; otherwise the raw JSON is cached under URL and params.
        if(url.equals(RequestUrl.getInstance().userProfilePersonalInformation())){
            //获取当前登录的用户ID 比对要保存的会员ID
            String mid=(String) params.get("user_id");
            String id=(String) params.get("member_id");
            if(mid.equals(id)) {
                //保存到本地
                MemberEntity member =((UserProfilePersonalInformationEntity) entity).getData();
                if (member == null)
                    return;
                PreferenceHelper.getInstance().saveUserProfilePersonalInformation(member);

                PreferenceHelper.getInstance().putPersonalInfo(
                        member.getAvatar(),
                        member.getNickname(),
                        member.getSex(),
                        member.getAddress(),
                        member.getMobile(),
                        member.getQQ(),
                        member.getEmail(),
                        Integer.toString(member.getHorizonId())
                );
                EventManager.postUserInformationEvent();
            }else {
                RequestCache.save(url,params,json);
            }
        }

        // Re-requests the profile with the stored member id as both ids, so the response takes the
        // equal-ids branch above and refreshes the saved copy.
        if (url.equals(RequestUrl.getInstance().userProfileFinishMemberInfo())
                && result ) {
            String memberId = PreferenceHelper.getInstance().getMember_id();
            DataManager.userProfilePersonalInformation(memberId, memberId);
        }
        // Same profile refresh after a successful avatar upload.
        if (url.equals(RequestUrl.getInstance().userProfileUploadAvatar()) && result) {
            String memberId = PreferenceHelper.getInstance().getMember_id();
            DataManager.userProfilePersonalInformation(memberId, memberId);
        }
    }
}
