/*
 * Every page built on this records itself when it resumes, so code without a page at hand can
 * reach the one last resumed; the weak reference still lets a finished page be collected.
 */
package com.zm.common

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

open class BaseActivity : AppCompatActivity() {
    fun getContext(): Context = this
    fun getActivity(): Activity = this

    override fun onResume() {
        super.onResume()
        current = WeakReference(this)
    }

    companion object {
        private var current: WeakReference<Activity>? = null

        /** The page last in front, null before any. */
        fun getContext(): Context? = current?.get()

        /**
         * Also throws once that page has been collected.
         */
        fun getActivity(): Activity = current?.get() ?: throw IllegalStateException("no page in front")
    }
}
