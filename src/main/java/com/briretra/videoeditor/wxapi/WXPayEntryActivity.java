/*
 * Receives WeChat Open SDK callbacks: onCreate and onNewIntent hand the delivering intent to an
 * IWXAPI, which calls back onReq or onResp. Only pay responses are acted on. Unless the user
 * cancelled, the result code is sent as extras to a payment activity loaded by class name; if that
 * class is missing, a successful result is posted on the default EventBus instead. Every pay
 * response then finishes this activity.
 */
package com.briretra.videoeditor.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
	/**
	 * Extra key and value put on the intent that opens the payment activity, next to the result
	 * code under RESULT_NAME.
	 */
	public static final String TYPE = "type";
	public static final String WX_PAY = "wx_pay";
	public static final String RESULT_NAME = "wx_pay_result";
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        Log.e(TAG, "onCreate");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent makes getIntent return this delivery, so the new callback is
		// handled rather than the one that created the activity.
		setIntent(intent);
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.e(TAG, "onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onResp");
		onResponse(resp, this);
	}
	
	private void onResponse(BaseResp resp, Context context) {
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Log.i(TAG, "onResponse: 支付回调 response.errCode = " + resp.errCode);

			String modelPath = "com.screeclibinvoke.component.activity.PayActivity";

			try {
				if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
					Log.i(TAG, "onResponse: 支付回调 准备打开" + resp);
					Class<?> modelClass = Class.forName(modelPath);
					Intent intent = new Intent(context, modelClass);
					intent.putExtra(TYPE, WX_PAY);
					intent.putExtra(RESULT_NAME, resp.errCode);
					context.startActivity(intent);
				}
			} catch (ClassNotFoundException e) {
				// Reached only when the payment class cannot be loaded; only ERR_OK is broadcast
				// then, and other results are just logged.
				if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
					EventBus.getDefault().post(new WeiXinRespEvent(resp.errCode));
				}
				Log.i(TAG, "onResponse: 支付回调 打开失败" + resp);
				e.printStackTrace();
			}
			finish();
		}
	}
}
