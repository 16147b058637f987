/*
 * Runs the WeChat login and bind flows end to end against a local backend. The app's dialogs start
 * a request; answer() then plays WeChat's side by sending an auth response to the app and running
 * the entry activity that response starts. The test waits for the backend and the screens to
 * change. JUnit builds a new instance per test, so every test gets a fresh backend and
 * MainActivity.
 */
package com.sy.hyd.wxapi

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.ys.module.mine.R
import com.ys.module.mine.settle
import com.ys.peaswalk.MainActivity
import com.zm.common.router.KueRouter
import com.zm.common.util.DialogPool.PriorityDialog
import com.zm.common.util.DialogPoolManager
import component.AuthFailDialog
import component.TakeCashSelectDialog
import component.WithDrawResultDialog
import configs.Constants
import data.UserInfoEntity
import livedata.LoginLiveData
import livedata.WxBindStateLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import service.OnBottomNavigationSelected
import testing.await
import testing.closeLeftDialogs
import testing.unstick

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {

    /**
     * Started first, with its address put into kue.base.url, so that the MainActivity built on the
     * next line talks to it.
     */
    private val server = BackendServer().also { System.setProperty("kue.base.url", it.start(0)) }
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity: FragmentActivity = main.get().also { closeLeftDialogs(it.supportFragmentManager) }

    @After
    fun stop() {
        // Lets answers still in flight arrive before the activity and the backend go away.
        settle()
        main.destroy()
        server.stop()
    }

    /** Lets the answers arrive; the clock stands still, so the walk tab's timed dialogs keep out of the way. */
    private fun waitFor(done: () -> Boolean) {
        await(done)
        assertTrue(done())
    }

    /** WeChat's part: its answer to the app's authorisation request, sent to the app's entry activity over the app. */
    private fun answer(state: String, code: String?, errCode: Int = BaseResp.ErrCode.ERR_OK) {
        val app = RuntimeEnvironment.getApplication()
        // The state names the request being answered: wechatLogin or wechatBind_2 in the tests
        // below.
        val extras = Bundle().also { SendAuth.Resp().apply { this.errCode = errCode; this.code = code; this.state = state }.toBundle(it) }
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // Sending starts the app's entry activity; its intent is taken below from the
        // started-activity queue.
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; bundle = extras; content = "" })
        // MainActivity is paused while the entry activity runs and resumed afterwards, as when
        // another app comes to the front and then returns.
        main.pause()
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).create().destroy()
        main.resume()
    }

    private fun openTakeCash(): TakeCashSelectDialog {
        // Seeded before the dialog is made, so its first load sees 125000, which it reports as
        // money 125.
        server.user(Constants.UID).values["cash"] = 125000L
        val dialog = TakeCashSelectDialog.newInstance()
        // Shown through the main dialog pool with priority 1.
        DialogPoolManager.create("main").put(PriorityDialog(dialog, "TakeCashSelectDialog", activity.supportFragmentManager, 1))
        waitFor { dialog.money == 125 }
        return dialog
    }

    /** My center, from the mine tab's first row; its WeChat row's right text. */
    private fun myCenterWechat(): () -> CharSequence {
        KueRouter.service<OnBottomNavigationSelected>("/main/service").switchFragment("/module_mine/index")
        val mine = activity.supportFragmentManager.findFragmentByTag("/module_mine/index")!!.requireView()
        // The first row opens my center; it is clicked only once the list has rows.
        waitFor { mine.findViewById<RecyclerView>(R.id.recycler_mine).childCount > 0 }
        mine.findViewById<RecyclerView>(R.id.recycler_mine).getChildAt(0).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("/module_mine/index/mycenter")?.view != null }
        val rows = activity.supportFragmentManager.findFragmentByTag("/module_mine/index/mycenter")!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_mine)
        waitFor { rows.childCount == 5 }
        // A lambda, so each call reads the row's current text after later answers.
        return { rows.getChildAt(4).findViewById<TextView>(R.id.txt_right).text }
    }

    private inline fun <reified T> shown() = waitFor {
        // reified lets the type be checked at run time; the dialog must be showing, not merely
        // added.
        activity.supportFragmentManager.fragments.any { it is T && (it as DialogFragment).dialog?.isShowing == true }
    }

    @Test
    fun wechatLogsATouristInThenBindsForTheWithdrawal() {
        unstick(LoginLiveData, WxBindStateLiveData)
        WxBindStateLiveData.value = UserInfoEntity(errorCode = 1) // an earlier test's bind is no answer for this user
        Constants.UID = 31
        Constants.IS_TOURIST = true
        val takeCash = openTakeCash()
        // Counted before the click, so the not-installed toast here and the one from the bind
        // request make two more.
        val toasts = ShadowToast.shownToastCount()
        takeCash.requireView().findViewById<View>(com.zm.libSettings.R.id.fl_config).performClick()
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())

        answer("wechatLogin", "alice.1")
        // logged in, the dialog asks WeChat for the bind (WeChat is not installed here: its toast again)
        waitFor { !Constants.IS_TOURIST && ShadowToast.shownToastCount() == toasts + 2 }
        // The login made the backend user a member.
        assertEquals(1, server.user(Constants.UID).values["member"])

        val wechat = myCenterWechat()
        assertEquals("未绑定", wechat())
        // The bind answer changes the right text and stores the WeChat id on the backend.
        answer("wechatBind_2", "alice.2")
        waitFor { wechat() == "已绑定" }
        assertEquals("wx_alice", server.user(Constants.UID).values["bingWx"])
        // the take-cash dialog went on to its progress dialog, which withdrew to WeChat
        shown<WithDrawResultDialog>()
        // The withdrawal took all 125000 of the cash.
        assertEquals(0L, server.user(Constants.UID).values["cash"])
    }

    @Test
    fun aRefusedAnswerShowsTheMessageAndTheAuthFailDialog() {
        unstick(LoginLiveData, WxBindStateLiveData)
        Constants.UID = 41
        server.user(41).values["member"] = 1
        myCenterWechat()
        openTakeCash()
        // A refused bind answer carries no code.
        answer("wechatBind_2", null, BaseResp.ErrCode.ERR_AUTH_DENIED)
        // The refusal shows both a snackbar with this message and the AuthFailDialog.
        waitFor {
            activity.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text == "微信授权失败"
        }
        shown<AuthFailDialog>()
    }
}
