/*
 * A single shared click listener: it reports the hot campaign click as a user action. It then asks
 * the main navigation service to switch to the active task screen; the cast throws if that service
 * has another type.
 */
package com.zm.module.walk.component

import android.view.View
import com.bravavik.android.useraction.UserActionReporter
import com.zm.common.router.KueRouter
import service.OnBottomNavigationSelected

object WalkHotCampaignClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        UserActionReporter.reportEvent("user_action", listOf("null", "hot_campaign_click", "null", "null"))
        (KueRouter.service("/main/service") as OnBottomNavigationSelected).switchFragment("/module_task/active")
    }
}
