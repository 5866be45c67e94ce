// Stand-in for the Huawei video editor AI SDK's ObjectWrapper (binary SDK, not available here).
// Run-only: an in-process wrapper, so that VideoSelectionImpl can unwrap its Context.
package com.huawei.hms.videoeditor.ai.loader.utils;

import android.os.Binder;
import android.os.IBinder;

import com.huawei.hms.videoeditor.ai.loader.IObjectWrapper;

public class ObjectWrapper extends Binder implements IObjectWrapper {

    private final Object object;

    private ObjectWrapper(Object object) {
        this.object = object;
    }

    public static IObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }

    /**
     * Returns null for null or for a wrapper not made by wrap.
     */
    public static Object unwrap(IObjectWrapper wrapper) {
        if (wrapper instanceof ObjectWrapper) {
            return ((ObjectWrapper) wrapper).object;
        }
        return null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
