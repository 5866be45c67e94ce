/*
 * Dagger ObjectGraph module that injects FmMediaManager and provides one ProcessCore per graph.
 */
package com.briretra.medialib.dagger;

import android.content.Context;

import com.briretra.medialib.manager.FmMediaManager;
import com.briretra.medialib.processcore.ProcessCore;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
	injects = {FmMediaManager.class}
)
public class DaggerDependencyModule {

    private final Context context;


    public DaggerDependencyModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    ProcessCore provideFFmpeg() {
        // getApplicationContext is taken here, so the constructor's Context itself is not passed
        // to ProcessCore.
        return ProcessCore.getInstance(context.getApplicationContext());
    }

}
