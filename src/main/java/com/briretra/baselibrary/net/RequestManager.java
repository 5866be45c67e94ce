package com.briretra.baselibrary.net;

import java.util.ArrayList;
import java.util.List;

/**
 * The requests of one activity, so that they can be cancelled when it closes.
 */
public class RequestManager {

    private final List<RequestRunnable> tasks = new ArrayList<>();

    public synchronized RequestRunnable createTask(RequestObject requestObject) {
        RequestRunnable task = new RequestRunnable(requestObject);
        tasks.add(task);
        return task;
    }

    public synchronized void cancelAll() {
        for (RequestRunnable task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }
}
