/*
 * Hosts a menu of web tabs built from config entries. updateView creates one radio button per
 * enabled entry, and checking a button shows either the plain comic WebView (type 1) or the
 * reading SDK's ReadWebView (any other type), loading its URL only when it differs from the last
 * one loaded there. Login state decides whether the reading view gets a signed JWT from
 * createUser. When the SDK asks for login through doLogin, its listener is kept and answered
 * either at once or on the next LoginEntity event. Back navigation, the optional native ad and its
 * hiding for VIP users are handled here too.
 */
package com.briretra.videoeditor.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.huawei.hms.videoeditor.utils.Utils;
import com.briretra.advert.NativeAdManager;
import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.MemberEntity;
import com.briretra.videoeditor.data.localevent.LoginEvent;
import com.briretra.videoeditor.data.localevent.LogoutEvent;
import com.briretra.videoeditor.data.modle.respones.UerProfilePersonalVipStatusEntity;
import com.briretra.videoeditor.data.network.response.InitConfigEntity;
import com.briretra.videoeditor.data.network.response.LoginEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.AdManager;
import com.netease.readwap.IHandlerCallback;
import com.netease.readwap.IReadWapCallback;
import com.netease.readwap.IRegisterNativeFunctionCallback;
import com.netease.readwap.ISetSDKAuthListener;
import com.netease.readwap.view.ReadWebView;

import java.util.Date;
import java.util.List;

public class MainWebViewFragment extends LibBaseFragment {

    @BindView(R.id.rg_comic_menu)
    RadioGroup rgMenu;

    @BindView(R.id.comic_web_view)
    WebView mComicWebView;

    @BindView(R.id.read_web_view)
    ReadWebView mReadWebView;

    @BindView(R.id.course_pb)
    ProgressBar mProgressBar;

    @BindView(R.id.course_loading_view)
    View mLoadingView;



    /**
     * 网络错误提示相关
     */
    @BindView(R.id.imageView)
    ImageView mWifiView;

    @BindView(R.id.error_Tv)
    TextView mWifiToast;

    @BindView(R.id.error_other)
    TextView mErrorOther;

    /**
     * 阅读广告布局容器
     */
    @BindView(R.id.comic_ad_container)
    FrameLayout mAdContainer;

    /**
     * Last URL loaded into each view; compared to skip reloading on reselection and to stop back
     * navigation at the tab's start page.
     */
    private String mComicUrl = "";
    private String mReadUrl = "";
    /**
     * Set only when the reading SDK calls doLogin; while non-null, every LoginEntity event pushes
     * a fresh token to it.
     */
    private ISetSDKAuthListener mISetSDKAuthListener;
    /**
     * Created at most once by loadAd and destroyed in onDestroy.
     */
    private NativeAdManager mNativeAdManager;
    private IReadWapCallback mReadWapCallback = new IReadWapCallback() {
        @Override
        public void doLogin(ISetSDKAuthListener authListener) {
            mISetSDKAuthListener = authListener;
            // A logged-in user is answered immediately; otherwise the phone login screen opens and
            // the token follows later through onEventMainThread(LoginEntity).
            if (PreferenceHelper.getInstance().isLogin()) {
                mISetSDKAuthListener.setSDKAuth(createUser());
            } else {
                ActivityManager.startMobilePhoneLoginActivity(getContext(), "activity", "MainActivity");
            }
        }
    };

    /**
     * Sets up both web views; the menu buttons arrive later through updateView.
     */
    @Override
    public void initView(View view) {
        initComicWebView();
        initReadWebView();
    }

    @Override
    protected int getCreateView() {
        return R.layout.frament_main_comic;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible with buttons but none checked, checking the first one
        // fires its listener and loads that tab's page.
        if (!isHidden() && rgMenu.getCheckedRadioButtonId() == -1
                && rgMenu.getChildCount() > 0) {
            rgMenu.check(rgMenu.getChildAt(0).getId());
        }
    }

