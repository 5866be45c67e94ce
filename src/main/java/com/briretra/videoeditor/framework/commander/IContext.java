/*
 * Contract for anything that can return an Android Context on request.
 */
package com.briretra.videoeditor.framework.commander;

import android.content.Context;

public interface IContext {

    Context getContext() ;
}
