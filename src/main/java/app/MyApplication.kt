/*
 * Sets up the process-wide services once, in onCreate: the router, the activity stack, the ad
 * strategy, the policy and turntable configs, the mine service, and a watch on foreground and
 * background. Some calls depend on others. initRouter must register the routes before
 * "/mine/service" is looked up. ActivityStackManager is registered here, before any activity
 * exists, so it sees every activity. The companion keeps a background flag that the process
 * lifecycle callback writes and isBack reads.
 */
package app

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$hw_run`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$main`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$mine`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_mine`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_news`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_task`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$module_walk`
import com.bravavik.android.lifecycle.AppStateCallback
import com.bravavik.android.stack.ActivityStackManager
import com.bravavik.android.strategy.AdStrategyManager
import com.bravavik.android.strategy.StrategyConfig
import com.bravavik.android.visible.VisibleChangeLiveData
import com.ys.peaswalk.BuildConfig
import com.zm.common.BaseApplication
import com.zm.common.router.KueRouter
import com.zm.common.util.DynamicPolicyManager
import com.zm.common.util.TurnTablConfigUtils
import com.zm.sdk_badge.LifecyclerChecker
import service.IMineService

open class MyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        KueRouter.init(this)
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance())
        initRouter()
        AdStrategyManager.getInstance().init(this, StrategyConfig())
        DynamicPolicyManager.initLocalParam()
        DynamicPolicyManager.initParam()
        TurnTablConfigUtils.initConfigs()
        // ARouter calls the provider's init, which reads the stored user back, as it creates it
        KueRouter.service<IMineService>("/mine/service")
        // The callback keeps back and VisibleChangeLiveData in step. Going to the background sets
        // back to true and posts false; coming to the foreground sets back to false and posts
        // true. postValue lets this run off the main thread.
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecyclerChecker(object : AppStateCallback {
            override fun onBackground() {
                back = true
                VisibleChangeLiveData.postValue(false)
            }

            override fun onForeground() {
                back = false
                VisibleChangeLiveData.postValue(true)
            }
        }))
    }

    /**
     * ARouter finds its route tables by scanning the dex; where there is none to scan it takes the
     * list it saved for this version, so the api's own tables are saved before init. The app's
     * groups are then added by hand.
     */
    private fun initRouter() {
        // commit writes synchronously, so the saved class set and this build's version name and
        // code are in place when ARouter.init reads them on the next line. Because they match,
        // ARouter takes the saved set instead of scanning.
        getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", setOf(
                "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi"))
            .putString("LAST_VERSION_NAME", BuildConfig.VERSION_NAME)
            .putInt("LAST_VERSION_CODE", BuildConfig.VERSION_CODE)
            .commit()
        ARouter.init(this)
        // Each group's loadInto puts its paths into ARouter's table. A path whose group is not
        // added here cannot be navigated to.
        listOf<IRouteGroup>(
            `ARouter$$Group$$main`(),
            `ARouter$$Group$$module_task`(),
            `ARouter$$Group$$module_walk`(),
            `ARouter$$Group$$hw_run`(),
            `ARouter$$Group$$module_mine`(),
            `ARouter$$Group$$mine`(),
            `ARouter$$Group$$module_news`()
        ).forEach { ARouter.getInstance().addRouteGroup(it) }
    }

    companion object {
        /**
         * Starts false; only the lifecycle callback above changes it.
         */
        private var back = false

        /**
         * JvmStatic lets Java call MyApplication.getContext() and isBack() without going through
         * Companion.
         */
        @JvmStatic
        fun getContext(): Context = app

        /** True while the app is in the background. */
        @JvmStatic
        fun isBack() = back
    }
}
