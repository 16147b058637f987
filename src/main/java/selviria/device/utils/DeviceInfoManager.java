/*
 * Keeps static caches of the OAID, Android ID and IMEI, and reports whether a newly fetched value
 * or an unsuccessful last request means device info should be sent again. The Android ID and IMEI
 * are fetched only while their cache is empty. The OAID is also refetched while it is invalid and
 * the OAID mode is async.
 */
package selviria.device.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bravavik.android.oaid.OaidUtils;

import magic.oaid.MagicOAID;

import selviria.device.Device;

public class DeviceInfoManager {

    private static String cacheOaid = "";
    private static String cacheAid = "";
    private static String cacheImei = "";

    public static boolean lastReqIsSucc = false;

    private static boolean isAsyncToGetOaid()
    {
    	return OaidUtils.getOaidMode() == 1;
    }

    public synchronized static boolean isDeviceInfoChanged(Context context)
    {
    	boolean isDeviceInfoChanged = false;
    	if( TextUtils.isEmpty(cacheOaid) || isNeedRefreshOaid() )
		{
    		String newOaid = MagicOAID.get(context);
    		if( !TextUtils.isEmpty(newOaid) )
    		{
    			cacheOaid = newOaid;
    			// A non-empty but invalid OAID is still cached yet does not count as a change, so
    			// in async mode it is retried on the next call.
    			if( OaidUtils.isValidOaid(cacheOaid) )
    			{
    				isDeviceInfoChanged = true;
    			}
    		}
		}

        if( TextUtils.isEmpty(cacheAid) )
    	{
            String newAid = Device.getAndroidId();
            if( !TextUtils.isEmpty(newAid) )
            {
            	cacheAid = newAid;
            	isDeviceInfoChanged = true;
            }
        }

        if( TextUtils.isEmpty(cacheImei) )
    	{
            String newImei = Device.getIMEI();
            if( !TextUtils.isEmpty(newImei) )
            {
            	cacheImei = newImei;
            	isDeviceInfoChanged = true;
            }
        }

		if( !lastReqIsSucc )
		{
			isDeviceInfoChanged = true;
		}

    	return isDeviceInfoChanged;

    }

	public static boolean isNeedRefreshOaid()
	{
		if( !OaidUtils.isValidOaid(cacheOaid) && isAsyncToGetOaid() )
		{
			return true;
		}
		return false;
	}

}
