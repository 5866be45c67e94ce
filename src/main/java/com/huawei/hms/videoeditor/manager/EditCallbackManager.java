package com.huawei.hms.videoeditor.manager;

/**
 * 编辑回调管理类(管理使用组件中的回调，由使用方实现)
 */
public class EditCallbackManager {

    private static final EditCallbackManager INSTANCE = new EditCallbackManager();

    /**
     * Stays null until setEditCallBack is called; each call replaces the previous callback.
     */
    private IEditCallBack mEditCallBack;

    private EditCallbackManager() {
    }

    public static EditCallbackManager getInstance() {
        return INSTANCE;
    }

    public IEditCallBack getEditCallBack() {
        return mEditCallBack;
    }

    public void setEditCallBack(IEditCallBack editCallBack) {
        mEditCallBack = editCallBack;
    }
}
