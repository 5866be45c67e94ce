/*
 * Lets the user pick a new avatar from a server-provided list and submit it. onCreate binds the
 * views, builds the Retrofit service and registers with EventBus. It then requests the avatar
 * list, wires the click handlers and previews the current avatar. The response fills URL with
 * every avatar entry, and subListURL holds the part shown in a 4-column grid, first up to 16
 * entries, or all of them once expanded. Picking a grid item sets image_url. The change button
 * saves its file name through DataManager, and the loading dialog stays up until a SavePicEntity
 * event arrives.
 */
package com.briretra.videoeditor.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.GsonBuilder;
import com.huawei.hms.videoeditor.utils.CoreUtils;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.AvatarEntity;
import com.briretra.videoeditor.data.entity.SavePicEntity;
import com.briretra.videoeditor.data.entity.StringAndBooleanEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.net.JJDSService;
import com.briretra.videoeditor.ui.adapter.MyRecyclerViewAdapter;
import com.briretra.videoeditor.ui.dialog.LoadingDialog;
import com.briretra.videoeditor.ui.view.CircleImageView;
import com.briretra.videoeditor.utils.GlideHelper;
import com.briretra.videoeditor.utils.ImageHelper;
import com.briretra.videoeditor.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 选择头像
 */
public class ChooseAvatarActivity extends AppCompatActivity {
    /**
     * Created in onCreate before RequestAvatar runs, since the request goes through jjdsService.
     */
    private Retrofit retrofit;
    private JJDSService jjdsService;

    private ImageView goBack;
    private TextView top_center_title;

    private RequestOptions requestOptions;
    private CircleImageView show_avatar;
    private RecyclerView recyclerView;
    private RelativeLayout relativeLayout;
    private TextView change_avatar;

    private MyRecyclerViewAdapter myRecyclerViewAdapter;
    private ImageView iv_up_or_down;
    private TextView tv_see_all;
    /**
     * True while the grid is collapsed to the first 16 entries; the see-all handler flips it on
     * each tap.
     */
    boolean show_flag = true;

