/*
 * Reads and writes the fragment's svSkinnable, so the value itself is stored in the fragment.
 */
package com.zm.module.walk.component

import com.bravavik.android.skinitem.ZMSMSkinnable

class WalkFragmentSvSkinnableRef(private val fragment: WalkFragment) {
    fun get(): ZMSMSkinnable? = fragment.svSkinnable

    fun set(value: ZMSMSkinnable?) {
        fragment.svSkinnable = value
    }
}
