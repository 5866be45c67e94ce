/*
 * Keeps one process-wide registry of the live activities, fragments and services, plus the
 * Application and Context handed in at startup. Components register through the add methods and
 * unregister through the remove methods. The lookups by class compare exact runtime classes, so a
 * subclass instance never matches its parent class. Every method that changes or searches a
 * collection synchronizes on the single instance, so all of them share one lock. The activity
 * stack's top is treated as the current screen, and an entry whose isMain() is true is kept by
 * removeActivity(IActivity) and leaves only through removeCurrentActivity or removeAllActivity.
 */
package com.briretra.baselibrary.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.briretra.baselibrary.framework.BaseService;
import com.briretra.baselibrary.framework.IActivity;
import com.briretra.baselibrary.framework.IBaseFragment;
import com.briretra.baselibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

public class AppManager {

    protected final String action = getClass().getName();
    /**
     * Simple class name, used as the log tag for every LogUtils call in this class.
     */
    protected final String tag = getClass().getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance needs no null check; this object is
     * also the lock for every synchronized block here.
     */
    private static AppManager instance = new AppManager();
    private Application application;
    /**
     * Set to the Application by setApplication, but setContext can later point it at any other
     * Context on its own.
     */
    private Context context;
    /**
     * 用于缓存Activity
     */
    private Stack<IActivity> activities;
    /**
     * Insertion-ordered and without a duplicate check, so adding the same fragment twice keeps two
     * entries.
     */
    private List<IBaseFragment> fragments;
    /**
     * Only addService puts entries here, and it skips null, so the class-based loops below can
     * call getClass() on every element.
     */
    private Vector<BaseService> services;

    private AppManager() {
        if (activities == null) {
            activities = new Stack<IActivity>();
        }
        if (fragments == null) {
            fragments = new ArrayList<IBaseFragment>();
        }
        if (services == null) {
            services = new Vector<BaseService>();
        }
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * 初始化
     *
     * @param app
     */
    public void setApplication(Application app) {
        // Until this runs, getApplication and getContext both return null; it stores the same
        // object as both.
        this.application = app;
        this.setContext(application);
    }

    /**
     * 获取Application
     *
     * @return
     */
    public Application getApplication() {
        return application;
    }

    /**
     * @return 返回应用程序上下文
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Activity getMainActivity() {
        synchronized (instance) {
            // Stack iteration runs from the oldest push to the newest, so the earliest activity
            // marked main is returned, or null if none is marked.
            Iterator<IActivity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                IActivity activity1 = iterator.next();
                if (activity1.isMain()) {
                    return activity1.getActivity();
                }
            }
        }
        return null;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(IActivity activity) {
        synchronized (instance) {
            // There is no duplicate check, so an activity pushed twice takes two slots, and a
            // later remove drops only the first of them.
            activities.push(activity);
            printAllActivity();
        }
    }

    /**
     * 当前的Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        synchronized (instance) {
            AppCompatActivity activity = null;
            // On an empty stack the result is null rather than an exception from peek().
            if (!activities.isEmpty()) {
                activity = activities.peek().getActivity();
            }
            LogUtils.i(tag, "[currentActivity]" + activity);
            return activity;
        }
    }

    public void removeActivity(IActivity activity) {
        synchronized (instance) {
            // Null is ignored and a main activity is never removed here; for example, calling this
            // with the main screen leaves the stack unchanged and only logs it.
            if (activity != null && !activity.isMain()) {
                activities.remove(activity);
            }
            printAllActivity();
        }
    }

    public void removeActivity(Class<?> cls) {
        synchronized (instance) {
            // 遍历副本，避免删除时修改正在遍历的堆栈
            Iterator<IActivity> iterator = new ArrayList<IActivity>(activities).iterator();
            while (iterator.hasNext()) {
                IActivity activity1 = iterator.next();
                // Exact class match only; each match goes through removeActivity(IActivity), so an
                // instance of this class that reports isMain() stays on the stack.
                if (activity1.getClass().equals(cls)) {
                    removeActivity(activity1);
                }
            }
            printAllActivity();
        }
    }
    /**
     * 移除当前的Activity（堆栈中最后一个压入的）
     */
    public void removeCurrentActivity() {
        synchronized (instance) {
            IActivity activity = null;
            if (!activities.isEmpty()) {
                // pop() takes the top entry even when it is the main activity; on an empty stack
                // activity stays null, which removeActivity then ignores.
                activity = activities.pop();
            }
            LogUtils.i(tag, "[finishActivity]" + activity);
            removeActivity(activity);
            printAllActivity();
        }
    }

    /**
     * 通过类获取Activity
     *
     * @param cls
     */
    public Activity getActivity(Class<?> cls) {
        synchronized (instance) {
            Iterator<IActivity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                IActivity activity1 = iterator.next();
                // Returns the oldest registered instance of exactly this class, or null after the
                // loop if none matches.
                if (activity1.getClass().equals(cls)) {
                    return activity1.getActivity();
                }
            }
        }
        return null;
    }

