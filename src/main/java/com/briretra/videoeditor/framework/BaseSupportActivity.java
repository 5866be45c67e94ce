/*
 * AppCompatActivity base that meets the IActivity and IRequest contracts with empty lifecycle
 * hooks, so subclasses override only what they need.
 */
package com.briretra.videoeditor.framework;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.briretra.baselibrary.framework.IActivity;
import com.briretra.baselibrary.framework.IRequest;
import com.briretra.baselibrary.net.RequestManager;

public abstract class BaseSupportActivity extends AppCompatActivity implements IActivity,IRequest {
    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    public void refreshIntent() {

    }

    @Override
    public void loadData() {

    }

    private RequestManager requestManager = new RequestManager();
    @Override
    public RequestManager getRequest(){
        return null;
    }
}
