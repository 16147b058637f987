/*
 * Fetches the OAID through MdidSdkHelper and caches it in a static field shared by all callers.
 * obtainOaid starts the SDK on its first call only. When InitSdk reports a delayed result, the
 * caller waits on the shared lock for up to two seconds, and OaidListener stores the value and
 * wakes waiting threads. Later calls return whatever is cached, possibly null or empty.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OaidHelper {

    private static final String TAG = "OaidHelper";

    // InitSdk result meaning the OAID will be delivered later through the listener
    private static final int INIT_ERROR_RESULT_DELAY = 1008614;

    private OaidHelper() {
    }

    private static String oaid;

    public static String setOaid(String oaid) {
        OaidHelper.oaid = oaid;
        return oaid;
    }

    private static final Object lock = new Object();

    public static Object getLock() {
        return lock;
    }

    private static final OaidListener listener = new OaidListener();

    public static String obtainOaid(final Context context) {
        synchronized (lock) {
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
            try {
                int ret = 0;

                // Only the first call inits the SDK; later calls leave ret at 0 and return the
                // current value without waiting.
                if (!initStarted.get()) {
                    initStarted.set(true);
                    ret = MdidSdkHelper.InitSdk(context, true, listener);
                }

                if (ret != INIT_ERROR_RESULT_DELAY) {
                    return oaid;
                }
                // wait for the listener to deliver the OAID
                lock.wait(timeoutMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Reached after the wait ends by notification or timeout, or after an exception. The
            // value may still be null. wait released the lock meanwhile, so the listener could
            // enter its synchronized block.
            return oaid;
        }


    }

    private static final long timeoutMillis = 2000;

    private static final AtomicBoolean initStarted = new AtomicBoolean(false);

    public static class OaidListener implements IIdentifierListener {

        private OaidListener() {
        }

        @Override
        public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
            // Both branches notify all waiters so obtainOaid need not sit out the full timeout.
            // The finally block notifies even if getOAID throws.
            if (null != idSupplier) {
                try {
                    OaidHelper.setOaid(idSupplier.getOAID());
                } finally {
                    synchronized (OaidHelper.getLock()) {
                        OaidHelper.getLock().notifyAll();
                    }
                }
            } else {
                synchronized (OaidHelper.getLock()) {
                    OaidHelper.getLock().notifyAll();
                }
            }
        }
    }
}