    @Override
    public void onDestroy() {
        if (mComicWebView != null) {
            // History is cleared before destroy, and the fields are nulled so pauseVideo skips a
            // destroyed view.
            mComicWebView.clearHistory();
            mComicWebView.destroy();
            mComicWebView = null;
        }
        if (mReadWebView != null) {
            mReadWebView.clearHistory();
            mReadWebView.destroy();
            mReadWebView = null;
        }
        if (mNativeAdManager != null) {
            mNativeAdManager.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns true when it consumed back by navigating the visible web view, never going back past
     * the tab's own start URL. It returns false when hidden or already at the start, leaving back
     * to the caller.
     */
    public boolean onBackPress() {
        if (!isHidden()) {
            if (mComicWebView.getVisibility() == View.VISIBLE) {
                if (mComicWebView.canGoBack() && !mComicWebView.getUrl().equals(mComicUrl)) {
                    mComicWebView.goBack();
                    return true;
                }
            } else {
                if (mReadWebView.canGoBack() && !mReadWebView.getUrl().equals(mReadUrl)) {
                    mReadWebView.goBack();
                    return true;
                }
            }
        }
        return false;
    }

    public void onEventMainThread(LoginEntity event) {
        // 仅在阅读SDK请求过登录时回传授权
        if (mISetSDKAuthListener != null) {
            mISetSDKAuthListener.setSDKAuth(createUser());
        }
    }

    public void updateView(List<InitConfigEntity.Data.Discover> list) {
        // Rebuilds every button from scratch. Example: three entries with statuses 1, 0 and 1,
        // where the third is titled 小说, produce a single button.
        rgMenu.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            InitConfigEntity.Data.Discover discover = list.get(i);
            //discover 1开启
            if (discover.getStatus() == 1 && !"小说".equals(discover.getTitle())) {
                View radio = createMenuBtn(discover);
                if (radio != null) {
                    rgMenu.addView(radio);
                }
            }
        }
    }

    private View createMenuBtn(InitConfigEntity.Data.Discover discover) {
        // A type 4 entry without a URL gets a fixed default address, so the button's tag always
        // carries a URL to load.
        if (discover.getType() == 4 && TextUtils.isEmpty(discover.getUrl()))
            discover.setUrl("https://h5sdk.yuedu.163.com");
        // The entry is stored as the button's tag, and the listener reads it back when the button
        // is checked.
        final RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.layout_comic_menu_item, null);
        button.setText(discover.getTitle());
        button.setTag(discover);
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Check changes while the fragment is hidden are ignored; unchecking does nothing
                // either.
                if (!isHidden()) {
                    if (isChecked) {
                        InitConfigEntity.Data.Discover discover = (InitConfigEntity.Data.Discover) button.getTag();
                        if (discover.getType() == 1) {
                            mComicWebView.setVisibility(View.VISIBLE);
                            mReadWebView.setVisibility(View.GONE);
                            // Reselecting the same URL only toggles visibility, so the page keeps
                            // its state.
                            if (!discover.getUrl().equals(mComicUrl)) {
                                mComicUrl = discover.getUrl();
                                mComicWebView.loadUrl(mComicUrl);
                            }
                        } else {
                            mComicWebView.setVisibility(View.GONE);
                            mReadWebView.setVisibility(View.VISIBLE);
                            if (!discover.getUrl().equals(mReadUrl)) {
                                mReadUrl = discover.getUrl();

                                // Logged-out users load the reading page with no user token; login
                                // is requested later by the SDK through doLogin.
                                if (!PreferenceHelper.getInstance().isLogin()) {
                                    mReadWebView.startLoad(mReadUrl, "YOUR_READ_APP_KEY", null);
                                } else {
                                    mReadWebView.startLoad(mReadUrl, "YOUR_READ_APP_KEY", createUser());
                                }
                            }
                            // Switching to the reading view pauses any video still playing in the
                            // comic page.
                            pauseVideo();
                        }
                    }
                }
            }
        });
        return button;
    }


    public void initComicWebView() {
        // Returning true after loading the URL in the same view keeps all link navigation inside
        // this WebView.
        mComicWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e("error=" + errorCode + "描述=" + description);
                mComicWebView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                // A disconnected network shows the icon and no-network text; any other error shows
                // only the generic error text.
                if (description.contains("ERR_INTERNET_DISCONNECTED")) {
                    mWifiView.setVisibility(View.VISIBLE);
                    mWifiToast.setVisibility(View.VISIBLE);
                    mErrorOther.setVisibility(View.GONE);
                } else { // 其他错误

                    mWifiView.setVisibility(View.GONE);
                    mWifiToast.setVisibility(View.GONE);
                    mErrorOther.setVisibility(View.VISIBLE);
                }
            }
        });
        mComicWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress bar is null after unbinding, so late progress callbacks return
                // early.
                if (mProgressBar == null) {
                    return;
                }
                // At 100 both the bar and the loading overlay are hidden; below 100 the bar shows
                // the current value.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        WebSettings webSettings = mComicWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Pages load without caching, and HTTPS pages never load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mComicWebView.loadUrl("");
    }

    private void initReadWebView() {
        mReadWebView.setReadWapCallback(mReadWapCallback);
        // Page calls to the native function customFunction are routed through
        // mRegisterNativeFunctionCallback; the field is initialized at construction, so it is set
        // before initView runs.
        mReadWebView.registerNativeFunction("customFunction", mRegisterNativeFunctionCallback);
        // Shares the same progress bar and loading overlay as the comic view.
        mReadWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar == null) {
                    return;
                }
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
    }

    public String createUser() {
        // Returns null when logged out. Otherwise it returns an HS256-signed JWT carrying the app
        // key, uid, nickname, avatar, mobile and issue time.
        if (!PreferenceHelper.getInstance().isLogin()) {
            return null;
        }
        MemberEntity entity = PreferenceHelper.getInstance().getUserProfilePersonalInformation();
        String token = null;
        try {
            //用户的登录后的appKey，请妥善保管，本appkey一旦泄露会影响登录安全。
            Algorithm algorithmHS = Algorithm.HMAC256("YOUR_READ_SECRET");
            token = JWT.create()
                    .withClaim("appKey", "YOUR_READ_APP_KEY")
                    //用户uid
                    .withClaim("uid", Integer.valueOf(entity.getHorizonId()))
                    //用户昵称
                    .withClaim("nickname", entity.getNickname())
                    //用户头像 URL
                    .withClaim("avatar", entity.getAvatar())
                    //用户手机号码
                    .withClaim("mobile", entity.getMobile())
                    .withIssuedAt(new Date())
                    .sign(algorithmHS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    private IRegisterNativeFunctionCallback mRegisterNativeFunctionCallback = new IRegisterNativeFunctionCallback() {
        @Override
        public void onHandle(String name, String data, IHandlerCallback callback) {
            // The page's call is answered synchronously with whatever handle returns.
            String result = handle(name, data);
            callback.onCallback(result);
        }
    };

    public void loadAd() {
        // Loads the ad only for non-VIP users and only the first time; once a manager exists,
        // later calls do nothing.
        if (mNativeAdManager == null && !Utils.isVip()) {
            mNativeAdManager = AdManager.getInstance().loadHelpNativeAd(getActivity(), getChildFragmentManager(), mAdContainer);
        }
    }

    private void hideAdLayout() {
        // Only hides the container and only for VIP users; it does not make it visible again.
        if (mAdContainer.getVisibility() == View.VISIBLE && Utils.isVip()) {
            mAdContainer.setVisibility(View.GONE);
        }
    }

    private String handle(String name, String json) {
        if (name.equals("customFunction")) {
        }

        return null;
    }

    public void pauseVideo() {
        if (mComicWebView != null) {
            // Calls the page's pause_video script; the null check covers calls after onDestroy.
            mComicWebView.loadUrl("javascript:pause_video()");
        }
    }

    /**
     * Login, logout and VIP-status events each re-check VIP state to decide whether the ad
     * container should go.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            hideAdLayout();
        }
    }

    public void onEventMainThread(LogoutEvent event) {
        if (event != null) {
            hideAdLayout();
        }
    }

    public void onEventMainThread(UerProfilePersonalVipStatusEntity event) {
        // Only a VIP-status event that carries data triggers the check.
        if (event.getData() != null) {
            hideAdLayout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the fragment pauses comic video as well.
        pauseVideo();
    }
}
