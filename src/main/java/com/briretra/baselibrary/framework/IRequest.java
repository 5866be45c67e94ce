package com.briretra.baselibrary.framework;

import com.briretra.baselibrary.net.RequestManager;

/**
 * Owner of the requests that RequestService ties to it (the current activity).
 */
public interface IRequest {

    RequestManager getRequest();
}
