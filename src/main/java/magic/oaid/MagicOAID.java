/*
 * A static wrapper over OaidHelper.obtainOaid. It keeps nothing, so each call asks again.
 */
package magic.oaid;

import android.content.Context;

import utils.OaidHelper;

public final class MagicOAID {

    /** The device's OAID, "" when there is none. */
    public static String get(Context context) {
        String oaid = OaidHelper.obtainOaid(context);
        return oaid == null ? "" : oaid;
    }
}
