/*
 * Tests the retry path of the red packet. Closing its ad early shows RetryVedioDialog, and closing
 * the retry's ad early shows a new RetryVedioDialog. Watching an ad to the end shows the result,
 * credits the cash and advances both counters. The second test checks that both type values
 * survive recreating the activity.
 */
package component

import android.widget.TextView
import com.zm.common.util.DialogPool.PriorityDialog
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.TurnTablConfigUtils
import com.zm.libSettings.R
import configs.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RetryVedioDialogTest : DialogTest() {

    @Test
    fun adsClosedEarlyOfferRetriesUntilOneIsWatched() {
        val redPacket = CashRedPacketDialog.newCashRedPacketDialog()
        DialogPoolManager.create("main").put(PriorityDialog(redPacket, "cashRedPacketDialog", fm, 1))
        click(shown<CashRedPacketDialog>(), R.id.ll_open)
        closeAdEarly(redPacket)
        val retry = shown<RetryVedioDialog>()
        // The red packet's type was never set, and the retry carries 0.
        assertEquals(0, retry.redPacketType)

        click(retry, R.id.ll_retry)
        closeAdEarly(retry)
        val second = shown<RetryVedioDialog>()
        // Each early close creates a fresh retry dialog rather than reusing the previous one.
        assertNotSame(retry, second)

        // With two watches already counted, one completed ad takes the counter to 3 and the ad
        // index up by one.
        Constants.RED_PACKET_SEE_SUM = 2
        val index = TurnTablConfigUtils.curAdvertLQIndex
        click(second, R.id.ll_retry)
        ad(second).performClick()
        val result = shown<CashRedPacketResultDialog>()
        assertEquals(3, Constants.RED_PACKET_SEE_SUM)
        assertEquals(index + 1, TurnTablConfigUtils.curAdvertLQIndex)
        assertEquals("0.3元", result.requireView().findViewById<TextView>(R.id.tv_money).text)
        assertEquals(30000L, cash())
    }

    @Test
    fun isRebuiltWithItsTypesWhenThePageIsRecreated() {
        DialogPoolManager.create("main").put(PriorityDialog(RetryVedioDialog.newInstance(1, 4), "RetryVedioDialog", fm, 1))
        shown<RetryVedioDialog>()
        controller.recreate()
        val restored = shown<RetryVedioDialog>()
        assertEquals(listOf(1, 4), listOf(restored.redPacketType, restored.mRedPacketType))
    }
}
