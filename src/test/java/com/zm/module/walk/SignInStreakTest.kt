/*
 * Exercises SingVM against the Backend rule. start observes both LiveData forever and keeps the
 * latest values in fields, and sign and load clear their field, trigger the call and await a new
 * value. daysPass rewrites the stored last sign-in date to stand for elapsed days, which is how
 * the streak rules are reached.
 */
package com.zm.module.walk

import configs.Constants
import com.zm.module.walk.data.SignListEntuty
import com.zm.module.walk.data.SignedReslut
import com.zm.module.walk.viewmodeule.SingVM
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.junit.Rule
import testing.Backend
import testing.await
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class SignInStreakTest {

    @get:Rule
    val backend = Backend()
    private val server get() = backend.server
    private val vm = SingVM()
    private var list: SignListEntuty? = null
    private var signed: SignedReslut? = null

    @Before
    fun start() {
        vm.signListData().observeForever { list = it }
        vm.signedData().observeForever { signed = it }
    }

    private fun sign(): SignedReslut? {
        // Both the captured result and the toast are cleared, so the wait ends on this call's
        // outcome, and a refused sign-in returns null with only a toast.
        signed = null
        ShadowToast.reset()
        vm.signToday()
        await { signed != null || ShadowToast.getLatestToast() != null }
        return signed
    }

    private fun load(): SignListEntuty {
        list = null
        vm.loadSignList()
        await { list != null }
        return list!!
    }

    /** Moves the stored last sign-in [days] back, as if that many days had passed. */
    private fun daysPass(days: Long) {
        server.user(Constants.UID).values["signInDate"] = LocalDate.now().minusDays(days).toString()
    }

    @Test
    fun streakCountsConsecutiveDaysAndRefusesASecondSignInADay() {
        assertEquals(0, load().continuity_days)
        // The first sign-in pays 100 with a streak of 1, and a second one on the same day is
        // refused.
        assertEquals(SignedReslut(100, 1), sign())
        assertEquals(null, sign())
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast())
        assertEquals(true, load().is_today_sign)

        // A one-day gap continues the streak to 2, which pays 150.
        daysPass(1)
        assertEquals(SignedReslut(150, 2), sign())
        // A two-day gap breaks the streak: the list shows 0 and the next sign-in starts again at
        // 1.
        daysPass(2)
        assertEquals(0, load().continuity_days)
        assertEquals(1, sign()!!.continuity_days)

        // after a full week the next day starts a new one
        server.user(Constants.UID).values["signInDays"] = 7
        daysPass(1)
        assertEquals(SignListEntuty(0, false, listOf(100, 150, 200, 250, 300, 350, 800)), load())
        assertEquals(1, sign()!!.continuity_days)
        // The total is the four sign-ins that paid: 100 on the first, 150 on the second, 100 after
        // the broken streak and 100 after the week reset.
        assertEquals(100 + 150 + 100 + 100, server.user(Constants.UID).values["coins"])
    }
}
