package com.briretra.medialib.handler;

/**
 * Callbacks for loading the binary: success or failure with no payload.
 */
public interface CoreLoadBinaryResponseHandler extends ResponseHandler {

	void onFailure();

	void onSuccess();
}
