/*
 * Both methods reach the platform through the application from BaseApplication.getApp().
 */
package selviria.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zm.common.BaseApplication;

/** The platform's device ids, "" where the platform gives none. */
public final class Device {

    public static String getAndroidId() {
        // ANDROID_ID is read from Settings.Secure; it needs no permission.
        String id = Settings.Secure.getString(BaseApplication.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The lint suppressions grant nothing: without the permission getDeviceId throws
     * SecurityException, which is caught below.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) BaseApplication.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            // without READ_PHONE_STATE, and always from Android 10 on
            return "";
        }
    }
}
