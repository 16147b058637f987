/*
 * The base skin returns a resource's own colour through ContextCompat. A subclass can override
 * getColor to give other colours for the same resources.
 */
package com.bravavik.android.skinview

import android.content.Context
import androidx.core.content.ContextCompat

/** A skin as the views see it: the colours it gives to the app's colour resources. */
open class SkinView {
    open fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
