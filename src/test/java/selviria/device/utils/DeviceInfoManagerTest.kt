/*
 * Checks that DeviceInfoManager.isDeviceInfoChanged follows its lastReqIsSucc flag: true at first,
 * false after a success, true again after a failure. It also checks that MagicOAID returns the
 * same valid OAID on both calls, so no refresh is needed. The second test lists values the
 * validity check must reject.
 */
package selviria.device.utils

import com.bravavik.android.oaid.OaidUtils
import magic.oaid.MagicOAID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceInfoManagerTest {

    @Test
    fun reportsAChangeFirstAndAgainOnlyAfterAFailedRequest() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(DeviceInfoManager.isDeviceInfoChanged(app))
        DeviceInfoManager.lastReqIsSucc = true
        assertFalse(DeviceInfoManager.isDeviceInfoChanged(app))
        DeviceInfoManager.lastReqIsSucc = false
        assertTrue(DeviceInfoManager.isDeviceInfoChanged(app))

        val oaid = MagicOAID.get(app)
        assertTrue(OaidUtils.isValidOaid(oaid))
        assertEquals(oaid, MagicOAID.get(app))
        assertFalse(DeviceInfoManager.isNeedRefreshOaid())
    }

    @Test
    fun anEmptyOrZeroOaidIsNotValid() {
        assertFalse(OaidUtils.isValidOaid(""))
        assertFalse(OaidUtils.isValidOaid("00000000-0000-0000-0000-000000000000"))
    }
}
