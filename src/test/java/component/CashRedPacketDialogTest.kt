/*
 * Builds on DialogTest's running MainActivity and its started "main" pool. The first test queues
 * three dialogs and checks that the pool shows them by priority. It then opens the red packet,
 * watches its ad, and checks the result dialog, the cash on the server, the watch counter, the ad
 * index and the close callback. The second test seeds the user's cash and checks that
 * WithDrawDialog shows it and hands its from value to TakeCashSelectDialog as type.
 */
package component

import android.widget.TextView
import com.zm.common.util.DialogPool.PriorityDialog
import com.zm.common.util.DialogPoolManager
import com.zm.common.util.TurnTablConfigUtils
import com.zm.libSettings.R
import configs.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashRedPacketDialogTest : DialogTest() {

    @Test
    fun redPacketPlaysTheAdClaimsAndShowsTheResultAfterTheHigherCoinDialog() {
        // as the walk tab queues them: its coin dialog at 3, the red packet at 1
        val redPacket = CashRedPacketDialog.newCashRedPacketDialog()
        var closed = false
        redPacket.setRedPacketType(2)
        redPacket.setCloseCallback { closed = true }
        val coins = ExchangeDialog.newInstance()
        coins.setCoin(88)
        val first = TimeLimitWelfareDialog.newInstance()
        DialogPoolManager.create("main").put(PriorityDialog(first, "timeLimitWelfareDialog", fm, 1))
        DialogPoolManager.create("main").put(PriorityDialog(redPacket, "cashRedPacketDialog", fm, 1))
        DialogPoolManager.create("main").put(PriorityDialog(coins, "exchange", fm, 3))
        // Closing the first dialog lets the pool pick the next by priority. The coin dialog at 3
        // comes before the red packet at 1, although the red packet was put earlier.
        click(shown<TimeLimitWelfareDialog>(), R.id.img_close)
        assertEquals("+88", shown<ExchangeDialog>().requireView().findViewById<TextView>(R.id.tv_coin).text)
        assertFalse(redPacket.isAdded)
        // The red packet is only queued, not added, yet isHaveDialogShow already reports it.
        assertTrue(redPacket.isHaveDialogShow())
        click(coins, R.id.fl_config)
        shown<CashRedPacketDialog>()

        val index = TurnTablConfigUtils.curAdvertLQIndex
        click(redPacket, R.id.ll_open)
        ad(redPacket).performClick()
        val result = shown<CashRedPacketResultDialog>()
        assertEquals("0.3元", result.requireView().findViewById<TextView>(R.id.tv_money).text)
        // Cash is kept in units of 100000 to the yuan, so the 0.3 shown is 30000 on the server.
        assertEquals(30000L, cash())
        assertEquals(1, Constants.RED_PACKET_SEE_SUM)
        assertEquals(index + 1, TurnTablConfigUtils.curAdvertLQIndex)
        assertTrue(closed)
    }

    @Test
    fun withdrawDialogShowsTheCashAndOpensTheTakeCashDialog() {
        cash(125000)
        val withDraw = WithDrawDialog.newInstance()
        withDraw.setFrom(11)
        withDraw.show(fm, "redPacketDialog")
        // The money text arrives from the backend after the dialog shows, so the wait covers both
        // conditions.
        waitFor { withDraw.isShowing && withDraw.requireView().findViewById<TextView>(R.id.tv_money).text == "1.25" }
        click(withDraw, R.id.fl_config)
        assertEquals(11, shown<TakeCashSelectDialog>().type)
        assertFalse(withDraw.isShowing)
    }
}
