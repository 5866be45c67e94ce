/*
 * Accessor for an object that supplies a Context of the given subtype.
 */
package com.briretra.videoeditor.framework;

import android.content.Context;

public interface Proxy<C extends Context> {
    C getContext();
}
