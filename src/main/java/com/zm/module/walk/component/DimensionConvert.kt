/*
 * Converts dp to pixels; adding 0.5 rounds the result, so 10 dp at density 2.75 gives 28.
 */
package com.zm.module.walk.component

import android.content.Context

object DimensionConvert {

    /** [dp] in pixels on this screen, rounded. */
    fun dip2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
