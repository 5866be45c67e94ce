package com.briretra.medialib.handler;

/**
 * Package-private base holding the start and finish callbacks shared by both handler kinds.
 */
interface ResponseHandler {

    void onStart();

    void onFinish();
}
