/*
 * Forwards the start and stop events of the Lifecycle it is registered on to an AppStateCallback,
 * logging each one; ON_START maps to onForeground and ON_STOP to onBackground.
 */
package com.zm.sdk_badge;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bravavik.android.lifecycle.AppStateCallback;

public class LifecyclerChecker implements LifecycleObserver {
    /**
     * May be null, in which case events are only logged.
     */
    private AppStateCallback callback;
    public LifecyclerChecker(AppStateCallback callback){
        this.callback = callback;

    }



    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
        Log.e("LifecyclerChecker", "LifecycleChecker onAppBackground ON_STOP");
        if (callback!=null){
            // Errors thrown by the callback are caught here so they do not propagate into
            // lifecycle dispatch.
            try {
                callback.onBackground();
            } catch (Throwable throwable) {
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        Log.e("LifecyclerChecker", "LifecycleChecker onAppForeground ON_START");
        if (callback!=null){
            try {
                callback.onForeground();
            } catch (Throwable throwable) {
            }
        }
    }
}
