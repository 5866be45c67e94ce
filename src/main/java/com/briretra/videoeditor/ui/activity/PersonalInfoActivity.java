/*
 * Shows the signed-in user's profile, VIP status and an optional native ad, and lets the user edit
 * each field. Values come from the cached strings in UserPreferences. Each edit, whether it comes
 * through the event bus or from the gender dialog, is written back to that cache and then
 * submitted with the whole profile through DataManager. A new avatar comes from the camera or the
 * gallery, is shrunk to roughly 100 KB, shown and uploaded, and the upload response removes the
 * shrunk copy. VIP status is requested on start and on every restart, and drawn when its response
 * event arrives.
 */
package com.briretra.videoeditor.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.huawei.hms.videoeditor.utils.Utils;
import com.briretra.advert.NativeAdManager;
import com.briretra.baselibrary.sp.UserPreferences;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.baselibrary.utils.UmengAnalyticsHelper;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.MemberEntity;
import com.briretra.videoeditor.data.localevent.LogoutEvent;
import com.briretra.videoeditor.data.localevent.SavePersonalInfoEvent;
import com.briretra.videoeditor.data.localevent.UserInformationEvent;
import com.briretra.videoeditor.data.modle.respones.UerProfilePersonalVipStatusEntity;
import com.briretra.videoeditor.data.network.RequestDataManager;
import com.briretra.videoeditor.data.network.response.UserProfileFinishMemberInfoEntity;
import com.briretra.videoeditor.data.network.response.UserProfilePersonalInformationEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.framework.AppConstant;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.AdManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.manager.DialogManager;
import com.briretra.videoeditor.manager.EventManager;
import com.briretra.videoeditor.manager.PhotoManager;
import com.briretra.videoeditor.ui.application.MyApplication;
import com.briretra.videoeditor.ui.dialog.LoadingDialog;
import com.briretra.videoeditor.ui.dialog.RegisterMobileDialog;
import com.briretra.videoeditor.ui.view.CircleImageView;
import com.briretra.videoeditor.utils.ApkUtil;
import com.briretra.videoeditor.utils.BitmapUtils;
import com.briretra.videoeditor.utils.FileUtils;
import com.briretra.videoeditor.utils.GlideHelper;
import com.briretra.videoeditor.utils.ImageHelper;
import com.briretra.videoeditor.utils.StringUtil;
import com.briretra.videoeditor.utils.TimeHelper;
import com.umeng.analytics.AnalyticsConfig;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements OnClickListener for its own rows and also for the avatar dialog's buttons, so every
 * tap is routed through the one switch in onClick.
 */
