// Stand-in for the ad SDK: told of each shown ad as {act, apo, pr} (see AdPoolFactory).
package ad

interface MagicAdListener {
    fun onAction(result: Map<String, Any>?)
}
