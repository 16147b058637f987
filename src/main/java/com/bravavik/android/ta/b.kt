package com.bravavik.android.ta

import com.bravavik.android.useraction.UserActionReporter

/** The user-action report under its short name. */
object b {
    fun a(event: String, props: List<String>) = UserActionReporter.reportEvent(event, props)
}
