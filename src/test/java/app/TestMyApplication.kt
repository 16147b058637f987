package app

import android.content.ComponentName
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import com.zm.module.walk.core.TodayStepService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

/**
 * The app as Robolectric starts it for every test: the device has a step counter, and binding the
 * step service reaches a running TodayStepService, as on a device (Robolectric binds nothing by
 * itself).
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        super.onCreate()
        shadowOf(getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
        // after the application is made: Robolectric builds the service on it
        Handler(mainLooper).post {
            val intent = Intent(this, TodayStepService::class.java)
            val service = Robolectric.buildService(TodayStepService::class.java, intent).create().get()
            shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, TodayStepService::class.java), service.onBind(intent))
        }
    }
}
