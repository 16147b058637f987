/*
 * Starts the float animation on each of the three coin views. If the fragment has no view, the
 * lookups pass null to floatAnim.
 */
package com.zm.module.walk.component

import com.zm.module.walk.R

class WalkFloatCoinsAction(private val fragment: WalkFragment) {
    fun run() {
        fragment.floatAnim(fragment.view?.findViewById<FloatCoinView>(R.id.view_coin0))
        fragment.floatAnim(fragment.view?.findViewById<FloatCoinView>(R.id.view_coin1))
        fragment.floatAnim(fragment.view?.findViewById<FloatCoinView>(R.id.view_coin2))
    }
}
