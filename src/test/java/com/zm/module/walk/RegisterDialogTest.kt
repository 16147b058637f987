/*
 * Shows RegisterDialog over MainActivity's fragment manager and drives a sign-in against the
 * Backend rule. The dialog loads the week, the sign button puts an ad into frame_ad, and clicking
 * that ad signs the user. It then closes the dialog, opens GetMoneyTipsDialog and stores
 * signInDays. Dialogs are found by tag, so a null lookup means dismissed.
 */
package com.zm.module.walk

import configs.Constants
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ys.peaswalk.MainActivity
import com.zm.module.walk.component.RegisterDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.junit.Rule
import testing.Backend
import testing.await

@RunWith(RobolectricTestRunner::class)
class RegisterDialogTest {

    @get:Rule
    val backend = Backend()
    private val server get() = backend.server
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    /** Opens the dialog as the walk tab's ll_sign does and waits for the week to load. */
    private fun open(): View {
        RegisterDialog.newInstance().show(activity.supportFragmentManager, "RegisterDialog")
        // The list's adapter is set only once the week has loaded, so its presence marks the
        // dialog as ready.
        await { dialog("RegisterDialog")?.view?.findViewById<RecyclerView>(R.id.rcy)?.adapter != null }
        return dialog("RegisterDialog")!!.requireView()
    }

    @Test
    fun watchedVideoSignsTodayThenTheButtonWaitsForTomorrow() {
        var view = open()
        val rcy = view.findViewById<RecyclerView>(R.id.rcy)
        // There are seven days, the first is worth 100, and the seventh item is laid out wider
        // than the first.
        assertEquals(7, rcy.adapter!!.itemCount)
        val first = rcy.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("100", first.findViewById<TextView>(R.id.tv_money).text)
        assertTrue(rcy.findViewHolderForAdapterPosition(6)!!.itemView.width > first.width)
        assertEquals("立即领取", view.findViewById<TextView>(R.id.tv_sign).text)

        // The sign tap places an ad view in frame_ad, and clicking that view counts as a watched
        // video, which sends the sign-in.
        view.findViewById<View>(R.id.tv_sign).performClick()
        view.findViewById<ViewGroup>(R.id.frame_ad).getChildAt(0).performClick()
        await { dialog("GetMoneyTipsDialog") != null }
        assertEquals("+100金币", dialog("GetMoneyTipsDialog")!!.requireView().findViewById<TextView>(R.id.tv_money).text)
        assertEquals(null, dialog("RegisterDialog"))
        assertEquals(1, server.user(Constants.UID).values["signInDays"])

        // Reopening after signing shows the waiting label, and a tap on it adds no ad.
        view = open()
        assertEquals("明天再来", view.findViewById<TextView>(R.id.tv_sign).text)
        view.findViewById<View>(R.id.tv_sign).performClick()
        assertEquals(0, view.findViewById<ViewGroup>(R.id.frame_ad).childCount)

        view.findViewById<View>(R.id.ll_remind).performClick()
        // The tips dialog appears only after the posted work runs.
        ShadowLooper.idleMainLooper()
        assertNotNull(dialog("RegisterTipsDialog"))
    }

    @Test
    fun videoClosedEarlyShowsTheFailDialogAndSignsNothing() {
        open()
        // the stand-in ad has no early close: this is the call its close callback makes then
        (dialog("RegisterDialog") as RegisterDialog).dealClose(false)
        ShadowLooper.idleMainLooper()
        assertEquals(null, dialog("RegisterDialog"))
        assertNotNull(dialog("RegisterFailDialog"))
        assertEquals(null, server.user(Constants.UID).values["signInDays"])
    }
}
