/*
 * Tests TurnTablConfigUtils against values written into the shared preferences file named
 * MMKV.DEFAULT_FILE, from which the object reads them. It checks that range configs expand into
 * one count per position, that today's turn number is keyed by date with a default of 10, and that
 * the ad key indexes rotate and wrap to the first key.
 */
package com.zm.common.util

import android.content.Context
import com.tencent.mmkv.MMKV
import com.zm.common.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TurnTablConfigUtilsTest {
    private fun stored() = BaseApplication.app.getSharedPreferences(MMKV.DEFAULT_FILE, Context.MODE_PRIVATE).edit()

    @Test
    fun storedConfigExpandsToOneCountPerPosition() {
        // Each range start..end gives one count per position: 1..3 gives 5, 5, 5 and 4..4 gives 8.
        // The range 6..5 is empty and adds nothing, so the list is [5, 5, 5, 8]. The stored
        // curIndexTime becomes curIndex.
        stored().putString("TurnTablConfigUtils",
            """[{"start":1,"end":3,"count":5},{"start":4,"end":4,"count":8},{"start":6,"end":5,"count":9}]""")
            .putInt("curIndexTime", 2).commit()
        TurnTablConfigUtils.initConfigs()
        assertEquals(listOf(5, 5, 5, 8), TurnTablConfigUtils.configslist)
        assertEquals(2, TurnTablConfigUtils.curIndex)
    }

    @Test
    fun todaysTurnNumberDefaultsToTen() {
        // With nothing stored for today, initNewConfigs returns true and the turn number is 10.
        assertTrue(TurnTablConfigUtils.initNewConfigs())
        assertEquals(10, TurnTablConfigUtils.getNewTurnNum())
        // The key is the day string plus "NewTurnTablConfig", so a value under another day is
        // ignored.
        stored().putInt("2000-01-01NewTurnTablConfig", 4).commit()
        assertEquals(10, TurnTablConfigUtils.getNewTurnNum())
        stored().putInt(TurnTablConfigUtils.getCurrentDay() + "NewTurnTablConfig", 4).commit()
        // Once today's key holds a value, initNewConfigs returns false and that value is used.
        assertFalse(TurnTablConfigUtils.initNewConfigs())
        assertEquals(4, TurnTablConfigUtils.getNewTurnNum())
    }

    @Test
    fun adKeysRotateAndWrapToTheFirst() {
        // Index 1 gives the key numbered 2, so the name carries index plus one. Index 15 is past
        // the list, which gives the unnumbered first key and resets the index to 0.
        TurnTablConfigUtils.curAdvertLQIndex = 1
        assertEquals("in_lq2_video", TurnTablConfigUtils.getAdvertLQBYIndex())
        TurnTablConfigUtils.curAdvertLQIndex = 15
        assertEquals("in_lq_video", TurnTablConfigUtils.getAdvertLQBYIndex())
        assertEquals(0, TurnTablConfigUtils.curAdvertLQIndex)
        // Index 4 still gives a key while 5 wraps, so the FB list holds exactly five keys.
        TurnTablConfigUtils.curAdvertFBIndex = 4
        assertEquals("in_fb5_video", TurnTablConfigUtils.getAdvertFBBYIndex())
        TurnTablConfigUtils.curAdvertFBIndex = 5
        assertEquals("in_fb_video", TurnTablConfigUtils.getAdvertFBBYIndex())
        assertEquals(0, TurnTablConfigUtils.curAdvertFBIndex)
    }
}
