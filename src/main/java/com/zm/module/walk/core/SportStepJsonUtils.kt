/*
 * Formats seconds as a zero-padded hours:minutes:seconds string; hours above 99 take more digits.
 */
package com.zm.module.walk.core

object SportStepJsonUtils {

    /** [seconds] as "HH:mm:ss", e.g. 3725 gives "01:02:05". */
    fun getTimeByHourStep(seconds: Long): String =
        String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
}
