/*
 * Sends one request synchronously and returns its parsed result. GET and POST go through
 * OkHttpMethod and uploads through HttpClientMethod, then ResponseHandler parses the reply and
 * posts it on the event bus.
 */
package com.briretra.baselibrary.net;

import com.briretra.baselibrary.framework.BaseEntity;
import com.briretra.baselibrary.utils.LogUtils;

public class RequestTarget {

	private final String TAG = getClass().getSimpleName();
	private ResponseHandler handler;

	public BaseEntity postEntity(RequestObject r) {
		HttpClientMethod httpClientMethod = new HttpClientMethod();
		OkHttpMethod okHttpMethod = new OkHttpMethod();
		ResponseObject responseObject = null;

		try {
			// Any other type, or an exception, leaves responseObject null, which ResponseHandler
			// turns into an error post on the entity of r.
			if (r.getType() == NetWorkConstant.TYPE_GET) {
				responseObject = okHttpMethod.execute(r);
			} else if (r.getType() == NetWorkConstant.TYPE_POST) {
				responseObject = okHttpMethod.execute(r);
			} else if (r.getType() == NetWorkConstant.TYPE_UPLOAD) {
				responseObject = httpClientMethod.execute(r);
			}
		} catch (Exception e) {
			LogUtils.e(e);
		}

		handler = new ResponseHandler(responseObject, r.getEntity());
		handler.handle();

		return handler.getEntity();
	}

}
