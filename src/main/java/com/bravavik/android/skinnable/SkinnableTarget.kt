/*
 * Implemented by whatever ZMSkinManager paints when it is added.
 */
package com.bravavik.android.skinnable

import com.bravavik.android.skinview.SkinView

/** Something that repaints itself with the current skin. */
interface SkinnableTarget {
    fun apply(skinView: SkinView)
}
