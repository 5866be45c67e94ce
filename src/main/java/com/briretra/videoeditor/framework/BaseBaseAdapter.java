package com.briretra.videoeditor.framework;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Base of the app's plain list adapters; each one hands out the Context it was built with.
 */
public abstract class BaseBaseAdapter extends BaseAdapter {

    protected abstract Context getContext();
}
