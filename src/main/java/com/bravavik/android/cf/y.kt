package com.bravavik.android.cf

object y {
    /** The notice [content] with [amount] in place of its "%s" (a content without one shows as it is). */
    @JvmStatic
    fun a(content: String, amount: String) = content.replace("%s", amount)
}
