/*
 * Inflates its layout into itself once and shows whatever text setCoinSum is given, without
 * formatting it.
 */
package com.zm.module.walk.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zm.module.walk.databinding.ViewFloatCoinBinding

/** A floating coin bubble: the coin image with the amount on it. */
class FloatCoinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Attached during inflation, so the layout's views become children of this FrameLayout.
     */
    private val binding = ViewFloatCoinBinding.inflate(LayoutInflater.from(context), this, true)

    fun setCoinSum(sum: String) {
        binding.tvCoinSum.text = sum
    }
}
