/*
 * Sends one event to BaseReportSDK with its sub-event and all the properties.
 */
package com.bravavik.android.useraction

import com.android.sdk.report.BaseReportSDK

/**
 * User actions: props is the four-slot list (category, action, p1, p2); the action is the
 * sub-event.
 */
object UserActionReporter {
    fun reportEvent(event: String, props: List<String>) {
        // For props (c, a, p1, p2) the sub-event is a. With fewer than two entries it is null.
        BaseReportSDK.onEvent(event, props.getOrNull(1), props)
    }
}
