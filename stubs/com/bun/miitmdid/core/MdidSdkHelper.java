// Stand-in of the device OAID service (the MSA SDK is not available here). The device's OAID is a
// random id made once and kept in the preferences file "mdid"; like the service on most devices it
// answers later, on its own thread, and InitSdk returns the "result delayed" code.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        SharedPreferences sp = context.getSharedPreferences("mdid", Context.MODE_PRIVATE);
        if (!sp.contains("oaid")) {
            sp.edit().putString("oaid", UUID.randomUUID().toString()).commit();
        }
        String oaid = sp.getString("oaid", "");
        new Thread(() -> listener.OnSupport(isGetOAID, () -> oaid)).start();
        return 1008614;
    }
}
