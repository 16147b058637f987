/* Stand-in for the risk-control SDK's token service, which can't be had here: hands a fresh token to the caller at once. */
package manager

import java.util.UUID

object ATianManager {
    fun getToken(callback: (String) -> Unit) = callback(UUID.randomUUID().toString())
}
