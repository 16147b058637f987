/*
 * Helpers for the OAID flow: the answer mode and a validity check.
 */
package com.bravavik.android.oaid;

import android.text.TextUtils;

public class OaidUtils {

    /** 1: the OAID service answers later, through its listener (as MdidSdkHelper does); 0: at once. */
    public static int getOaidMode() {
        return 1;
    }

    /** An OAID that is neither empty nor all zeros (what a device gives when ad tracking is limited). */
    public static boolean isValidOaid(String oaid) {
        // Stripping every '0' and '-' leaves nothing only when the id has no other character. A
        // null or empty id fails TextUtils.isEmpty first, so replace never runs on null.
        return !TextUtils.isEmpty(oaid) && !oaid.replace("0", "").replace("-", "").isEmpty();
    }
}
