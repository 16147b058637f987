/*
 * Holds one process-wide skin and paints each target once, when it is added.
 */
package com.bravavik.android.skin

import com.bravavik.android.skinnable.SkinnableTarget
import com.bravavik.android.skinview.SkinView

/** Holds the current skin and the targets painted with it; a target is painted when added. */
class ZMSkinManager private constructor() {

    /**
     * A target stays referenced until removeSkinnable, so each add needs a matching remove.
     */
    private val targets = mutableListOf<SkinnableTarget>()
    private val currentSkin = SkinView()

    fun getCurrentSkin(): SkinView = currentSkin

    fun addSkinnable(target: SkinnableTarget) {
        // A target added twice is listed twice; each remove takes out one entry.
        targets.add(target)
        target.apply(currentSkin)
    }

    fun removeSkinnable(target: SkinnableTarget) {
        targets.remove(target)
    }

    companion object {
        /**
         * lazy is synchronized by default, so there is one manager per process.
         */
        private val singleton by lazy { ZMSkinManager() }

        fun getInstance() = singleton
    }
}
