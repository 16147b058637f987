/*
 * Opened through KueRouter, for example push("/module_task/page", mapOf("url" to u)); show copies
 * the route's extras into arguments, where url is read.
 */
package com.zm.module.task

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.BaseFragment

/** A web page of the app: shows its `url`. */
@Route(path = "/module_task/page")
class WebPageFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            setBackgroundColor(Color.WHITE)
            // With its own client set, links open inside this view; without a url the page stays
            // blank.
            webViewClient = WebViewClient()
            loadUrl(arguments?.getString("url") ?: "about:blank")
        }
}