public class PersonalInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Both codes serve as permission request codes and as the keys that tell the two results apart
     * in onActivityResult and onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_CAMERA = 11;
    private static final int REQUEST_CODE_GALLERY = 22;

    private CircleImageView head;
    private TextView name;
    private TextView gender;
    private TextView region;
    private TextView mobile_phone;
    private TextView qq;
    private TextView email;
    private TextView id;
    private RelativeLayout choose_head;
    private RelativeLayout update_name;
    private RelativeLayout update_sex;
    private RelativeLayout update_region;
    private RelativeLayout update_mobile_phone;
    private RelativeLayout update_qq;
    private RelativeLayout update_email;
    private RelativeLayout logout;
    private PhotoManager photoManager;
    /**
     * Runs as a field initializer when the instance is constructed, before onCreate, so it reads
     * whatever profile PreferenceHelper holds at that moment.
     */
    private MemberEntity member=getuser();
    private boolean isUpdating=false;
    /**
     * Holds the shrunk copy produced by processBitmap, not the user's original picture; the upload
     * response handler deletes it.
     */
    private File avatar;
    private LoadingDialog loadingDialog;
    private TextView tv_vip_date,tv_vip_state,tv_vip_tips;
    /**
     * Stays null for VIP users, and also until loadAd creates it; onDestroy checks for null before
     * releasing it.
     */
    private NativeAdManager mNativeAdManager;
    private FrameLayout mAdContainer;

    @Override
    public void initView() {
        initToolBar(getResources().getString(R.string.ab_text_personal));
        initWithView();
        // Both VIP requests need a member id, so a signed-out user gets no VIP rows; their answers
        // arrive later as events such as UerProfilePersonalVipStatusEntity.
        if (PreferenceHelper.getInstance().getMember_id()!=null) {
            DataManager.vipInfo(PreferenceHelper.getInstance().getMember_id());
            RequestDataManager.userProfilePersonVipStatus(PreferenceHelper.getInstance().getMember_id());
        }

        // Runs after initWithView because the ad is placed into mAdContainer, which initWithView
        // looks up.
        loadAd();
    }



    @Override
    protected void onRestart() {
        // The VIP requests are repeated here, so the VIP rows are fetched again whenever the
        // activity returns from being stopped, for example after the recharge screen opened from
        // cdrl_migu_vip.
        if (PreferenceHelper.getInstance().getMember_id()!=null) {
            DataManager.vipInfo(PreferenceHelper.getInstance().getMember_id());
            RequestDataManager.userProfilePersonVipStatus(PreferenceHelper.getInstance().getMember_id());
        }
        super.onRestart();

    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void refreshIntent() {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns without calling super.
        if (resultCode==RESULT_CANCELED){
            return;
        }
        if (requestCode==REQUEST_CODE_CAMERA) {
            // The camera result carries no image data here; the picture is read from the path
            // PhotoManager recorded when it launched the camera.
            String path = photoManager.getPath();
            if (path != null) {
                updatePhoto(path);
            }
        } else if (requestCode==REQUEST_CODE_GALLERY && data != null) {
            // The gallery returns a content Uri, and it is resolved to a file path through the
            // MediaStore DATA column, because updatePhoto needs a real file.
            Uri uri = data.getData();
            if (uri != null) {
                ContentResolver cr = this.getContentResolver();
                // A null cursor, an empty cursor, a null path and a path to a missing file all end
                // in the same "picture not found" toast without uploading anything.
                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // The cursor is closed before the path is checked, so each early return below
                    // leaves it already closed.
                    cursor.close();
                    if (imgPath != null) {
                        File file = new File(imgPath);
                        if (!file.exists()) {
                            ToastUtils.toastShort(PersonalInfoActivity.this, "没有找到您想要的图片");
                            return;
                        }
                    } else {
                        ToastUtils.toastShort(PersonalInfoActivity.this, "没有找到您想要的图片");
                        return;
                    }
                    // Reached only when the path is non-null and the file exists.
                    updatePhoto(imgPath);
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    ToastUtils.toastShort(PersonalInfoActivity.this, "没有找到您想要的图片");
                    return;
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updatePhoto(String imgPath) {
        // Shrinks first, so the upload and the later delete both work on the smaller copy while
        // the original file stays untouched.
        String filePath=processBitmap(imgPath);
        avatar=new File(filePath);
        // The preview is decoded from the original path, not the shrunk file, so it appears at
        // full quality before the upload finishes.
        head.setImageBitmap(FileUtils.getBitmapFromPath(imgPath));
        // The loading dialog stays up until the UserProfilePersonalInformationEntity event
        // dismisses it.
        DataManager.upLoadPic(MyApplication.getMember_id(),filePath,"avatar");
        loadingDialog.setText(LoadingDialog.UPLOAD);
        loadingDialog.show();
    }
    private String processBitmap(String imgPath) {
        File file = new File(imgPath);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A missing file leaves fis null, and the decode result then depends on how BitmapFactory
        // handles a null stream.
        Bitmap bitmap = BitmapFactory.decodeStream(fis);
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //把原图缩放
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encoding at quality 100 only measures the size; the bytes in baos are not what gets
        // saved.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bb = baos.toByteArray();
        // bb.length/1024 is integer division, so the size is rounded down to whole KB. A
        // 102,300-byte JPEG counts as 99 KB and is not shrunk.
        double len = bb.length/1024;
        if (len>100){
            // Byte size grows roughly with pixel area, so each side is divided by the square root
            // of the ratio. At 400 KB the scale is 4 and the root is 2: a 2000x1000 bitmap becomes
            // 1000x500, aiming at about 100 KB.
            double scale = len/100;
            //缩放图片
            double scaleWidth = bitmap.getWidth() / Math.sqrt(scale);
            double scaleHeight = bitmap.getHeight() / Math.sqrt(scale);

            float scaleWidth2 = bitmap.getWidth();
            float scaleHeight2 = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Both factors equal 1/sqrt(scale), so the aspect ratio is kept; createBitmap below
            // applies them to the full source rectangle.
            matrix.postScale((float) scaleWidth / scaleWidth2, (float) scaleHeight / scaleHeight2);// 长和宽放大缩小的比例
             bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) scaleWidth2, (int) scaleHeight2, matrix, true);

        }
        // Returns the path where BitmapUtils saved the possibly scaled bitmap; updatePhoto keeps
        // that path in avatar.
        return BitmapUtils.getInstance().saveBitmapToLocal(bitmap);
    }
    private void initWithView() {
        photoManager=new PhotoManager();
        head=(CircleImageView)findViewById(R.id.head_personal);
        name=(TextView)findViewById(R.id.name_personal);
        gender=(TextView)findViewById(R.id.sex_personal);
        region=(TextView)findViewById(R.id.region_personal);
        mobile_phone=(TextView) findViewById(R.id.mobilephone_personal);
        qq=(TextView)findViewById(R.id.qq_personal);
        email=(TextView)findViewById(R.id.email_personal);
        id=(TextView)findViewById(R.id.id_person);
        tv_vip_date=(TextView) findViewById(R.id.tv_vip_date);
        tv_vip_state=(TextView) findViewById(R.id.tv_vip_state);
        tv_vip_tips=(TextView) findViewById(R.id.tv_vip_tips);
        choose_head=(RelativeLayout)findViewById(R.id.choose_head_personal);
        update_name=(RelativeLayout)findViewById(R.id.update_name_personal);
        update_sex=(RelativeLayout)findViewById(R.id.update_sex_personal);
        update_region=(RelativeLayout)findViewById(R.id.update_region_personal);
        update_mobile_phone=(RelativeLayout)findViewById(R.id.update_mobilephone_personal);
        update_qq=(RelativeLayout)findViewById(R.id.update_qq_personal);
        update_email=(RelativeLayout)findViewById(R.id.update_email_personal);
        logout=(RelativeLayout)findViewById(R.id.logout_personal);
        mAdContainer = (FrameLayout) findViewById(R.id.personal_ad_container);
        // Fills the texts from the preference cache before any listener is attached, so the first
        // frame already shows the cached profile.
        setPersonalText();
        choose_head.setOnClickListener(this);
        head.setOnClickListener(this);
        update_name.setOnClickListener(this);
        update_sex.setOnClickListener(this);
        update_region.setOnClickListener(this);
        update_mobile_phone.setOnClickListener(this);
        update_qq.setOnClickListener(this);
        update_email.setOnClickListener(this);
        logout.setOnClickListener(this);
        findViewById(R.id.cdrl_migu_vip).setOnClickListener(this);
        View view = findViewById(R.id.safety_center);
        // The safety-center row is only made visible when the flag is 1, otherwise it keeps its
        // layout visibility; its click listener is attached either way.
        if(AppConstant.SECURITY_CENTER == 1){
            view.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(this);
        // Created here rather than in updatePhoto, so it must exist before any photo result
        // arrives.
        loadingDialog=new LoadingDialog(this);
    }

    private void loadAd() {
        // The null check keeps repeated calls from creating a second ad manager; VIP users never
        // get one.
        if (mNativeAdManager == null && !Utils.isVip()) {
            mNativeAdManager = AdManager.getInstance().loadPersonalNativeAd(this,getSupportFragmentManager(), mAdContainer);
        }
    }

    private void setPersonalText() {
        // Each row reads one key from UserPreferences. The same keys are written by the
        // SavePersonalInfoEvent handler and seletcSex, so the two must stay in step.
        GlideHelper.displayImage(this, UserPreferences.getInstance().getString("headPersonal"),head);
        name.setText(UserPreferences.getInstance().getString("namePersonal"));
        gender.setText(UserPreferences.getInstance().getString("genderPersonal"));
        id.setText(UserPreferences.getInstance().getString("idPersonal"));
        String region_text=UserPreferences.getInstance().getString("regionPersonal");
        String mobile_text=UserPreferences.getInstance().getString("mobliePhonePersonal");
        String qq_text=UserPreferences.getInstance().getString("qqPersonal");
        String email_text=UserPreferences.getInstance().getString("emailPersonal");
        // An empty or missing value sets a hint instead of text, so the row reads as empty and
        // prompts the user to add it.
        if (region_text!=null&&!region_text.equals("")){
            region.setText(region_text);
        }else {
            region.setHint(R.string.add_now_personal);
        }
        if (mobile_text!=null&&!mobile_text.equals("")){
            // Masks the middle of the number: "12345678901" becomes "123****8901". The code
            // assumes at least seven characters; a shorter string makes substring(7) throw.
            mobile_phone.setText(mobile_text.substring(0,3)+"****"+mobile_text.substring(7));
            mobile_phone.setTextColor(getResources().getColor(R.color.white));
        }else {
            // With no number the row becomes a call to bind one, coloured tv_zise instead of
            // white.
            mobile_phone.setText(getString(R.string.now_go_bind));
            mobile_phone.setTextColor(getResources().getColor(R.color.tv_zise));
        }
        if (qq_text!=null&&!qq_text.equals("")){
            qq.setText(qq_text);
        }else{
            qq.setHint(R.string.add_now_personal);
        }
        if (email_text!=null&&!email_text.equals("")){
            email.setText(email_text);
        }else {
            email.setHint(R.string.add_now_personal);
        }
    }
    public void onEventMainThread(UserInformationEvent event) {
        // Any non-null UserInformationEvent re-reads every row from the cache; the event's own
        // fields are not used.
        if (event!=null){
            setPersonalText();
        }
    }
    public void onEventMainThread(SavePersonalInfoEvent event) {
        String item=event.getPersonalItem();
        // The item is matched against the same string resources used as titles in onClick, so an
        // edit is recognised only when its title equals one of them. An unknown item changes no
        // view but still falls through to the profile submission.
        if (item.equals(getString(R.string.name_personal))){
            name.setText(event.getPersonalInfo());
            UserPreferences.getInstance().putString("namePersonal",event.getPersonalInfo());
        }else if (item.equals(getString(R.string.sex_personal))){
            gender.setText(event.getPersonalInfo());
            UserPreferences.getInstance().putString("genderPersonal",event.getPersonalInfo());
        }else if (item.equals(getString(R.string.region_personal))){
            region.setText(event.getPersonalInfo());
            UserPreferences.getInstance().putString("regionPersonal",event.getPersonalInfo());
        }else if (item.equals(getString(R.string.mobilephone_personal))){
            // Uses the same three-plus-four mask as setPersonalText, and the same seven-character
            // minimum applies.
            mobile_phone.setText(event.getPersonalInfo().substring(0,3)+"****"+event.getPersonalInfo().substring(7));
            UserPreferences.getInstance().putString("mobliePhonePersonal",event.getPersonalInfo());
        }else if (item.equals(getString(R.string.qq_personal))){
            qq.setText(event.getPersonalInfo());
            UserPreferences.getInstance().putString("qqPersonal",event.getPersonalInfo());
        }else if (item.equals(getString(R.string.email_personal))){
            // An email without "@" is neither shown nor cached, and the method returns before
            // anything is sent to the server.
            if (event.getPersonalInfo().contains("@")){
                email.setText(event.getPersonalInfo());
                UserPreferences.getInstance().putString("emailPersonal",event.getPersonalInfo());
            }else {
                ToastUtils.toastShort(this,"请输入正确的邮箱！");
                return;
            }
        }
        // Sends every field after any single change: the views' texts, but the stored phone number
        // rather than the masked one on screen. Gender is 1 only for the label "男", otherwise 0.
        DataManager.userProfileFinishMemberInfo(MyApplication.getMember_id(), name.getText().toString(), gender.getText().toString().equals("男")?1:0,region.getText().toString(),getMobileText(),qq.getText().toString(),email.getText().toString());
    }
    /**
     * Arrives once the avatar upload has been answered; the loading dialog shown by updatePhoto is
     * dismissed here.
     */
    public void onEventMainThread(UserProfilePersonalInformationEntity dataInfo) {
        loadingDialog.dismiss();
        // Posts a separate avatar-update event, so other screens can refresh the picture after the
        // upload.
        EventManager.postUpdateAvatarEvent();
        if (avatar != null) {
            // Deletes only the shrunk temporary copy; avatar keeps pointing at the deleted file
            // afterwards.
            avatar.delete();
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_personal;
    }

    //region 事件
    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.choose_head_personal:
                startActivity(new Intent(this,ChooseAvatarActivity.class));
                UmengAnalyticsHelper.onEvent(getActivity(), "112_personal_center","点击【个人资料-编辑头像】次数");
                break;
            // The picture itself offers one's own photo: the dialog's two buttons come back here.
            case R.id.head_personal:
                // Passes this activity as the listener, so the dialog's take-photo and
                // choose-photo buttons return to the two cases below.
                DialogManager.startHeadPersonalInfoDialog(this, this, this);
                break;
            case R.id.take_photo_personal_dialog:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    /**
                     * 6.0版本之后，需要动态申请权限
                     */
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // When the camera permission is missing, an explanation is shown first.
                        // Only "同意" (agree) asks the system, and the answer arrives in
                        // onRequestPermissionsResult with REQUEST_CODE_CAMERA, which then opens
                        // the camera.
                        SysAlertDialog.createAlertDialog(this,"","“视频剪辑大师”想访问您的相机，为了帮您拍摄照片或视频","拒绝",new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },"同意",new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                ApkUtil.requestPowerPermission(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                            }
                        },false,null).show();
                        // Returns so the camera is not started before permission is granted.
                        return;
                    }
                }

                photoManager.takePhoto(this);
                break;
            case R.id.choose_photo_personal_dialog:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A false result stops here; onRequestPermissionsResult with
                    // REQUEST_CODE_GALLERY opens the gallery once every requested permission is
                    // granted.
                    if (!ApkUtil.requestPowerPermission(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_GALLERY)) {
                        return;
                    }
                }
                photoManager.choosePhoto(this);
                break;
            case R.id.update_name_personal:
                // Each edit screen gets the row title, which is also the key the
                // SavePersonalInfoEvent handler matches, and the current text trimmed of spaces.
                Bundle b1 = new Bundle();
                b1.putString("title", getString(R.string.name_personal));
                b1.putString("value", name.getText().toString().trim());
                ActivityManager.startUpdateInfoActivity(this, b1);
                UmengAnalyticsHelper.onEvent(getActivity(), "112_personal_center","点击【个人资料-编辑昵称】次数");
                break;
            case R.id.update_sex_personal:
                new AlertDialog.Builder(this)
                    .setTitle("修改")
                    .setMessage("请选择性别")
                    .setNegativeButton("男", new DialogInterface.OnClickListener() {
                        // The negative button is "男" (male) and maps to true; the positive button
                        // "女" (female) maps to false.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            seletcSex(true);
                        }
                    })
                    .setPositiveButton("女", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            seletcSex(false);
                        }
                    }).show();
                UmengAnalyticsHelper.onEvent(getActivity(), "112_personal_center","点击【个人资料-编辑性别】次数");
                break;
            case R.id.update_region_personal:
                Bundle b3 = new Bundle();
                b3.putString("title", getString(R.string.region_personal));
                b3.putString("value", region.getText().toString().trim());
                ActivityManager.startUpdateInfoActivity(this, b3);
                UmengAnalyticsHelper.onEvent(getActivity(), "112_personal_center","点击【个人资料-编辑地区】次数");
                break;
            case R.id.update_mobilephone_personal:
                // The stored, unmasked number is passed, not the masked text shown on screen.
                DialogManager.showRegisterMobileDialog(v.getContext(),getMobileText(),getMobileText(),new RegisterMobileDialog.MobileCallback() {
                    @Override
                    public void onMobileCallback(DialogInterface dialog, String mobile) {
                        dialog.dismiss();
                        SavePersonalInfoEvent event=new SavePersonalInfoEvent();
                        event.setPersonalItem(getString(R.string.mobilephone_personal));
                        event.setPersonalInfo(mobile);
                        // Sent through the bus instead of called directly, so it reaches the
                        // SavePersonalInfoEvent handler like the edits from other screens.
                        EventBus.getDefault().post(event);
                    }
                });
                UmengAnalyticsHelper.onEvent(getActivity(), "112_personal_center","点击【个人资料-编辑手机号】次数");
                break;
            case R.id.update_qq_personal:
                Bundle b5 = new Bundle();
                b5.putString("title", getString(R.string.qq_personal));
                b5.putString("value", qq.getText().toString().trim());
                ActivityManager.startUpdateInfoActivity(this, b5);
                UmengAnalyticsHelper.onEvent(getActivity(), "112_personal_center","点击【个人资料-编辑QQ】次数");
                break;
            case R.id.update_email_personal:
                Bundle b6 = new Bundle();
                b6.putString("title", getString(R.string.email_personal));
                b6.putString("value", email.getText().toString().trim());
                ActivityManager.startUpdateInfoActivity(this, b6);
                UmengAnalyticsHelper.onEvent(getActivity(), "112_personal_center","点击【个人资料-编辑邮箱】次数");
                break;
            case R.id.logout_personal:
                // Clears the saved login data first, then closes this screen, opens the mobile
                // login screen and posts LogoutEvent to other subscribers.
                PreferenceHelper.getInstance().clearAll();
                finish();
                ActivityManager.startMobilePhoneLoginActivity(this,"activity","MainActivity");
                LogoutEvent event=new LogoutEvent();
                EventBus.getDefault().post(event);
                break;
            case R.id.cdrl_migu_vip:
                // The second argument 1 is passed to the recharge screen as is.
                ActivityManager.startVipRecharge(this,1);
                break;
            case R.id.safety_center:
                ActivityManager.startSafetyCenterActivity(this);
                break;
            default:
                break;
        }
    }

    public boolean hasMiguVip() {
        String channel = AnalyticsConfig.getChannel(this);
        channel.hashCode();
        return false;
    }
    //endregion

    /**
     * 设置指定的TextView。
     */
    public synchronized void setTextViewText(TextView textView, String desc) {

        // Shows the converted text only when the view exists and StringUtil.isNull rejects desc.
        // Otherwise the text is cleared, but the visibility is left as it was.
        if (textView != null && !StringUtil.isNull(desc)) {

            desc = StringUtil.convert(desc);

            textView.setText(desc);
            textView.setVisibility(View.VISIBLE);

        } else {

            if (textView != null) {

                textView.setText("");


            }

        }

    }
    private String getMobileText(){
        // Starts from an empty string so callers never get null, even when no number is stored.
        String value="";

       String text= UserPreferences.getInstance().getString("mobliePhonePersonal");
        if (text!=null){
            value=text;
        }

        return value;
    }
    //region start初始化控件：初始化页面控件，初始化个人信息
    private void refreshContentView(MemberEntity member) {
        // A null member leaves every view unchanged.
        if (member != null) {
            ImageHelper.displayImage(this,member.getAvatar(), head);
            name.setText(member.getNickname());
            setGender(member);
            region.setText(member.getAddress());
            mobile_phone.setText(member.getMobile());
            qq.setText(member.getQq());
            email.setText(member.getEmail());
        }
    }

    public void setGender(MemberEntity member) {
        // Sex code 1 means "男" and any other value means "女", which matches the mapping used when
        // the profile is submitted (1 for "男", else 0).
        if (member.getSex()==1) {
            gender.setText("男");
        }else {
            gender.setText("女");
        }
    }


    /**
     * Returns the profile object kept by PreferenceHelper; it may be null when nothing is stored.
     */
    public MemberEntity getuser() {
       MemberEntity memberEntitie;
        memberEntitie= PreferenceHelper.getInstance().getUserProfilePersonalInformation();
        return memberEntitie;
    }

    private void seletcSex(boolean sex){
        String sexName=null;
        String itemName=null;
        if (sex){
            UserPreferences.getInstance().putString("genderPersonal","男");
            sexName="男";
            itemName=getString(R.string.sex_personal);
        }else {
            UserPreferences.getInstance().putString("genderPersonal","女");
            sexName="女";
            itemName=getString(R.string.sex_personal);
        }

        SavePersonalInfoEvent event=new SavePersonalInfoEvent();
        event.setPersonalItem(itemName);
        event.setPersonalInfo(sexName);
        // Calls the handler directly instead of posting, so the gender row updates and the profile
        // is submitted at once on the main thread. The handler writes the same preference key
        // again.
        onEventMainThread(event);


    }

    public void onEventMainThread(UserProfileFinishMemberInfoEntity entity) {

        // Shows the server's message from the profile submission on the toolbar's parent for 1500
        // ms.
        Snackbar.make((View) toolbar.getParent(), entity.getMsg(), 1500).show();
    }
    public void onEventMainThread(UerProfilePersonalVipStatusEntity entity) throws Exception {

        // Formats expiry times as year-month-day, using the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


        if (entity!=null){
            if (entity.isResult()&&entity.getData()!=null){
                if (entity != null && entity.getData().getValid()!=null&&entity.getData().getValid().equals("1")) {
                    // Appending "000" turns a seconds timestamp string into milliseconds: an end
                    // time of N seconds becomes N*1000 ms. A non-numeric string makes parseLong
                    // throw.
                    long end = Long.parseLong(entity.getData().getEnd_time()+"000");
                    String aa= sdf.format(new Date(end));
                    tv_vip_date.setText(aa);
                    tv_vip_date.setTextColor(getResources().getColor(R.color.view_red));
                    // Valid "1" means active: the date is shown in red, the state reads "到期"
                    // (expires) and the tip invites the user to pay for more.
                    tv_vip_state.setText("到期");
                    tv_vip_state.setTextColor(getResources().getColor(R.color.white));
                    tv_vip_tips.setText(getString(R.string.to_pay_more));
                    tv_vip_tips.setTextColor(getResources().getColor(R.color.tv_yellow));
                    Log.e("lyb_time",entity.getData().getEnd_time());
                }else if (entity != null && entity.getData().getValid()!=null&&entity.getData().getValid().equals("0")){
                    long end = Long.parseLong(entity.getData().getEnd_time()+"000");
                    String aa= sdf.format(new Date(end));
                    // Valid "0" means expired: the state turns red and reads "已过期", and the tip
                    // reads "去续费" (renew). Any other valid value leaves all three views unchanged.
                    tv_vip_state.setText("已过期");
                    tv_vip_state.setTextColor(getResources().getColor(R.color.view_red));
                    tv_vip_tips.setText("去续费");
                    tv_vip_tips.setTextColor(getResources().getColor(R.color.tv_yellow));
                    tv_vip_date.setTextColor(getResources().getColor(R.color.white));
                    tv_vip_date.setText(aa);
                }
            }
        }

    }
    private void setTextVipTime(String s) throws Exception {
        // Expects a yyyy-MM-dd string. In another year the full string is kept, with a leading
        // month zero at index 5 replaced by a space.
        if (!isSameYear(s)) {
            // 月份首位为0时替换成空格
            if (s.substring(5,6).equals("0")){
                char[] charStr = s.toCharArray();
                charStr[5] = ' ';
                tv_vip_date.setText(String .valueOf(charStr));
            }else{
                tv_vip_date.setText(s);
            }
        }else {
            //去掉2014 和第一个零
            String aa=s.substring(5);
            if(aa.startsWith("0")){
                //字符串的首位是0，去掉零取出剩余的字符串
               tv_vip_date.setText(aa.substring(1,aa.length()));
            }else{
                tv_vip_date.setText(aa);
            }
        }
    }
    /**
     * Compares only the first four characters, the year, of the given date and of today formatted
     * through TimeHelper; both strings need at least four characters.
     */
    private boolean isSameYear(String date) throws Exception {
        boolean ret = false;

            String curDate = TimeHelper.getTime(Long.toString(System.currentTimeMillis()),"yyyy-MM-dd");
            if(date.substring(0,4).equals(curDate.substring(0,4))) {
                ret = true;
            }
        return ret;

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //判断权限是否已经授予
        for (Integer i : grantResults) {
            // One denied entry is enough to stop. An empty grantResults array skips the loop and
            // falls through to start the action.
            if(i != PackageManager.PERMISSION_GRANTED){
                //判断是否需要申请权限并给出提示语
                if(requestCode == REQUEST_CODE_CAMERA){
                    // Only a camera denial gets a dialog, and its "去允许" (allow) button asks again.
                    // A denied gallery request just returns.
                    SysAlertDialog.createAlertDialog(getActivity(),"","为了您正常地使用此功能，需要获取您的相机使用权限，请允许。","拒绝",null,"去允许",new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            ApkUtil.requestPowerPermission(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                        }
                    },false,null).show();
                }
                return;
            }
        }

        // Reached only when every requested permission was granted; the request code picks whether
        // the camera or the gallery opens.
        if(requestCode == REQUEST_CODE_CAMERA){
            photoManager.takePhoto(this);
        }else if(requestCode == REQUEST_CODE_GALLERY){
            photoManager.choosePhoto(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad before super.onDestroy; the manager exists only when loadAd created it.
        if (mNativeAdManager != null) {
            mNativeAdManager.destroy();
        }
        super.onDestroy();
    }

    //endregion end
}
