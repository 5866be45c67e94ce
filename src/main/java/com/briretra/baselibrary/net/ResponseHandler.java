/*
 * Turns a raw response into an entity and broadcasts it on the default EventBus. The constructor
 * keeps a fallback entity for errors and clones the entity of the response. handle() parses the
 * result string with Gson into that entity's runtime class. It then posts the ResponseObject
 * followed by the parsed entity, or posts the fallback marked as failed.
 */
package com.briretra.baselibrary.net;

import com.google.gson.Gson;
import com.briretra.baselibrary.framework.BaseEntity;
import com.briretra.baselibrary.framework.BaseResponseEntity;
import com.briretra.baselibrary.utils.LogUtils;

import de.greenrobot.event.EventBus;

public class ResponseHandler {

	private final String TAG = getClass().getSimpleName();

	private ResponseObject responseObject;
	private BaseEntity entity;
	private final BaseResponseEntity emptyEntity;
	private final Gson gson = new Gson();
	private BaseEntity tmpEntity;
	private BaseEntity newEntity;

	public ResponseHandler(ResponseObject r, BaseResponseEntity e) {

		// Kept even when r is null, so postErr can still report the failure.
		this.emptyEntity = e;
		if (r == null) {
			return;
		}
		this.responseObject = r;
		this.entity = r.getEntity();
		if (entity == null) {
			return;
		}
		newEntity = (BaseResponseEntity) entity.clone();
		tmpEntity = (BaseResponseEntity) entity.clone();

	}

	public BaseEntity getEntity() {
		return entity;
	}

	public void handle() {
		if (entity == null || responseObject == null) {
			postErr();
			return;
		}

		String result = responseObject.getResultString();

		try {
			// Gson yields null for an empty result string. postEventBus then posts the response's
			// own entity with the error message instead.
			entity = gson.fromJson(result, tmpEntity.getClass());
			EventBus.getDefault().post(responseObject);
			postEventBus();
		} catch (Exception e) {
			LogUtils.e(e);
			// Clearing entity makes getEntity return null to the caller after a parse failure.
			entity = null;
			postErr();
		}

	}

	private void postErr() {
		if (emptyEntity != null) {
			emptyEntity.setResult(false);
			emptyEntity.setMsg("数据请求异常，请重新尝试！");
			EventBus.getDefault().post(emptyEntity);
		}

	}

	private void postEventBus() {
		if (entity != null) {
			EventBus.getDefault().post(convert(entity));
		} else {
			if (responseObject.getEntity() != null) {
				responseObject.getEntity().setMsg("数据请求异常，请重新尝试！");
				EventBus.getDefault().post(responseObject.getEntity());
			}
		}
	}

	private BaseEntity convert(BaseEntity entity2) {

		if (entity2 == null) {
			return newEntity;
		}

		return entity2;
	}

}
