/*
 * Runs command arrays through a Dagger-injected ProcessCore and forwards each callback to
 * registered ResponseHandlerProxy listeners. getInstance builds the single instance, which injects
 * processCore and loads the binary; runCommand then sends non-empty commands to
 * processCore.execute. mIsRunning is set on start and progress and cleared on success, failure and
 * finish. While it is set, removeResponseHandler parks proxies in mProxiesTemp so they get no more
 * callbacks, and a background thread deletes them once the flag clears. An optional CallBack hears
 * about load failures and finished commands.
 */
package com.briretra.medialib.manager;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.briretra.medialib.dagger.DaggerDependencyModule;
import com.briretra.medialib.exceptions.CommandAlreadyRunningException;
import com.briretra.medialib.exceptions.NotSupportedException;
import com.briretra.medialib.handler.CoreExecuteBinaryResponseHandler;
import com.briretra.medialib.handler.LoadBinaryResponseHandler;
import com.briretra.medialib.processcore.ProcessCore;
import com.briretra.baselibrary.utils.LogUtils;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FmMediaManager {

    private static final String TAG = "FmMediaManager";

    /**
     * Filled by objectGraph.inject in initWithFFmpeg before loadCoreBinary uses it.
     */
    @Inject public ProcessCore processCore;
    private static FmMediaManager sInstance;
    private Context mContext;
    /**
     * True from onStart or onProgress until onSuccess, onFailure or onFinish;
     * removeResponseHandler and the removal thread's wait loop both read it.
     */
    private boolean mIsRunning = false;

    /**
     * Registered listeners in insertion order; created lazily by addResponseHandler, so it is null
     * until the first add.
     */
    private List<ResponseHandlerProxy> mProxies;
    /**
     * Proxies removed while a command runs; every forwarding loop skips any proxy found among
     * these values.
     */
    private Map<String,ResponseHandlerProxy> mProxiesTemp;
    /**
     * The pending removal thread, or null when none is waiting; removeResponseHandler starts at
     * most one at a time.
     */
    private Thread mRemoveThread;

    public FmMediaManager() {
    }

    /**
     * Does the full setup, so the instance has processCore injected and the binary load requested
     * before getInstance returns.
     */
    private FmMediaManager(Context context) {
        mContext = context;
        initWithFFmpeg();
    }

    /**
     * 单例获得对象
     */
    public synchronized static FmMediaManager getInstance(Context context) {
        // Only the first caller's Context is kept; later calls return the same instance and ignore
        // their argument.
        if (sInstance == null) {
            synchronized (FmMediaManager.class) {
                if (sInstance == null)
                    sInstance = new FmMediaManager(context);
            }
        }
        return sInstance;
    }

    /**
     * 初始化ProcessCore
     */
    public void initWithFFmpeg() {
        // Builds a fresh graph on each call and injects processCore through the @Inject field.
        ObjectGraph objectGraph = ObjectGraph.create(new DaggerDependencyModule(mContext));
        objectGraph.inject(this);
        loadCoreBinary();
    }

    //加载ffmpeg binary
    private void loadCoreBinary() {
        try {
            // A load failure reported through onFailure and a NotSupportedException thrown here
            // both lead to the same dialog request.
            processCore.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    // callBack can only be set through setCallBack, which cannot run before the
                    // constructor that reaches this method has returned.
                    if (callBack != null) {
                        callBack.showUnsupportedExceptionDialog();
                    }
                }
            });
        } catch (NotSupportedException e) {
            if (callBack != null) {
                callBack.showUnsupportedExceptionDialog();
            }
        }
    }

    /**
     * 执行命令(使用ffmpeg)
     */
    private void execCoreBinary(final String[] command) {
        try {
            // Each callback walks mProxies and skips proxies parked in mProxiesTemp, so a handler
            // removed mid-command gets no further events even while it is still in the list.
            processCore.execute(command, new CoreExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    LogUtils.e("FAILED with output : " + s);
                    if (mProxies != null) {
                        for (ResponseHandlerProxy proxy : mProxies) {
                            if (mProxiesTemp != null && mProxiesTemp.containsValue(proxy))
                                continue;
                            proxy.onFailure(s);
                        }
                    }
                    // Failure clears the flag but wakes no removal thread here; onSuccess and
                    // onFinish do that.
                    mIsRunning = false;
                }

                @Override
                public void onSuccess(String s) {
                    LogUtils.i("SUCCESS with output : " + s);
                    if (mProxies != null) {
                        for (ResponseHandlerProxy proxy : mProxies) {
                            if (mProxiesTemp != null && mProxiesTemp.containsValue(proxy))
                                continue;
                            proxy.onSuccess(s);
                        }
                    }
                    mIsRunning = false;
                    // Called after the flag is cleared, so the removal thread's loop sees false
                    // and goes on to prune.
                    notifyRemoveThread();
                }

                @Override
                public void onProgress(String s) {
                    LogUtils.i("progress: " + s);
                    // Progress also sets the flag, so removals keep being deferred while output
                    // arrives.
                    mIsRunning = true;
                    if (mProxies != null) {
                        for (ResponseHandlerProxy proxy : mProxies) {
                            if (mProxiesTemp != null && mProxiesTemp.containsValue(proxy))
                                continue;
                            proxy.onProgress(s);
                        }
                    }
                }

                @Override
                public void onStart() {
                    LogUtils.d(TAG, "Started command : processCore " + command.toString());
                    mIsRunning = true;
                    if (mProxies != null) {
                        for (ResponseHandlerProxy proxy : mProxies) {
                            if (mProxiesTemp != null && mProxiesTemp.containsValue(proxy))
                                continue;
                            proxy.onStart();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    LogUtils.d(TAG, "Finished command : processCore " + command.toString());
                    // Holds the manager lock so add, remove and the removal thread, which all take
                    // that lock, cannot change mProxies during this loop.
                    synchronized (FmMediaManager.this) {
                        if (mProxies != null) {
                            for (ResponseHandlerProxy proxy : mProxies) {
                                if (mProxiesTemp != null && mProxiesTemp.containsValue(proxy))
                                    continue;
                                proxy.onFinish();
                            }
                        }
                    }
                    // Fires once per command that reaches onFinish, after every active proxy has
                    // been told.
                    if (callBack != null) {
                        callBack.postFragmentEvent();
                    }
                    // The flag is cleared before the wake-up, in the same order as in onSuccess.
                    mIsRunning = false;
                    notifyRemoveThread();
                }
            });
        } catch (CommandAlreadyRunningException e) {
            // Every active proxy gets the exception name as its failure message; the running
            // command keeps the flag set, so pending removals wait until it ends.
            if (mProxies != null) {
                for (ResponseHandlerProxy proxy : mProxies) {
                    if (mProxiesTemp != null && mProxiesTemp.containsValue(proxy))
                        continue;
                    proxy.onFailure("CommandAlreadyRunningException");
                }
            }
            notifyRemoveThread();
        }
    }

    /**
     * 入口:运行命令
     */
    public void runCommand(String[] command) {
        // An empty array only shows a long toast on mContext and never reaches processCore.
        if (command.length != 0) {
            execCoreBinary(command);
        } else {
            Toast toast = Toast.makeText(mContext, "命令出错(为空)", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * 添加代理
     */
    public synchronized void addResponseHandler(ResponseHandlerProxy handlerProxy){
        // Null is ignored; adding the same proxy twice makes it receive each event twice.
        if (handlerProxy == null)
            return;

        if (mProxies == null)
            mProxies = new ArrayList<>();

        mProxies.add(handlerProxy);
        Log.e(TAG,"ResponseHandlerProxy size:" + mProxies.size());
    }

    /**
     * 移除代理
     */
    public synchronized void removeResponseHandler(ResponseHandlerProxy handlerProxy){
        if (handlerProxy == null)
            return;

        // While a command runs, the proxy is only parked: it stops getting callbacks at once but
        // stays in mProxies until the removal thread prunes it.
        if (mIsRunning) {
            if (mProxiesTemp == null)
                mProxiesTemp = new HashMap<>();

            // Each key is the map size before insertion, so the first parked proxy gets "0" and
            // the second "1"; a proxy removed twice takes two keys.
            mProxiesTemp.put("" + mProxiesTemp.size(), handlerProxy);

            // While a removal thread is already waiting, later removals only add to the map it
            // will clear.
            if (mRemoveThread == null) {
                mRemoveThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Waits on the thread object, the monitor notifyRemoveThread notifies;
                            // the loop rechecks the flag on every wake, so a wake while still
                            // running just waits again.
                            synchronized (mRemoveThread) {
                                while (mIsRunning)
                                    mRemoveThread.wait();
                            }
                            // Under the manager lock, every list entry found among the parked
                            // values is dropped, duplicates included, and the batch is then
                            // cleared.
                            synchronized (FmMediaManager.this) {
                                Iterator<ResponseHandlerProxy> it = mProxies.iterator();
                                while (it.hasNext()) {
                                    ResponseHandlerProxy proxy = it.next();
                                    if (mProxiesTemp.containsValue(proxy)) {
                                        it.remove();
                                    }
                                }

                                mProxiesTemp.clear();
                                mRemoveThread = null;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Nulls the field only if it still points to this thread, so a newer
                            // removal thread started after the pruning block is not lost.
                            synchronized (FmMediaManager.this) {
                                if (mRemoveThread == this)
                                    mRemoveThread = null;
                            }
                        }
                    }
                };
                mRemoveThread.start();
            }
        }else {
            // With nothing running, every occurrence of this exact instance is removed at once,
            // compared by reference rather than equals.
            if (mProxies != null) {
                Iterator<ResponseHandlerProxy> it = mProxies.iterator();
                while (it.hasNext()) {
                    ResponseHandlerProxy proxy = it.next();
                    if (proxy == handlerProxy)
                        it.remove();
                }
            }
        }
    }

    /**
     * Takes the thread's own monitor so notifyAll is legal, waking the wait loop to recheck
     * mIsRunning; does nothing when no removal is pending.
     */
    private synchronized void notifyRemoveThread(){
        Thread removeThread = mRemoveThread;
        if (removeThread != null) {
            synchronized (removeThread) {
                try {
                    if (mRemoveThread != null)
                        mRemoveThread.notifyAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Optional; when null, both the unsupported dialog request and the post-finish event are
     * skipped.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void postFragmentEvent();

        void showUnsupportedExceptionDialog();
    }

    /**
     * 命令执行状态代理
     */
    public interface ResponseHandlerProxy{

        /**
         * Carries the same events as the execute callbacks except the integer progress overload,
         * which the manager never forwards.
         */
        void onSuccess(String message);

        void onProgress(String message);

        void onFailure(String message);

        void onStart();

        void onFinish();
    }
}
