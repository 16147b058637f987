/*
 * Process-wide mutable fields, marked @JvmField so Java reads and writes them as static fields.
 * Nothing here is saved, so each field starts from these defaults in a new process.
 */
package configs

import com.google.gson.Gson
import com.ys.peaswalk.BuildConfig

/** The signed-in user and app facts that requests and screens read. */
object Constants {
    @JvmField var APPID = BuildConfig.APPLICATION_ID
    @JvmField var VERSION = BuildConfig.VERSION_CODE
    @JvmField var QID = BuildConfig.FLAVOR_app

    @JvmField var UID = 0
    @JvmField var USER_NAME: String? = ""
    @JvmField var COVER_URL = ""
    @JvmField var BIND_PHONE = ""
    @JvmField var BIND_WX = ""
    @JvmField var BIND_ALIPAY = ""
    @JvmField var INVITE_CODE = ""
    @JvmField var IS_TOURIST = true

    /** "province#city" of the user's location. */
    @JvmField var LOCATION = ""

    /** 0 and 1 pick the video ad source that reports are tagged with. */
    @JvmField var VIDEO_TYPE = 0
    /**
     * WithDrawDialog shows SEE_SUM/VIDEO_SUM, e.g. "3/5", and RedPacketDialog sets SEE_SUM back to
     * 0.
     */
    @JvmField var RED_PACKET_VIDEO_SUM = 5
    @JvmField var RED_PACKET_SEE_SUM = 0

    /**
     * One Gson instance shared by callers.
     */
    @JvmField val gson = Gson()

    /** The launch extra (name, value) of the page the widget opened last. */
    @JvmField var intentKey = ""
    @JvmField var intentValue = ""
}
