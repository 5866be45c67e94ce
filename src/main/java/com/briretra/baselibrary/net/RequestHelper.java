/*
 * Entry points that start a RequestObject in one of three ways: handing it to RequestService,
 * queuing a RequestRunnable on the shared RequestExecutor pool, or running RequestTarget's
 * postEntity on the caller's thread and returning its result typed as T. Null requests are ignored
 * or yield null, and logging failures are caught.
 */
package com.briretra.baselibrary.net;

import com.briretra.baselibrary.framework.BaseEntity;
import com.briretra.baselibrary.framework.IRequest;
import com.briretra.baselibrary.utils.LogUtils;

/**
 * 描述:请求网络的帮助类
 */
public class RequestHelper<T extends BaseEntity> {

    protected final String TAG = getClass().getSimpleName();

    public RequestHelper() {

    }

    public void doNetwork(RequestObject requestObject) {

        doService(requestObject);

        try {
            LogUtils.d(TAG, "doNetwork/url=" + requestObject.getUrl());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    private void doService(RequestObject requestObject) {

        if (requestObject == null) return;
        try {
            RequestService.startRequestService(requestObject);
        } catch (Exception e) {
            LogUtils.e(e);
        }

        try {
            LogUtils.d(TAG, "doService/url=" + requestObject.getUrl());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    public void doExecutor(RequestObject requestObject) {

        if (requestObject == null) return;
        RequestExecutor.execute(new RequestRunnable(requestObject));

        try {
            LogUtils.d(TAG, "doExecutor/url=" + requestObject.getUrl());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    public void doExecutor(IRequest request, RequestObject requestObject) {

        if (request == null) return;
        if (requestObject == null) return;

        // The IRequest supplies the task through getRequest().createTask, and a null task is not
        // queued.
        RequestRunnable requestRunnable = request.getRequest().createTask(requestObject);
        if (requestRunnable != null) {
            RequestExecutor.execute(requestRunnable);
        }
        try {
            LogUtils.d(TAG, "doExecutor/url=" + requestObject.getUrl());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    public T postEntity(RequestObject requestObject) {

        try {
            LogUtils.d(TAG, "postEntity/url=" + requestObject.getUrl());
        } catch (Exception e) {
            LogUtils.e(e);
        }

        // A null requestObject makes the log above throw inside its try, so the error is caught
        // and this check returns null.
        if (requestObject == null) return null;

        BaseEntity entity = new RequestTarget().postEntity(requestObject);
        if (entity == null) return null;

        // Unchecked cast: an entity of a BaseEntity subclass other than T fails only where the
        // caller uses it as T.
        return (T) entity;

    }




}
