/*
 * Gives dialog tests shared setup and helpers. Setup resets shared state, routes "/mine/service"
 * to RecordingMineService and starts the "main" pool. The cash helpers read and write the current
 * user's values on the test server. The waiting helpers poll the main looper until a dialog, toast
 * or ad view appears and fail the test after about five seconds. Subclasses call shown, click and
 * ad in the order a user would act.
 */
package component

import ad.AdPoolFactory
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.ys.peaswalk.MainActivity
import com.zm.common.util.DialogPoolManager
import configs.Constants
import livedata.CashMoneyLiveData
import livedata.CoinInfoLiveData
import livedata.LoginLiveData
import livedata.WxBindStateLiveData
import testing.Backend
import testing.unstick
import data.UserInfoEntity
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import service.IMineService

/** The app with the backend replacement and MainActivity, its "main" dialog pool started as the walk tab starts it. */
abstract class DialogTest {
    @get:Rule
    val backend = Backend()
    val server get() = backend.server
    lateinit var controller: ActivityController<MainActivity>
    val fm get() = controller.get().supportFragmentManager

    @Before
    fun startApp() {
        // Constants fields and the live data objects are process-wide and keep their values
        // between tests, so they are reset before MainActivity reads them.
        unstick(CashMoneyLiveData, CoinInfoLiveData, LoginLiveData, WxBindStateLiveData)
        Constants.UID = 7
        Constants.BIND_ALIPAY = ""
        Constants.IS_TOURIST = true
        Constants.RED_PACKET_SEE_SUM = 0
        RecordingMineService.calls.clear()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The provider route makes ARouter hand out RecordingMineService wherever the app looks up
        // the mine service.
        ARouter.getInstance().addRouteGroup(IRouteGroup {
            it["/mine/service"] = RouteMeta.build(RouteType.PROVIDER, RecordingMineService::class.java, "/mine/service", "mine", null, -1, Int.MIN_VALUE)
        })
        DialogPoolManager.create("main").start()
    }

    @After
    fun stopApp() {
        controller.destroy()
    }

    fun cash(units: Long) {
        server.user(Constants.UID).values["cash"] = units
    }

    fun cash() = server.user(Constants.UID).values["cash"]

    /** Idles the main thread until [what] holds, the backend's answers arriving meanwhile. */
    fun waitFor(what: () -> Boolean) {
        // 250 rounds of 20 ms give about five seconds. The sleep lets the backend's answers, which
        // arrive off the main thread, post back before the next idle.
        repeat(250) {
            ShadowLooper.idleMainLooper()
            if (what()) return
            Thread.sleep(20)
        }
        // The message lists the attached fragments, which shows what was up when the wait ran out.
        fail("timed out: ${fm.fragments}")
    }

    inline fun <reified T : BaseDialogFragment> shown(): T {
        var dialog: T? = null
        waitFor {
            // Only a dialog whose window is showing counts, not one that is merely added.
            dialog = fm.fragments.filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }
            dialog != null
        }
        return dialog!!
    }

    fun click(dialog: BaseDialogFragment, id: Int) = dialog.requireView().findViewById<View>(id).performClick()

    fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    fun ad(dialog: BaseDialogFragment): View {
        val ads = ArrayList<View>()
        waitFor {
            // Finds ad views by a content description containing "ad". single() fails if more than
            // one matches.
            dialog.requireView().findViewsWithText(ads, "ad", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            ads.isNotEmpty()
        }
        return ads.single()
    }

    /** Closes the stand-in's ad before its end, as a person who leaves the video does. */
    fun closeAdEarly(dialog: BaseDialogFragment) {
        val ad = ad(dialog)
        val listener = shadowOf(ad).onClickListener
        // Reflection scans the click listener's fields for the AdPoolFactory.AdHandle it holds,
        // then reads that handle's private adClose function.
        val handle = listener.javaClass.declaredFields.map { it.isAccessible = true; it.get(listener) }
            .first { it is AdPoolFactory.AdHandle }
        val close = AdPoolFactory.AdHandle::class.java.getDeclaredField("adClose").apply { isAccessible = true }.get(handle)
        (ad.parent as ViewGroup).removeView(ad)
        @Suppress("UNCHECKED_CAST")
        (close as () -> Unit)()
    }
}

/**
 * Records the names of the login, bind and authorisation calls in a shared list that DialogTest
 * clears before each test. Its other members do nothing.
 */
class RecordingMineService : IMineService {
    override fun init(context: android.content.Context?) {}
    override fun alipayAuth() { calls.add("alipayAuth") }
    override fun initUserTemp() = false
    override fun updateUser(user: UserInfoEntity) {}
    override fun wechatBind(type: String) { calls.add("wechatBind") }
    override fun wechatLogin() { calls.add("wechatLogin") }

    companion object {
        val calls = mutableListOf<String>()
    }
}
