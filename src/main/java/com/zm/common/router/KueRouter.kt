/*
 * Tracks the current activity through lifecycle callbacks, which init must register first, and
 * uses it to show fragment routes and to leave pages; services are also fetched here by route.
 */
package com.zm.common.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.common.BaseApplication

/**
 * Routes by path through ARouter. A fragment route is shown over the current page and left
 * with [back]; an activity route is started.
 */
object KueRouter {

    @JvmField
    var mLastClickTime = 0L

    /**
     * Set on create and on resume, and cleared only when that same activity is destroyed.
     */
    private var current: Activity? = null

    /** The page in front, or the application when none is. */
    val context: Context get() = current ?: BaseApplication.app

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { current = activity }
            override fun onActivityDestroyed(activity: Activity) { if (current === activity) current = null }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { current = activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun push(path: String, params: Map<String, Any?> = emptyMap()) {
        // greenChannel skips ARouter's interceptors.
        val postcard = ARouter.getInstance().build(path).greenChannel()
        params.forEach { (key, value) ->
            when (value) {
                is Int -> postcard.withInt(key, value)
                is Boolean -> postcard.withBoolean(key, value)
                else -> postcard.withString(key, value?.toString())
            }
        }
        show(postcard)
    }

    /** Opens the route the uri's path names, its query as the parameters; a uri that names none opens nothing. */
    fun pushUri(uri: String) {
        show(runCatching { ARouter.getInstance().build(Uri.parse(uri)).greenChannel() }.getOrNull() ?: return)
    }

    private fun show(postcard: Postcard) {
        // For an activity route this starts the activity; for a fragment route it returns a new
        // instance, which is shown only when the tracked activity is a FragmentActivity.
        val target = postcard.navigation(context)
        val activity = current as? FragmentActivity
        if (target is Fragment && activity != null) {
            target.arguments = postcard.extras
            // Added over the whole content area and put on the back stack under the route path, so
            // back pops it; state loss is allowed so a late push does not throw after the page has
            // saved its state.
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, target, postcard.path)
                .addToBackStack(postcard.path)
                .commitAllowingStateLoss()
        }
    }

    /** Leaves the page in front: a pushed fragment, else the activity. */
    fun back() {
        val activity = current ?: return
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager
        // Any back stack entry counts, including ones this router did not add.
        if (fragments != null && fragments.backStackEntryCount > 0) fragments.popBackStack() else activity.finish()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> service(routerUrl: String): T = ARouter.getInstance().build(routerUrl).greenChannel().navigation() as T
}
