/*
 * Colours one match of part in red. For ("total 12", "12") the span covers 6 to 8.
 */
package com.bravavik.android.helper

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object SpanUtils {
    /** The text with the first occurrence of [part] in red. */
    fun highlight(text: String, part: String): CharSequence {
        val start = text.indexOf(part)
        // When part is not found, the plain text comes back unchanged. An empty part matches at 0
        // and colours nothing.
        if (start < 0) return text
        val span = SpannableString(text)
        // Exclusive at both ends, so text inserted at the span's edges is not coloured.
        span.setSpan(ForegroundColorSpan(Color.RED), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
