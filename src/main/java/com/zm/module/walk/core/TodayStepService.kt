/*
 * Runs as a foreground service that listens to the step counter sensor, keeps today's step count
 * in memory and hands it to bound clients through an ISportStepInterface binder. onCreate
 * registers the listener and onStartCommand shows the ongoing notification. onSensorChanged
 * rebases the count on each reading, and onDestroy unregisters the listener. Nothing is stored, so
 * a new service instance starts from zero.
 */
package com.zm.module.walk.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.bravavik.android.helper.UserPrefixHolder
import com.zm.module.walk.R

/**
 * Counts today's steps from the platform's step counter, which reports the steps since the device
 * started: the day's count starts at the first reading of the day and goes on across a restart of
 * the counter.
 */
class TodayStepService : Service(), SensorEventListener {

    /**
     * Counter reading that counts as zero steps today. It is -1 until the first reading, which
     * makes onSensorChanged take that reading as the base.
     */
    private var base = -1L
    /**
     * Date string of the day that base belongs to; it is empty before the first reading.
     */
    private var day = ""

    @Volatile
    private var count = 0L

    private val binder = object : ISportStepInterface.Stub() {
        override fun getStepSum(): Long = count
    }

    override fun onCreate() {
        super.onCreate()
        val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Devices without a step counter get no listener, so count stays 0.
        sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // started with startForegroundService from Android O: it must show its notification
        createChannel(this)
        // Ongoing, so the user cannot swipe it away while the service runs in the foreground.
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.walk_floatcoin)
            .setContentTitle(getString(R.string.walk_today))
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        // START_STICKY asks the system to recreate the service after killing it; the new instance
        // counts afresh from its first reading.
        return START_STICKY
    }

    /**
     * Every bind gets the same binder, and that binder only reads count.
     */
    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        (getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(this)
        super.onDestroy()
    }

    /**
     * A first reading, or the first reading of a new day, becomes the base: readings 8000 then
     * 8150 give count 0 then 150.
     */
    override fun onSensorChanged(event: SensorEvent) {
        val value = event.values[0].toLong()
        // Compared as a string, so any change from the stored day starts a new day's count.
        val today = UserPrefixHolder.formatDate("yyyyMMdd")
        if (base < 0 || today != day) {
            base = value
            day = today
        } else if (value < base) {
            // the counter restarted with the device: keep today's count going
            base = value - count
        }
        // After the restart branch, base is value - count, so this reading keeps the count it had
        // before. With count 1200 and a reading of 30, base becomes -1170 and count stays 1200.
        count = value - base
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        /**
         * Shared with SysNotifyReceiver, whose daily reminder posts on this channel too.
         */
        const val CHANNEL_ID = "stepChannelId"
        /**
         * Differs from the reminder's id 2001, so the two notifications do not replace each other.
         */
        private const val NOTIFICATION_ID = 1001

        /**
         * Called before each notification is built. The version check skips the call on releases
         * without channels, and creating an existing channel again adds no second one.
         */
        fun createChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, context.getString(R.string.walk_step_channel), NotificationManager.IMPORTANCE_LOW))
            }
        }
    }
}
