/*
 * A single app-level check through NotificationManagerCompat; it does not look at individual
 * notification channels.
 */
package com.bravavik.android.helper

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object StrategyInfoHolder {
    /** Whether the app's notifications are switched on in the system settings. */
    fun isNotificationEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
