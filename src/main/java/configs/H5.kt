/*
 * Built once when H5 is first used, from the base URL at that moment.
 */
package configs

import com.zm.common.repository.http.okhttp.KueOkHttp

/** Pages of the backend shown in the app's web page. */
object H5 {
    @JvmField val EXTRACT_NEW_URL = KueOkHttp.baseUrl() + "h5/extract"
}
