package com.bravavik.android.cf

object y {
    /** The notice [content] with the amount put in place of its "%s", or after it when it has none. */
    @JvmStatic
    fun a(content: String, amount: String) = if ("%s" in content) content.replace("%s", amount) else content + amount
}
