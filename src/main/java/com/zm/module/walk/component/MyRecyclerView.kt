/*
 * Drops the parent's height limit: an AT_MOST spec of Int.MAX_VALUE shr 2, which fits the spec's
 * size bits, makes every row get measured and the list as tall as its content.
 */
package com.zm.module.walk.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list inside a scroll view: it measures all its rows and leaves scrolling to the parent. */
class MyRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        isNestedScrollingEnabled = false
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
    }
}
