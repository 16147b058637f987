/*
 * Sends a single badge broadcast naming the package and the launcher activity's class. Launchers
 * that listen for this action draw the count on the app icon.
 */
package com.bravavik.android.badge

import android.content.Context
import android.content.Intent

/** Sets the number on the app's launcher icon through the launchers' badge broadcast. */
object BadgeManager {

    const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"

    /**
     * [activity] is the class name of the badged launcher activity, the app's launcher activity
     * when empty; [icon] is for launchers that badge through a notification, the broadcast has none.
     */
    fun setBadgeCount(context: Context, count: Int, icon: Int, activity: String) {
        // Falls back to the launcher activity of the app's own package. If the package has no
        // launch intent, the class name is sent as "".
        val className = activity.ifEmpty {
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className ?: ""
        }
        // The count goes out as given, so 0 asks the launcher to clear the badge.
        context.sendBroadcast(Intent(ACTION_BADGE_COUNT_UPDATE).apply {
            putExtra("badge_count", count)
            putExtra("badge_count_package_name", context.packageName)
            putExtra("badge_count_class_name", className)
        })
    }
}
