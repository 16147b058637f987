/*
 * Tests RandomTakeCashSelectDialog built from a Gson-parsed JsonModel, queued in the "main" pool
 * and awaited until showing. withdraw_amount and pay_channel decide the text, the visible rows and
 * the flag. The tests cover a withdrawal that the backend deducts and the ad strategy counts, a
 * refused request, the channel rules, and rebuilding after the activity is recreated.
 */
package component

import android.view.View
import android.widget.TextView
import com.bravavik.android.strategy.AdStrategyManager
import com.google.gson.Gson
import com.zm.common.bean.JsonModel
import com.zm.common.util.DialogPool.PriorityDialog
import com.zm.common.util.DialogPoolManager
import com.zm.libSettings.R
import configs.Constants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RandomTakeCashSelectDialogTest : DialogTest() {

    private fun open(amount: Double, channel: Int): RandomTakeCashSelectDialog {
        val model = Gson().fromJson(
            """{"withdraw_allow":1,"withdraw_amount":$amount,"pay_channel":$channel,"tongzhi":{"content":"恭喜获得%s元","tips":"可立即提现"}}""",
            JsonModel::class.java
        )
        DialogPoolManager.create("main").put(PriorityDialog(RandomTakeCashSelectDialog.newInstance(model, 2), "RandomTakeCashSelectDialog", fm))
        return shown()
    }

    @Test
    fun submitsThePolicyAmountTimesHundredAndRecordsIt() {
        cash(100000)
        Constants.BIND_ALIPAY = "2088000000000001"
        // the walk tab sets the cpa at start, which makes the strategy's row
        AdStrategyManager.setCpa(2f)
        val dialog = open(0.5, 2)
        assertEquals("恭喜获得0.5元", dialog.requireView().findViewById<TextView>(R.id.tv_money).text)
        assertEquals("可立即提现", dialog.requireView().findViewById<TextView>(R.id.tv_tips).text)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.ll_wx).visibility)
        click(dialog, R.id.fl_config)
        toast("提现申请已提交，请耐心等待")
        // 0.5 yuan is 50000 units, leaving 50000 of the 100000 seeded.
        assertEquals(50000L, cash())
        waitFor { AdStrategyManager.getStrategyInfo().withdrawalTimes == 1 }
        // The strategy stores the amount as 0.5 times 100.
        assertEquals(50.0, AdStrategyManager.getStrategyInfo().withdrawAmount, 0.0)
    }

    @Test
    fun refusedRequestToastsTheServersMessage() {
        Constants.BIND_ALIPAY = "2088000000000001"
        // No cash is seeded here, so the backend refuses and its message appears as the toast.
        click(open(0.5, 2), R.id.fl_config)
        toast("余额不足")
    }

    @Test
    fun channelRules() {
        // With channel 0 the flag is 0 below 0.3 and 1 at 0.3. Channel 1 also gives flag 1 but
        // hides the ll_zfb row.
        open(0.29, 0).let { assertEquals(0, it.flag); it.dismiss() }
        open(0.3, 0).let { assertEquals(1, it.flag); it.dismiss() }
        val wechatOnly = open(0.3, 1)
        assertEquals(1, wechatOnly.flag)
        assertEquals(View.GONE, wechatOnly.requireView().findViewById<View>(R.id.ll_zfb).visibility)
    }

    @Test
    fun isRebuiltWithItsPolicyWhenThePageIsRecreated() {
        open(0.5, 2)
        controller.recreate()
        val restored = shown<RandomTakeCashSelectDialog>()
        assertEquals("恭喜获得0.5元", restored.requireView().findViewById<TextView>(R.id.tv_money).text)
        assertEquals(2, restored.type)
    }
}
