package com.briretra.baselibrary.net;

/**
 * Runs one request on the pool. A cancelled task that has not started does nothing.
 */
public class RequestRunnable implements Runnable {

    private final RequestObject requestObject;
    private volatile boolean cancelled;

    public RequestRunnable(RequestObject requestObject) {
        this.requestObject = requestObject;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (cancelled) return;
        new RequestTarget().postEntity(requestObject);
    }
}
