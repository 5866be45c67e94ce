package com.briretra.medialib.handler;

/**
 * Empty implementation of the load callbacks, so a caller such as FmMediaManager can override only
 * onFailure.
 */
public class LoadBinaryResponseHandler implements CoreLoadBinaryResponseHandler {

	@Override
	public void onFailure() {}

	@Override
	public void onSuccess() {}

	@Override
	public void onStart() {}

	@Override
	public void onFinish() {}
}
