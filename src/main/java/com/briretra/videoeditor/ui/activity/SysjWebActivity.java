/*
 * Portrait-only screen that hosts SYSJFragment in container_main, under a toolbar with a fixed
 * title and a download icon. ButterKnife fills the @BindView fields through
 * SysjWebActivity_ViewBinding. initView uses those fields, so binding must happen before it. Both
 * the system back key and the toolbar back view first step back through the fragment's own
 * history, and finish the activity only when there is nothing left to go back to.
 */
package com.briretra.videoeditor.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.ui.fragment.SYSJFragment;
import com.briretra.videoeditor.utils.ApkUtil;

public class SysjWebActivity extends BaseFragmentActivity implements View.OnClickListener{

    @BindView(R.id.back_normal)
    View backview;

    @BindView(R.id.title_normal)
    TextView title;

    @BindView(R.id.right_image)
    ImageView right_image;

    /**
     * Created in initView. onBackPressed and onClick dereference it, so both need initView to have
     * run.
     */
    private SYSJFragment sysjFragment;

    @Override
    public void refreshIntent(){}

    @Override
    public void beforeOnCreate(Bundle savedInstanceState){

    }

    @Override
    public void afterOnCreate(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait after the base onCreate has run.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void initView(){
        backview.setOnClickListener(this);
        title.setText("手游视界");
        right_image.setVisibility(View.VISIBLE);
        right_image.setImageResource(R.drawable.down_load_pic);
        right_image.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The download icon passes the view's context to ApkUtil.executeSysj.
                ApkUtil.executeSysj(v.getContext());
            }
        });
        sysjFragment = new SYSJFragment();
        mFragmentManager.beginTransaction().add(R.id.container_main, sysjFragment).commit();
    }


    @Override
    protected int getContentView(){
        return R.layout.activity_sysj_web;
    }

    @Override
    public void loadData(){

    }

    @Override
    public void onBackPressed(){
        if (sysjFragment.canGoBack()){
            sysjFragment.goBack();
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View v){
        if (sysjFragment.canGoBack()){
            sysjFragment.goBack();
        }else{
            finish();
        }
    }
}
