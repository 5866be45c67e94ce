package com.briretra.baselibrary.framework;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that AppManager keeps on its stack. LibBaseActivity calls the hooks in the order
 * beforeOnCreate, initView, loadData, afterOnCreate; refreshIntent on a new intent.
 */
public interface IActivity {

    boolean isMain();

    AppCompatActivity getActivity();

    void leave();

    void beforeOnCreate(Bundle savedInstanceState);

    void initView();

    void loadData();

    void afterOnCreate();

    void refreshIntent();
}