    /**
     * Full avatar list from the server; grows by one entry per item in each successful response.
     */
    private List<StringAndBooleanEntity> URL;
    /**
     * The list the adapter displays; the adapter is built over this instance, so it is edited in
     * place and followed by notifyDataSetChanged.
     */
    private List<StringAndBooleanEntity> subListURL;
    /**
     * Empty until a grid item is picked; the change button refuses to submit while it is empty.
     */
    private String image_url = "";
    /**
     * Index of the picked item within subListURL.
     */
    private int mPosition;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_avatar);
        // Must run before allClick, which sets listeners on the views found here, and before any
        // submit, which uses the loading dialog created here.
        initView();

        retrofit = new Retrofit.Builder()
                .baseUrl("http://apps.example/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build();
        jjdsService = retrofit.create(JJDSService.class);

        URL = new ArrayList<>();
        subListURL = new ArrayList<>();

        // Registration lets onEventMainThread receive the SavePicEntity that ends a save.
        EventBus.getDefault().register(this);
        RequestAvatar();
        allClick();

        //requestOptions定义当图片正在加载时使用的占位图片和图片加载失败后显示的图片
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_header_normal)
                .error(R.drawable.img_header_normal)
                .fallback(R.drawable.img_header_normal);
        //显示将要更换的头像
        ImageHelper.displayImage(this, PreferenceHelper.getInstance().getUserProfilePersonalInformation().getAvatar(), show_avatar);
    }

    /**
     * Rebuilds the grid from the first min(16, URL.size()) entries. With 50 entries, 16 are shown
     * as 4 rows of 4 in the 4-column grid. Items share their entity objects with URL, so selection
     * flags survive later collapse and expand.
     */
    private void setAvatarRecyclerView() {
        subListURL.clear();
        for (int i = 0; i < 16 && i < URL.size(); i++) {
            subListURL.add(i, URL.get(i));
        }
        myRecyclerViewAdapter = new MyRecyclerViewAdapter(ChooseAvatarActivity.this, subListURL);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        myRecyclerViewAdapter.setOnItemClickListener(new MyRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Single selection: clear every flag, then mark only the tapped item, so the
                // adapter can highlight exactly one.
                for (int i = 0; i < subListURL.size(); i++) {
                    subListURL.get(i).setFlag(false);
                }
                subListURL.get(position).setFlag(true);
                mPosition = position;
                myRecyclerViewAdapter.notifyDataSetChanged();

                Glide.with(ChooseAvatarActivity.this)
                        .load(subListURL.get(position).getUrl())
                        .apply(requestOptions)
                        .into(show_avatar);
                // The preview above and this stored URL both come from the same tapped entry, so
                // what is shown is what gets submitted.
                image_url = subListURL.get(position).getUrl();
            }
        });
        recyclerView.setAdapter(myRecyclerViewAdapter);
    }

    /**
     * Fetches one page of up to 50 avatars (page 0, limit 50) and, on success, appends full image
     * URLs to URL and builds the grid. A missing network or a false result only shows a toast and
     * leaves the grid empty.
     */
    private void RequestAvatar() {
        if (CoreUtils.checkNetworkInfo(getBaseContext()) == 0) {
            ToastUtils.toastShort(getBaseContext(), "当前网络不可用，请检查你的网络设置。");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("target", "a_jjds");
        map.put("current_version", "3.2.0");
        map.put("member_id", PreferenceHelper.getInstance().getMember_id());
        map.put("limit", 50);
        map.put("page", 0);
        Call<AvatarEntity> call = jjdsService.getAvatar(map);
        call.enqueue(new Callback<AvatarEntity>() {
            @Override
            public void onResponse(Call<AvatarEntity> call, Response<AvatarEntity> response) {
                if (response.body() != null && response.body().getResult()) {

                    String imageUrl = response.body().getData().getImageUrl();
                    List<AvatarEntity.ListJPG> list = response.body().getData().getList();
                    for (int i = 0; i < list.size(); i++) {
                        StringAndBooleanEntity stringAndBooleanEntity = new StringAndBooleanEntity();
                        // Each full URL is the response's base imageUrl joined directly with the
                        // entry's avatar value.
                        stringAndBooleanEntity.setUrl(imageUrl + list.get(i).getAvatar());
                        Log.e("onResponse URL", imageUrl + list.get(i).getAvatar());
                        stringAndBooleanEntity.setFlag(false);
                        URL.add(stringAndBooleanEntity);
                    }
                    // The grid is touched only on the UI thread, so the list build-up stays in the
                    // callback and the view work is posted here.
                    ChooseAvatarActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAvatarRecyclerView();
                        }
                    });
                } else {
                    ToastUtils.toastShort(ChooseAvatarActivity.this, "请求异常");
                }
            }

            @Override
            public void onFailure(Call<AvatarEntity> call, Throwable t) {
                ToastUtils.toastShort(ChooseAvatarActivity.this, "网络异常");
            }
        });
    }

    /**
     * Sets the back, see-all and change-avatar handlers; must run after initView so those views
     * exist.
     */
    private void allClick() {
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CoreUtils.checkNetworkInfo(getBaseContext()) == 0) {
                    ToastUtils.toastShort(getBaseContext(), "当前网络不可用，请检查你的网络设置。");
                    return;
                }

                // A null adapter means the list has not loaded yet, so there is nothing to expand
                // or collapse.
                if (myRecyclerViewAdapter == null) {
                    return;
                }

                if (show_flag) {
                    // Expanding appends entries 16 and up. subListURL then holds 16 items, so
                    // add(j, …) appends at the end; with 50 entries it grows from 16 to 50. With
                    // fewer than 17 entries the loop does nothing.
                    for (int j = 16; j < URL.size(); j++) {
                        subListURL.add(j, URL.get(j));
                        // When the picked item is among the first 16, flags on the newly shown
                        // entries are cleared so only one item looks selected.
                        if (mPosition < 16 && !"".equals(image_url)) {
                            subListURL.get(j).setFlag(false);
                        }
                    }
                    myRecyclerViewAdapter.notifyDataSetChanged();
                    tv_see_all.setText("收起");
                    iv_up_or_down.setImageResource(R.drawable.ic_arrow_up);
                    show_flag = false;
                } else {
                    // Collapsing rebuilds the first 16 from URL, using the same objects, so the
                    // earlier selection flag is kept.
                    subListURL.clear();
                    for (int i = 0; i < 16 && i < URL.size(); i++) {
                        subListURL.add(i, URL.get(i));
                    }
                    myRecyclerViewAdapter.notifyDataSetChanged();
                    iv_up_or_down.setImageResource(R.drawable.ic_arrow_down);
                    tv_see_all.setText("查看全部");
                    show_flag = true;
                }
            }
        });
        change_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (CoreUtils.checkNetworkInfo(getBaseContext()) == 0) {
                    ToastUtils.toastShort(getBaseContext(), "当前网络不可用，请检查你的网络设置。");
                    return;
                }

                // A submit needs a picked avatar; without one the user is prompted instead.
                if ("".equals(image_url)) {
                    ToastUtils.toastShort(getBaseContext(), "请选择你要更换的头像");
                    return;
                }

                if (!"".equals(image_url)) {
                    loadingDialog.setText(LoadingDialog.UPLOAD);
                    loadingDialog.show();
                    GlideHelper.displayImage(ChooseAvatarActivity.this, image_url, show_avatar);
                    // Only the last path segment is sent; for example, a URL ending in
                    // "/img/a12.png" gives "a12.png".
                    String[] imageUrls = image_url.split("/");
                    DataManager.savePicParam(PreferenceHelper.getInstance().getMember_id(), imageUrls[imageUrls.length - 1], "avatar");
                }
            }
        });

    }

    /**
     * EventBus calls this on the main thread when a SavePicEntity is posted, closing the dialog
     * that the change button opened.
     */
    public void onEventMainThread(SavePicEntity taskChangedBean) {
        loadingDialog.dismiss();
        ToastHelper.l("修改成功");
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register in onCreate so the bus stops delivering to a
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        View topBar = findViewById(R.id.toolbar);
        topBar.setBackgroundColor(getResources().getColor(R.color.content_background));
        goBack = (ImageView) findViewById(R.id.iv_go_back);
        goBack.setVisibility(View.VISIBLE);
        top_center_title = (TextView) findViewById(R.id.top_title);
        top_center_title.setText("头像设置");
        top_center_title.setTextColor(getResources().getColor(R.color.avatarTextColor));

        show_avatar = (CircleImageView) findViewById(R.id.civ_show_avatar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_see_all);
        change_avatar = (TextView) findViewById(R.id.tv_change_avatar_right_now);

        iv_up_or_down = (ImageView) findViewById(R.id.iv_up_or_down);
        tv_see_all = (TextView) findViewById(R.id.tv_see_all);

        loadingDialog = new LoadingDialog(this);
    }

}
