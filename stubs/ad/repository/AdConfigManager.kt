// Stand-in for the ad SDK's config: ads are switched off ("black config") while the system
// property ad.black is set to a non-empty value.
package ad.repository

object AdConfigManager {
    fun hasBlackConfig(): Boolean = !System.getProperty("ad.black").isNullOrEmpty()
}
