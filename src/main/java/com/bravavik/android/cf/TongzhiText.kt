/*
 * Replaces every "%s", not just the first: ("Got %s, then %s", "0.3") becomes "Got 0.3, then 0.3".
 */
package com.bravavik.android.cf

object TongzhiText {
    /** The notice [content] with [amount] in place of its "%s" (a content without one shows as it is). */
    @JvmStatic
    fun fill(content: String, amount: String) = content.replace("%s", amount)
}
