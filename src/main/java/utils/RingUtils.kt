/*
 * Plays the default notification ringtone when the ring_open preference allows it, with unset
 * counting as on; a missing ringtone plays nothing.
 */
package utils

import android.media.RingtoneManager
import com.zm.common.BaseApplication
import com.zm.common.Kue

object RingUtils {
    /** Plays the notification sound for a coin, unless the music button has switched it off. */
    fun startRing() {
        if (!Kue.kue.getSp().getBoolean("ring_open", true)) return
        RingtoneManager.getRingtone(BaseApplication.app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
    }
}
