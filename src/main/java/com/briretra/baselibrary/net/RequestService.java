/*
 * Runs network requests and shared-request callbacks inside an Android service. The static
 * startRequestService overloads build an Intent carrying a RequestObject or a
 * BaseShareRequestEntity, then start the service through the AppManager context. onStartCommand
 * reads those extras back. A request goes to request(), which runs it through RequestHelper. A
 * shared entity goes to the static callback stored by the callback overload. The callback is one
 * static slot, so each registration replaces the one before it.
 */
package com.briretra.baselibrary.net;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.briretra.baselibrary.framework.BaseService;
import com.briretra.baselibrary.framework.BaseShareRequestEntity;
import com.briretra.baselibrary.framework.IRequest;
import com.briretra.baselibrary.manager.AppManager;
import com.briretra.baselibrary.utils.LogUtils;

public class RequestService extends BaseService {

	public static final String TAG = "RequestService";

	public interface CallBack
	{
		void callback(BaseShareRequestEntity requestEntity);
	}

	private final MyBinder myBinder = new MyBinder();
	public static class MyBinder extends Binder {

	}

	@Override
	public IBinder onBind(Intent arg0) {
		return myBinder;
	}


	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			RequestObject tempRequestObject = null;
			BaseShareRequestEntity shareRequestEntity = null;
			try {
				// Each extra is read in its own try, so a failed cast of one does not stop the
				// other from being read.
				tempRequestObject = (RequestObject) intent.getSerializableExtra("requestObject");
			}catch (Exception e){
				e.printStackTrace();
			}
			try{
			shareRequestEntity = (BaseShareRequestEntity) intent.getSerializableExtra("shareRequestObject");
			}catch (Exception e){
				e.printStackTrace();
			}
			// A RequestObject wins over a shared entity, though the public overloads only ever
			// attach one of the two.
			if (tempRequestObject != null) {
				request(tempRequestObject);
			}else if(shareRequestEntity!=null ){
			     if( mCallBack!=null){
					 mCallBack.callback(shareRequestEntity);
				 }
			}
		}
		// Requests are not redelivered, so a pending request is not restarted if the system kills
		// the process.
		return START_NOT_STICKY;
	}
	
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void request(RequestObject requestObject) {

		// Response objects that arrive here are dropped rather than executed again.
		if (requestObject instanceof ResponseObject) {
			return;
		}

		if (requestObject == null) {
			return;
		}
		IRequest eventBusId = (IRequest) AppManager.getInstance().currentActivity();
		RequestHelper helper = new RequestHelper<>();
		// Bind the request to the current activity only when one exists and the request asks for it
		if (eventBusId != null && requestObject.getA() == 0) {
			helper.doExecutor(eventBusId, requestObject);
		} else {
			helper.doExecutor(requestObject);
		}
		// A logging failure is caught so it cannot escape after the request has already been
		// handed off.
		try {
			LogUtils.d(TAG, "onEventMainThread/url=" + requestObject.getUrl());
		} catch (Exception e) {
			LogUtils.e(e);
		}

	}

	/**
	 * Set by the callback overload and read in onStartCommand. It stays set until the next
	 * callback registration replaces it, even with null.
	 */
	private static CallBack mCallBack;
	public static synchronized void startRequestService() {
		// With neither extra attached, onStartCommand only returns. The casts pick the private
		// overload.
		startRequestService((RequestObject) null, (BaseShareRequestEntity) null);
	}

	public static void startRequestService(RequestObject requestObject) {
		// Leaves the stored callback unchanged.
		startRequestService(requestObject, null);
	}

	public static void startRequestService(BaseShareRequestEntity baseShareRequestEntity,CallBack callBack) {
		// Stored before the service starts, so it is in place when onStartCommand reads it.
		mCallBack = callBack;
		startRequestService(null, baseShareRequestEntity);
	}
	private static void startRequestService(RequestObject requestObject,BaseShareRequestEntity baseShareRequestEntity) {
		Log.d(TAG, "**************************************************************************");
		Log.d(TAG, "**************************************************************************");
		Log.d(TAG, "**************************************************************************");
		Log.d(TAG, "**************************************************************************");
		Context context = AppManager.getInstance().getContext();
		Intent intent = new Intent(context, RequestService.class);
		// Extras are added only when non-null, which lets the null checks in onStartCommand choose
		// the path.
		if (requestObject != null) {
			intent.putExtra("requestObject", requestObject);
		}
		if(baseShareRequestEntity!=null){
			intent.putExtra("shareRequestObject",baseShareRequestEntity);
		}
		try {
			// A start failure is logged and swallowed, so callers get no sign that the request was
			// not queued.
			context.startService(intent);
		} catch (Exception e) {
			LogUtils.e(e);
		}
	}

	public static synchronized void stopRequestService() {
		Context context = AppManager.getInstance().getContext();
		Intent intent = new Intent(context, RequestService.class);
		try {
			context.stopService(intent);
		} catch (Exception e) {
			LogUtils.e(e);
		}
	}
}
