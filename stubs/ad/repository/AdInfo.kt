// Stand-in for the ad SDK: the answer to a request for the ad position `key`.
package ad.repository

class AdInfo(val key: String, val success: Boolean)
