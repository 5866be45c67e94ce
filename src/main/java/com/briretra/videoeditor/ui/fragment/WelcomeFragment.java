/*
 * Runs a first-launch flow in a ViewPager: a single privacy and permission page comes first, and
 * only after acceptance is it replaced by three intro pages whose last button opens the main
 * screen. initView builds all four pages up front, sizes the privacy page with ScreenUtils scale
 * values, and wires its links to the privacy and service URLs. Every acceptance route ends in
 * agree(): the agree button with the box ticked, the disagree panel's cancel button, the
 * permission callback and its dialog, and a return from app settings flagged by isPermission.
 * agree() swaps the pages and starts the SDKs, so initView must run before it.
 */
package com.briretra.videoeditor.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.baselibrary.sp.NormalPreference;
import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.baselibrary.utils.TextUtil;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.network.RequestUrl;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.ui.adapter.pagerAdapter.WelcomePagerAdapter;
import com.briretra.videoeditor.ui.application.MyApplication;
import com.briretra.videoeditor.utils.UrlOutsideHelper;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragment extends LibBaseFragment {

    /**
     * Holds the privacy page at first, then the three intro pages once agree() has swapped the
     * adapter.
     */
    private ViewPager viewPager;
    private WelcomePagerAdapter adapter;
    /**
     * The three intro pages are inflated in initView but stay unused until agree() puts them into
     * the pager; disagreeWindow is the overlay panel inside the privacy page.
     */
    private View first, second, third, disagreeWindow;
    private RelativeLayout rl_power;
    /**
     * Gate for the agree button: agree() only runs from that button while this box is checked.
     */
    private CheckBox cbAgreePrivate;
    /**
     * Backing list handed to each WelcomePagerAdapter; its order is the page order.
     */
    List<View> views;


    /**
     * Set when the user is sent to the app settings screen from the permission dialog, so the next
     * onResume finishes the flow by calling agree().
     */
    private boolean isPermission = false;


    @Override
    public void initView(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // A limit of 2 keeps two pages on each side attached; with the three intro pages, being on
        // page 0 keeps pages 1 and 2 alive, so none is rebuilt while swiping.
        viewPager.setOffscreenPageLimit(2);
        views = new ArrayList<>();

        int hight = ScreenUtils.getScreenWidth() * 16 / 9;


        first = mInflater.inflate(R.layout.fragment_welcome_first, null);

        second = mInflater.inflate(R.layout.fragment_welcome_second, null);

        third = mInflater.inflate(R.layout.fragment_welcome_three, null);
        TextView tv_go = third.findViewById(R.id.tv_go);
        // The final intro page's button opens the main screen and finishes this activity, so back
        // does not return to the intro.
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.startMainActivity(getContext());
                getActivity().finish();

            }
        });

        // Privacy/permission page shown before the intro pages
        View fourthView = mInflater.inflate(R.layout.fragment_welcome_four, null);
        LinearLayout ll_welcome_four_container = fourthView.findViewById(R.id.ll_welcome_four_container);
        // Padding is 30 scaled units on left, top and right and 0 at the bottom.
        ll_welcome_four_container.setPadding(ScreenUtils.getScaleValue(30f), ScreenUtils.getScaleValue(30f), ScreenUtils.getScaleValue(30f), 0);
        LinearLayout.LayoutParams rl_title_containerParams = (LinearLayout.LayoutParams) fourthView.findViewById(R.id.rl_title_container).getLayoutParams();
        rl_title_containerParams.bottomMargin = ScreenUtils.getScaleValue(30f);
        RelativeLayout.LayoutParams iv_iconParams = (RelativeLayout.LayoutParams) fourthView.findViewById(R.id.iv_icon).getLayoutParams();
        // The chained assignment makes the icon square, 100 scaled units per side.
        iv_iconParams.width = iv_iconParams.height = ScreenUtils.getScaleValue(100f);
        iv_iconParams.rightMargin = ScreenUtils.getScaleValue(30f);
        TextView tv_title1 = fourthView.findViewById(R.id.tv_title1);
        // COMPLEX_UNIT_PX makes the size a raw pixel count, so the scaled value from ScreenUtils
        // is used as is, with no extra sp scaling by the system.
        tv_title1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(44f));
        TextView tv_title2 = fourthView.findViewById(R.id.tv_title2);
        tv_title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(44f));
        TextView tv_content1 = fourthView.findViewById(R.id.tv_content1);
        tv_content1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22f));
        TextView tv_content2 = fourthView.findViewById(R.id.tv_content2);
        tv_content2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22f));
        // Opens the privacy policy URL; the same listener is reused by several texts on the page
        // and in the disagree panel.
        final View.OnClickListener tvOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlOutsideHelper.getInstance().startUrl(getContext(), RequestUrl.getInstance().getPrivacyUrl());
            }
        };
        // Opens the service agreement URL; shared the same way as the privacy listener.
        final View.OnClickListener webOnClickListener =new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlOutsideHelper.getInstance().startUrl(getContext(), RequestUrl.getInstance().getServiceUrl());
            }
        };
        tv_content2.setOnClickListener(tvOnClickListener);
        TextView tv_content3 = fourthView.findViewById(R.id.tv_content3);
        tv_content3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22f));
        TextView tv_content4 = fourthView.findViewById(R.id.tv_content4);
        tv_content4.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22f));
        tv_content4.setOnClickListener(webOnClickListener);
        TextView tv_content5 = fourthView.findViewById(R.id.tv_content5);
        tv_content5.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22f));
        TextView tv_content6 = fourthView.findViewById(R.id.tv_content6);
        tv_content6.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22f));
        TextView tv_content7 = fourthView.findViewById(R.id.tv_content7);
        tv_content7.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22f));
        TextView tv_content8 = fourthView.findViewById(R.id.tv_content8);
        tv_content8.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22f));
        TextView tv_content9 = fourthView.findViewById(R.id.tv_content9);
        tv_content9.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22f));
        TextView tv_private = fourthView.findViewById(R.id.tv_private);
        tv_private.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22f));
        TextView tv_service = fourthView.findViewById(R.id.tv_service);
        tv_service.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(22f));

        LinearLayout.LayoutParams rl_storage_permissionParams = (LinearLayout.LayoutParams) fourthView.findViewById(R.id.rl_storage_permission).getLayoutParams();
        // Both permission rows get a fixed height of 140 scaled units; only the storage row also
        // gets top and bottom margins.
        rl_storage_permissionParams.height = ScreenUtils.getScaleValue(140f);
        rl_storage_permissionParams.topMargin = rl_storage_permissionParams.bottomMargin = ScreenUtils.getScaleValue(30f);

        RelativeLayout.LayoutParams iv_icon_storageParams = (RelativeLayout.LayoutParams) fourthView.findViewById(R.id.iv_icon_storage).getLayoutParams();
        // Square storage icon of 76 scaled units, with 30 on the sides and 22 above and below.
        iv_icon_storageParams.width =iv_icon_storageParams. height=  ScreenUtils.getScaleValue(76f);
        iv_icon_storageParams.setMargins(ScreenUtils.getScaleValue(30f),ScreenUtils.getScaleValue(22f), ScreenUtils.getScaleValue(30f),ScreenUtils.getScaleValue(22f));
        TextView tv_title_storage=fourthView.findViewById(R.id.tv_title_storage);
        tv_title_storage.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(30f));

        TextView tv_msg_storage=fourthView.findViewById(R.id.tv_msg_storage);
        tv_msg_storage.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(24f));

        ViewGroup.LayoutParams rl_read_phone_permissionParams = fourthView.findViewById(R.id.rl_read_phone_permission).getLayoutParams();
        rl_read_phone_permissionParams.height = ScreenUtils.getScaleValue(140f);

        RelativeLayout.LayoutParams iv_icon_read_phoneParams = (RelativeLayout.LayoutParams) fourthView.findViewById(R.id.iv_icon_read_phone).getLayoutParams();
        iv_icon_read_phoneParams.width = iv_icon_read_phoneParams.height = ScreenUtils.getScaleValue(76f);
        iv_icon_read_phoneParams.setMargins(ScreenUtils.getScaleValue(30f),ScreenUtils.getScaleValue(22f), ScreenUtils.getScaleValue(30f),ScreenUtils.getScaleValue(22f));
        TextView tv_title_read_phone=fourthView.findViewById(R.id.tv_title_read_phone);
        tv_title_read_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(30f));

        TextView tv_msg_read_phone=fourthView.findViewById(R.id.tv_msg_read_phone);
        tv_msg_read_phone.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(24f));

        TextView tv_agree = fourthView.findViewById(R.id.tv_agree);
        tv_agree.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(30f));
        LinearLayout.LayoutParams tv_agreeParams = (LinearLayout.LayoutParams) tv_agree.getLayoutParams();
        tv_agreeParams.height= ScreenUtils.getScaleValue(90f);
        tv_agreeParams.topMargin=ScreenUtils.getScaleValue(20f);
        rl_power = fourthView.findViewById(R.id.rl_top_power);
        // Accepts only when the agreement box is ticked; otherwise a short toast asks the user to
        // read and accept both documents and the page stays.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cbAgreePrivate.isChecked()) {
                    agree();
                } else {
                    ToastUtils.toastShort(getContext(), "请您详细阅读并同意 《隐私政策》 和 《服务协议》再继续！");
                }
            }
        });
        TextView tv_disagree = fourthView.findViewById(R.id.tv_disagree);
        tv_disagree.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26f));
        LinearLayout.LayoutParams disagreeParams = (LinearLayout.LayoutParams) tv_disagree.getLayoutParams();
        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining here closes the activity outright without showing the disagree panel.
                getActivity().finish();
            }
        });
        disagreeWindow = fourthView.findViewById(R.id.rl_disagree_view);
        LinearLayout ll_disagree_view = fourthView.findViewById(R.id.ll_disagree_view);
        // The panel content gets a fixed width of 580 scaled units, centred inside the full-size
        // overlay that dismisses it.
        ll_disagree_view.getLayoutParams().width =ScreenUtils.getScaleValue(580f);
        LinearLayout.LayoutParams tv_content11Params = (LinearLayout.LayoutParams) fourthView.findViewById(R.id.tv_content11).getLayoutParams();
        tv_content11Params.leftMargin = ScreenUtils.getScaleValue(43f);
        LinearLayout.LayoutParams tv_content12Params = (LinearLayout.LayoutParams) fourthView.findViewById(R.id.tv_content12).getLayoutParams();
        tv_content12Params.leftMargin = ScreenUtils.getScaleValue(43f);


        LinearLayout.LayoutParams ll_read1Params = (LinearLayout.LayoutParams) fourthView.findViewById(R.id.ll_read1).getLayoutParams();
        ll_read1Params.leftMargin = ScreenUtils.getScaleValue(43f);

        LinearLayout.LayoutParams ll_read2Params = (LinearLayout.LayoutParams) fourthView.findViewById(R.id.ll_read2).getLayoutParams();
        ll_read2Params.leftMargin = ScreenUtils.getScaleValue(43f);
        // Tapping the dimmed background of the overlay hides it without accepting or exiting.
        disagreeWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disagreeWindow.setVisibility(View.GONE);
            }
        });
        // Consume clicks so they don't reach the dismissing background
        fourthView.findViewById(R.id.ll_disagree_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        fourthView.findViewById(R.id.tv_content14).setOnClickListener(tvOnClickListener);
        fourthView.findViewById(R.id.tv_content16).setOnClickListener(webOnClickListener);
        // Exit in the disagree panel closes the activity, like the decline button.
        fourthView.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // Cancel in the disagree panel is treated as acceptance: the panel is hidden and the flow
        // continues through agree().
        fourthView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disagreeWindow.setVisibility(View.GONE);
                agree();
            }
        });
        TextView tv_content10 = fourthView.findViewById(R.id.tv_content10);
        tv_content10.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(34f));
        TextView tv__content11 = fourthView.findViewById(R.id.tv_content11);
        tv__content11.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26f));
        TextView tv__content12 = fourthView.findViewById(R.id.tv_content12);
        tv__content12.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26f));
        TextView tv__content13 = fourthView.findViewById(R.id.tv_content13);
        tv__content13.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26f));
        TextView tv_content14 = fourthView.findViewById(R.id.tv_content14);
        tv_content14.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26f));
        TextView tv_content15 = fourthView.findViewById(R.id.tv_content15);
        tv_content15.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26f));
        TextView tv_content16 = fourthView.findViewById(R.id.tv_content16);
        tv_content16.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26f));
        TextView tv_content17 = fourthView.findViewById(R.id.tv_content17);
        tv_content17.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(26f));
        TextView btn_exit = fourthView.findViewById(R.id.btn_exit);
        btn_exit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(32f));
        TextView btn_cancel = fourthView.findViewById(R.id.btn_cancel);
        btn_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getScaleValue(32f));

        cbAgreePrivate = fourthView.findViewById(R.id.cb_agree_private);
        // The whole row toggles the checkbox, so tapping its label text also ticks or unticks it.
        fourthView.findViewById(R.id.ll_agree_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbAgreePrivate.setChecked(!cbAgreePrivate.isChecked());
            }
        });
        // Privacy and service links appear both in the main text and beside the checkbox, and each
        // pair shares one listener.
        fourthView.findViewById(R.id.tv_private).setOnClickListener(tvOnClickListener);
        fourthView.findViewById(R.id.tv_private2).setOnClickListener(tvOnClickListener);
        fourthView.findViewById(R.id.tv_service).setOnClickListener(webOnClickListener);
        fourthView.findViewById(R.id.tv_service2).setOnClickListener(webOnClickListener);

        // Only the privacy page goes into the pager here; the intro pages are added later by
        // agree().
        views.add(fourthView);
        adapter = new WelcomePagerAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

    }


    /**
     * Moves from the privacy page to the intro pages and starts the app's SDKs. It can be reached
     * from five places (agree button, disagree-panel cancel, permission result, dialog cancel,
     * onResume after settings), and each call runs the whole sequence again, including initAllSDK.
     */
    public void agree() {
        // Writes false under this preference key before the pages change; the denied-permission
        // path writes the same value.
        NormalPreference.getInstance().putBoolean("appstartActivityFirstsetup", false);
        // The list is refilled in place, and the add order (first, second, third) sets the page
        // order.
        views.clear();
        views.add(first);
        views.add(second);
        views.add(third);
        adapter = new WelcomePagerAdapter(views);
        // Clears the child views left from the privacy-page adapter before the new adapter is
        // attached, so the old page does not linger in the pager.
        viewPager.removeAllViews();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The policy-grant flag is set before initAllSDK runs.
        LibEntry.setPolicyGrant(true);
        MyApplication.application.initAllSDK();
    }

    @Override
    protected int getCreateView() {
        return R.layout.fragment_welcome;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Returning from the app settings screen
        if (isPermission) {
            agree();
            isPermission = false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 1031 are handled; results for any other code are ignored
        // here.
        if (requestCode == 1031) {
            for (int i = 0; i < grantResults.length; i++) {
                // The first result that is not granted
                // shows the dialog once and returns. An empty result array skips the loop and
                // agrees directly.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // Any loading dialog is dismissed before the permission dialog appears, so the
                    // two are not stacked.
                    SysAlertDialog.cancelLoadingDialog();
                    SysAlertDialog.createAlertDialog(getContext(), "请允许获取存储和电话权限", "为了您的正常使用视频剪辑大师需要您授权我们使用本机存储和读取本机识别码。<br/>拒绝后视频剪辑大师将无法正常运行。", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Choosing cancel still continues the flow, so the app goes on without
                            // the denied permission.
                            agree();
                        }
                    }, TextUtil.toColor("去允许", "#9327f5"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens this app's system details page, identified by a "package:" URI
                            // built from the activity's package name.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                            startActivity(intent);
                            // Flag set after launching settings so that onResume, on return, calls
                            // agree() whether or not the permission was granted there.
                            isPermission = true;
                        }
                    }, false, null).show();
                    // Written as soon as the dialog is shown, before the user picks either button.
                    NormalPreference.getInstance().putBoolean("appstartActivityFirstsetup", false);
                    return;
                }
            }
            // Reached when every result was granted or the array was empty.
            agree();
        }
    }


    /**
     * Lets the host activity route back presses here: returns true when the open disagree panel
     * was closed, and false so the caller handles back normally. It reads disagreeWindow, which
     * initView assigns.
     */
    public boolean onBackPress() {
        if (disagreeWindow.getVisibility() == View.VISIBLE) {
            disagreeWindow.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }
}
