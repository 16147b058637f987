/*
 * Tests the mine service's user storage and Alipay binding against a local backend. Stored users
 * are read back from the user database, and auth answers are heard on AlipayAuthResult. Backend
 * state shows what was bound. The auth outcome is steered by the alipay.resultStatus property and
 * by the auth code passed in.
 */
package com.ys.module.mine.service

import androidx.lifecycle.Observer
import com.bravavik.android.ac.AlipayAuthResult
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.ys.module.mine.settle
import com.ys.module.mine.waitFor
import com.ys.peaswalk.MainActivity
import com.zm.common.router.KueRouter
import com.zm.common.util.DialogPoolManager
import component.TakeCashSelectDialog
import configs.Constants
import data.UserInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.BackendServer
import service.IMineService
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MineServiceTest {

    private val server = BackendServer().also { System.setProperty("kue.base.url", it.start(0)) }
    private val service = KueRouter.service<IMineService>("/mine/service")
    /**
     * A getter, so every read asks the helper for the dao again.
     */
    private val dao get() = UserDatabaseHelper.getInstance().userDatabase.userInfoDao()

    @After
    fun stop() {
        settle()
        server.stop()
    }

    /**
     * Read on the IO dispatcher and blocked on, off the main thread.
     */
    private fun stored() = runBlocking(Dispatchers.IO) { dao.getOnlineUser() }

    private val results = mutableListOf<String>()

    /** MainActivity, with [results] hearing the Alipay auth channel. */
    private fun startApp() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        AlipayAuthResult.instance.observe(it, Observer { result -> results.add(result) })
    }

    @Test
    fun updateUserStoresTheOnlyUserAndInitReadsItBack() {
        service.updateUser(UserInfoEntity(id = 31, user_name = "甲", member = 1))
        waitFor { stored()?.id == 31 }
        // A member is not a tourist.
        assertEquals(false, Constants.IS_TOURIST)
        service.updateUser(UserInfoEntity(id = 32, user_name = "乙", member = 0, aliPayUserId = "2088"))
        waitFor { stored()?.id == 32 }
        // The second user replaced the first, so one row remains.
        assertEquals(1, UserDatabaseHelper.getInstance().userDatabase.openHelper.readableDatabase
            .query("SELECT id FROM UserInfoEntity").use { it.count })

        Constants.UID = 0
        Constants.BIND_ALIPAY = ""
        Constants.IS_TOURIST = false
        // The constants were cleared first, so the values read afterwards come from the stored
        // user 32; its member 0 makes it a tourist.
        service.init(null)
        waitFor { Constants.UID == 32 }
        assertEquals("乙", Constants.USER_NAME)
        assertEquals("2088", Constants.BIND_ALIPAY)
        assertTrue(Constants.IS_TOURIST)
    }

    @Test
    fun alipayAuthBindsThroughTheBackendAndNotifiesTheUserId() {
        Constants.UID = 33
        Constants.BIND_ALIPAY = ""
        startApp()
        service.alipayAuth()
        waitFor { results.isNotEmpty() }
        val userId = server.user(33).values["aliPayUserId"] as String
        assertTrue(userId.startsWith("2088"))
        // One notification, carrying the same id that the backend stored and Constants now hold.
        assertEquals(listOf(userId), results)
        assertEquals(userId, Constants.BIND_ALIPAY)
    }

    @Test
    fun aCancelledAnswerAnEmptyCodeOrARefusedCodeNotifiesNothingBound() {
        Constants.UID = 34
        Constants.BIND_ALIPAY = ""
        // The take-cash dialog is open first; the cancelled auth then queues aliPayAuthFailDialog
        // in the main pool.
        TakeCashSelectDialog.newInstance().show(startApp().supportFragmentManager, "takeCash")
        System.setProperty("alipay.resultStatus", "6001")
        try {
            service.alipayAuth()
            waitFor { results.size == 1 && DialogPoolManager.create("main").isHaveQueueDialog("aliPayAuthFailDialog") }
        } finally {
            // Cleared in finally, so later auth calls are not steered by it even when the wait
            // fails.
            System.clearProperty("alipay.resultStatus")
        }
        // granted, but a request with no target_id gets no auth code
        AlipayAuthRunnable("app_id=1").run()
        waitFor { results.size == 2 }
        assertEquals(null, server.user(34).values["aliPayUserId"])

        // an auth code is taken once
        thread { repeat(2) { UserInfoViewModel.getRepository().alipayAuth("code-1") } }.join()
        // Both calls run one after the other on a single background thread. The first binds and
        // notifies the id; the second is refused with an empty result.
        waitFor { results.size == 4 }
        // The results in order: the cancel, the request with no target, the first use of the code,
        // the second.
        assertEquals(listOf("", "", server.user(34).values["aliPayUserId"], ""), results)
    }
}
