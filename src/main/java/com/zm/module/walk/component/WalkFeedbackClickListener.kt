/*
 * A single shared click listener: it reports the "ly" event, then opens the feedback route through
 * ARouter.
 */
package com.zm.module.walk.component

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bravavik.android.reportevents.ReportEventSender

object WalkFeedbackClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ReportEventSender.reportDdPEvent("ly")
        ARouter.getInstance().build("/module_walk/feedback").navigation()
    }
}
