/*
 * Resolves resource names to ids through the context package's identifier lookup; an unknown name
 * or a null context yields 0.
 */
package utils

import android.content.Context

/** Resource ids looked up by name in the app's package; 0 where there is none. */
object ResUtils {

    fun getIdRes(context: Context?, name: String): Int = getRes(context, name, "id")

    fun getLayoutRes(context: Context?, name: String): Int = getRes(context, name, "layout")

    private fun getRes(context: Context?, name: String, type: String): Int =
        context?.resources?.getIdentifier(name, type, context.packageName) ?: 0
}
