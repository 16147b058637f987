/*
 * Keeps live activities in creation order, fed by the lifecycle callbacks MyApplication registers.
 */
package com.bravavik.android.stack

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The app's activities in the order they were created; registered at start. */
class ActivityStackManager private constructor() : Application.ActivityLifecycleCallbacks {

    private val stack = mutableListOf<Activity>()

    /**
     * This is the newest activity still alive, which need not be the one resumed. It is null when
     * none are alive.
     */
    fun getCurrentActivity(): Activity? = stack.lastOrNull()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only creation and destruction change the list; the other callbacks are empty.
        stack.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // A destroyed activity leaves the list, so the stack holds no reference to it afterwards.
        stack.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * lazy gives one shared instance, the same one MyApplication registers.
         */
        private val singleton by lazy { ActivityStackManager() }

        fun getInstance() = singleton
    }
}
