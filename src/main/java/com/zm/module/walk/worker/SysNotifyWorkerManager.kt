/*
 * start schedules a daily inexact alarm for SysNotifyReceiver, first firing at the next 9:00. The
 * receiver posts a reminder whose tap opens the app's launch activity. The reminder uses
 * TodayStepService's channel, which the receiver creates first because the service may never have
 * run.
 */
package com.zm.module.walk.worker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zm.module.walk.R
import com.zm.module.walk.core.TodayStepService
import java.util.Calendar

/** Reminds once a day, from nine in the morning, that the daily tasks are new. */
class SysNotifyWorkerManager(private val context: Context) {

    fun start() {
        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Today at 9:00:00, moved to tomorrow when that time is already past: at 10:30 the first
        // alarm is tomorrow at 9:00, and at 8:15 it is today at 9:00.
        val next = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            if (before(Calendar.getInstance())) add(Calendar.DAY_OF_MONTH, 1)
        }
        // Request code 0 and the same Intent give the same PendingIntent on every call;
        // FLAG_IMMUTABLE is required from Android 12.
        val intent = PendingIntent.getBroadcast(context, 0, Intent(context, SysNotifyReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // the same PendingIntent replaces an alarm set before
        alarm.setInexactRepeating(AlarmManager.RTC, next.timeInMillis, AlarmManager.INTERVAL_DAY, intent)
    }
}

/** Posts the daily-task notification; a tap opens the app. */
class SysNotifyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        TodayStepService.createChannel(context)
        val notification = NotificationCompat.Builder(context, TodayStepService.CHANNEL_ID)
            .setSmallIcon(R.drawable.walk_floatcoin)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.walk_daily_task))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
            .build()
        // A fixed id, so a new reminder replaces one that is still shown.
        NotificationManagerCompat.from(context).notify(2001, notification)
    }
}
