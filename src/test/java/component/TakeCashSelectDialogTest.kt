/*
 * Tests TakeCashSelectDialog opened through the "main" pool with a type. It checks the money text
 * loaded from the backend. Without a bound account, confirming calls RecordingMineService for a
 * login or an authorisation, depending on the chosen row. A bound account withdraws the whole
 * balance. It also checks the minimum-amount toasts per channel and that the type survives
 * recreation.
 */
package component

import android.widget.TextView
import com.bravavik.android.ac.AlipayAuthResult
import com.zm.common.util.DialogPool.PriorityDialog
import com.zm.common.util.DialogPoolManager
import com.zm.libSettings.R
import configs.Constants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TakeCashSelectDialogTest : DialogTest() {

    private fun open(type: Int = 2): TakeCashSelectDialog {
        DialogPoolManager.create("main").put(PriorityDialog(TakeCashSelectDialog.newInstance(type), "TakeCashSelectDialog", fm, 1))
        return shown()
    }

    @Test
    fun showsTheTurntableCashAndStartsLoginOrAuthorisation() {
        cash(125000)
        val dialog = open()
        waitFor { dialog.requireView().findViewById<TextView>(R.id.tv_money).text == "1.25" }
        // The dialog's money is in hundredths of a yuan. 125000 units become 125, shown as 1.25,
        // which gives flag 1.
        assertEquals(1, dialog.flag)
        click(dialog, R.id.fl_config)
        click(dialog, R.id.ll_zfb)
        click(dialog, R.id.fl_config)
        // With BIND_ALIPAY empty, the first confirm calls wechatLogin. After the ll_zfb row is
        // picked, the second confirm calls alipayAuth, in that order.
        assertEquals(listOf("wechatLogin", "alipayAuth"), RecordingMineService.calls)

        // the authorisation answered empty: the fail dialog
        AlipayAuthResult.instance.post("")
        assertEquals(0, shown<AuthFailDialog>().type)
    }

    @Test
    fun boundAlipayWithdrawsThroughTheProgressDialog() {
        cash(125000)
        Constants.BIND_ALIPAY = "2088000000000001"
        val dialog = open(3)
        waitFor { dialog.money == 125 }
        click(dialog, R.id.ll_zfb)
        click(dialog, R.id.fl_config)
        val result = shown<WithDrawResultDialog>()
        assertEquals("提现申请已提交，请留意支付宝到账", result.requireView().findViewById<TextView>(R.id.tv_title).text)
        // The whole balance is withdrawn, leaving the user's cash on the server at 0.
        assertEquals(0L, cash())
    }

    @Test
    fun amountAndChannelRules() {
        Constants.BIND_ALIPAY = "2088000000000001"
        val dialog = open()
        waitFor { dialog.requireView().findViewById<TextView>(R.id.tv_money).text == "0.0" }
        click(dialog, R.id.fl_config)
        toast("提现仅支持大于0元")
        // 29 hundredths is below the 30 that gives flag 1, and 30 shows as 0.3.
        dialog.updateMoney(29)
        assertEquals(0, dialog.flag)
        click(dialog, R.id.ll_wx)
        click(dialog, R.id.fl_config)
        toast("微信提现仅支持大于0.3元")
        dialog.updateMoney(30)
        assertEquals(1, dialog.flag)
        assertEquals("0.3", dialog.requireView().findViewById<TextView>(R.id.tv_money).text)

        // more than the user holds: the backend refuses
        click(dialog, R.id.ll_zfb)
        click(dialog, R.id.fl_config)
        toast("余额不足")
    }

    @Test
    fun isRebuiltWithItsTypeWhenThePageIsRecreated() {
        open(3)
        controller.recreate()
        assertEquals(3, shown<TakeCashSelectDialog>().type)
    }
}