    /**
     * 结束所有Activity，不考虑前台还是后台
     */
    public void removeAllActivity() {
        synchronized (instance) {
            int length = activities.size();
            // Calls leave() on each non-null entry from oldest to newest, then clears the stack,
            // which also drops the main activity.
            for (int i = 0; i < length; i++) {
                if (activities.get(i) != null) {
                    activities.get(i).leave();
                }
            }
            activities.clear();
            printAllActivity();
        }
    }

    public void printAllActivity() {
        // Prints nothing at all when the stack is empty.
        if (activities != null && activities.size() > 0) {
            LogUtils.i(tag, "[printAllActivity]------------------------------");
            for (int i = 0; i < activities.size(); i++) {
                LogUtils.i(tag, "[printAllActivity]" + activities.get(i));
            }
            LogUtils.i(tag, "[printAllActivity]------------------------------");
        }
    }

    /**
     * 结束程序
     */
    public void exit() {
        synchronized (instance) {
            try {
                /**
                 * 移除所有Activity
                 */
                removeAllActivity();
                // Exits with status 0 once every activity has been told to leave; if clearing
                // throws, the catch exits with -1 instead.
                Runtime.getRuntime().exit(0);
            } catch (Exception e) {
                Runtime.getRuntime().exit(-1);
            }
        }
    }

    public void addFragment(IBaseFragment fragment) {
        synchronized (instance) {
            fragments.add(fragment);
        }
    }

    public void removeFragment(IBaseFragment fragment) {
        synchronized (instance) {
            if (fragment != null) {
                // Removes only the first equal entry, so a fragment added twice needs two calls.
                fragments.remove(fragment);
            }
        }
    }

    public IBaseFragment getFragment(Class<?> cls) {
        synchronized (instance) {
            Iterator<IBaseFragment> iterator = fragments.iterator();
            while (iterator.hasNext()) {
                IBaseFragment activity1 = iterator.next();
                // Exact class match; the first fragment registered with that class wins.
                if (activity1.getClass().equals(cls)) {
                    return activity1;
                }
            }
        }
        return null;
    }

    public void printAllFragment() {
        if (fragments != null && fragments.size() > 0) {
            LogUtils.i(tag, "[printAllFragment]------------------------------");
            for (int i = 0; i < fragments.size(); i++) {
                LogUtils.i(tag, "[printAllFragment]" + fragments.get(i));
            }
            LogUtils.i(tag, "[printAllFragment]------------------------------");
        }
    }

    public void addService(BaseService service) {
        synchronized (instance) {
            if (service != null) {
                services.add(service);
                // Logging follows only a real addition, since a null service is skipped entirely.
                printAllService();
            }
        }
    }

    public void removeService(BaseService service) {
        synchronized (instance) {
            if (service != null) {
                services.remove(service);
            }
            printAllService();
        }
    }

    public void removeService(Class<?> cls) {
        synchronized (instance) {
            if (cls != null) {
                // 遍历副本，避免删除时修改正在遍历的列表
                Iterator<BaseService> iterator = new ArrayList<BaseService>(services).iterator();
                while (iterator.hasNext()) {
                    BaseService service = iterator.next();
                    // Exact class match; every matching instance is removed, not just the first.
                    if (service.getClass().equals(cls)) {
                        removeService(service);
                    }
                }
                printAllService();
            }
        }
    }

    public Service getService(Class<?> cls) {
        synchronized (instance) {
            // A null class skips the search and falls through to return null.
            if (cls != null) {
                Iterator<BaseService> iterator = services.iterator();
                while (iterator.hasNext()) {
                    BaseService service = iterator.next();
                    if (service.getClass().equals(cls)) {
                        return service;
                    }
                }
            }
        }
        return null;
    }

    public void printAllService() {
        if (services != null && services.size() > 0) {
            LogUtils.d(tag, "[printAllService]------------------------------");
            for (int i = 0; i < services.size(); i++) {
                LogUtils.i(tag, "[printAllService]" + services.get(i));
            }
            LogUtils.d(tag, "[printAllService]------------------------------");
        }
    }

}
