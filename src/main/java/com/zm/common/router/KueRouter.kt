package com.zm.common.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.zm.common.BaseApplication

/**
 * Routes by path through ARouter. A fragment route is shown over the current page and left
 * with [back]; an activity route is started.
 */
object KueRouter {

    @JvmField
    var mLastClickTime = 0L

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
        val postcard = ARouter.getInstance().build(path).greenChannel()
        params.forEach { (key, value) ->
            when (value) {
                is Int -> postcard.withInt(key, value)
                is Boolean -> postcard.withBoolean(key, value)
                else -> postcard.withString(key, value?.toString())
            }
        }
        val target = postcard.navigation(context)
        val activity = current as? FragmentActivity
        if (target is Fragment && activity != null) {
            target.arguments = postcard.extras
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, target, path)
                .addToBackStack(path)
                .commitAllowingStateLoss()
        }
    }

    fun pushUri(uri: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Leaves the page in front: a pushed fragment, else the activity. */
    fun back() {
        val activity = current ?: return
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager
        if (fragments != null && fragments.backStackEntryCount > 0) fragments.popBackStack() else activity.finish()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> service(routerUrl: String): T = ARouter.getInstance().build(routerUrl).greenChannel().navigation() as T
}
