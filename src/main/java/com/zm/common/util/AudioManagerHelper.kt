/*
 * Reads each volume from the system audio service on every access; each value is on its own
 * stream's scale, from 0 to that stream's maximum, so ring and music values are not comparable.
 */
package com.zm.common.util

import android.content.Context
import android.media.AudioManager
import com.zm.common.BaseApplication

/** The device's current volumes: ring and music. */
object AudioManagerHelper {
    private val audioManager get() = BaseApplication.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val currentVolume: Int get() = audioManager.getStreamVolume(AudioManager.STREAM_RING)

    val currentMusicVolume: Int get() = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
}
