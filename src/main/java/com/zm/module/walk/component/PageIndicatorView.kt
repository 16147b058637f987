/*
 * Draws one dot per page in a centred horizontal row, painting the selected dot with the active
 * drawable and all the others with the plain one. initIndicator must run first to build the dots;
 * until then setSelectedPage does nothing. Dot size and margins are converted from dp to pixels
 * once, in init, so later changes to those fields would not be converted.
 */
package com.zm.module.walk.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.bravavik.android.useraction.UserActionReporter
import com.zm.module.walk.R

class PageIndicatorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Stays null until initIndicator is called with a count above 1.
     */
    private var indicatorViews: MutableList<View>? = null

    private var margins: Int = 0
    private var dotSize = 25
    private lateinit var mContext: Context

    init {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        dotSize = DimensionConvert.dip2px(context, dotSize)
        margins = DimensionConvert.dip2px(context, margins)
    }

    fun initIndicator(count: Int) {
        // A count of 0 or 1 returns without clearing, so initIndicator(3) followed by
        // initIndicator(1) still shows three dots.
        if (count <= 1) {
            return
        }

        if (indicatorViews == null) {
            indicatorViews = ArrayList()
        } else {
            indicatorViews!!.clear()
            removeAllViews()
        }
        // Every dot shares this single LayoutParams instance.
        val params = LinearLayout.LayoutParams(dotSize, dotSize)
        params.setMargins(margins, margins, margins, margins)

        for (i in 0 until count) {
            val view = View(mContext)
            view.setBackgroundResource(R.drawable.walk_page_indicator_bg)
            addView(view, params)
            indicatorViews!!.add(view)
        }
        if (indicatorViews!!.size > 0) {
            indicatorViews!![0].setBackgroundResource(R.drawable.walk_page_indicator_act)
        }
    }

    /**
     * selected is zero-based, and null or an out-of-range value leaves every dot plain. Only an
     * in-range match reports an event, carrying the page number plus one, so selected 2 sends "3";
     * the event fires on every call, even for the same page.
     */
    fun setSelectedPage(selected: Int?) {
        if (indicatorViews == null) {
            return
        }
        val size = indicatorViews!!.size
        for (i in 0 until size) {
            if (selected == null || i != selected) {
                indicatorViews!![i].setBackgroundResource(R.drawable.walk_page_indicator_bg)
            } else {
                indicatorViews!![i].setBackgroundResource(R.drawable.walk_page_indicator_act)
                UserActionReporter.reportEvent("user_action",
                        listOf("null", "index_hotcampaign",
                                "null", "null", (selected + 1).toString()))
            }
        }
    }


}
