/*
 * Exposes one object that forwards queries to InformationCenter, SdkHolder, UiHelper and other
 * helpers. It also stores the config, callback and notification that other code reads back.
 * setConfig replaces config and callback together, and setNotification stores a notification with
 * its id. Until those setters are called, the getters return null, except config, which starts as
 * a default SdkConfig. isDeveloperOptionsEnabled combines readiness, device exclusion, a debug
 * detector and the system developer setting.
 */
package com.bravavik.android.sdkbridge

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.bravavik.android.callback.SdkCallback
import com.bravavik.android.config.SdkConfig
import com.bravavik.android.data.DataManager
import com.bravavik.android.init.ContextInitializer
import com.bravavik.android.platform.SdkHolder
import com.bravavik.android.security.DebugDetector
import com.bravavik.android.settings.ValueHolder
import com.bravavik.android.ui.UiHelper
import com.bravavik.android.utils.DeviceChecker
import com.bravavik.android.utils.NetworkPolicy
import com.zm.sdk.launcher.infomation.InformationCenter
import com.zm.sdk.launcher.platform.ZMSDK

object SdkBridge {
    @JvmField
    var callback: SdkCallback? = null
    @JvmField
    var config: SdkConfig = SdkConfig()
    @JvmField
    var notification: Notification? = null
    @JvmField
    var notificationId: Int? = null

    fun isReady(): Boolean = InformationCenter.isReady()

    fun refreshData() {
        DataManager.refreshData()
    }

    /**
     * Assigns the callback before the config, and this method cannot set one without the other.
     */
    fun setConfig(config: SdkConfig, callback: SdkCallback) {
        this.callback = callback
        this.config = config
    }

    fun getConfig(): SdkConfig {
        return this.config
    }

    fun isDebugMode(): Boolean = InformationCenter.isDebugMode()

    fun getCallback(): SdkCallback? {
        return this.callback
    }

    fun isEnabled(): Boolean = InformationCenter.isEnabled()

    fun isScreenOn(): Boolean = InformationCenter.isScreenOn()

    fun getDuration(): Long = InformationCenter.getDuration()

    fun isNetworkAllowed(): Boolean = NetworkPolicy.isAllowed(InformationCenter.getNetworkConfig())

    fun isFeatureOn(): Boolean = InformationCenter.isFeatureOn()

    fun setIntValue(param: Int) {
        ValueHolder.setIntValue(param)
    }

    fun getVolume(): Float = SdkHolder.sdk.getVolume()

    fun startActivity(activity: Activity) {
        UiHelper.startActivity(activity)
    }

    fun showNotification(activity: Activity, int: Int, title: String?, content: String?) {
        UiHelper.showNotification(activity, int, title, content)
    }

    /**
     * notificationId stays null until the first call and becomes non-null here.
     */
    fun setNotification(notification: Notification?, id: Int) {
        this.notification = notification
        this.notificationId = id
    }

    fun getNotification(): Notification? {
        return this.notification
    }

    fun getNotificationId(): Int? {
        return this.notificationId
    }

    fun initContext(context: Context) {
        ContextInitializer.init(context)
    }

    /**
     * 检查系统开发者选项是否开启，已放行的情况直接返回 false
     */
    fun isDeveloperOptionsEnabled(): Boolean {
        val sdk: ZMSDK = SdkHolder.sdk
        // Returns false early when InformationCenter reports ready or the device is excluded,
        // before any detector or settings check runs.
        if (isReady() || DeviceChecker.isExcluded(sdk.getApplication())) {
            return false
        }
        val application: Application = sdk.getApplication()
        // A positive debug detection returns true regardless of the system setting.
        if (DebugDetector.getInstance().isDetected()) {
            return true
        }
        val sdkInt = Build.VERSION.SDK_INT
        // Above API 16 the development_settings_enabled flag is read; any nonzero value counts as
        // on, and a missing value reads as 0, which means off.
        return if (sdkInt > 16) {
            Settings.Secure.getInt(application.contentResolver, "development_settings_enabled", 0) != 0
        } else {
            // At exactly API 16 the same read is done, and below API 16 the result is always
            // false.
            sdkInt == 16 &&
                Settings.Secure.getInt(application.contentResolver, "development_settings_enabled", 0) != 0
        }
    }
}
