/*
 * Handles a KingDialogEntity according to its dialog_type. Types 1 to 3 end in a coin request;
 * types 2 and 3 first show an interstitial or video ad. Type 4 navigates to page_url, and type 5
 * starts a download. The coin request is posted through the shared HTTP client with an
 * AddCoinAndShowAdCallback that holds this dispatcher. Its error path posts to mainHandler, which
 * clearCallbacks empties. A single lazily created instance is shared.
 */
package com.zm.module.walk.kingdialog

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.common.util.LogUtils
import com.zm.module.walk.R
import com.zm.module.walk.data.KingDialogEntity
import component.XYScrollView
import configs.getHttp
import service.OnBottomNavigationSelected
import utils.NormalAdDialogUtils
import utils.download.DownloadEntrance

class YunDialogActionDispatcher private constructor() {
    fun dispatch(fragment: BaseFragment, config: KingDialogEntity) {
        LogUtils.tag("KingDialog ")
            .i("dispatcher ：type=" + config.dialog_type + " url=" + config.page_url)
        // Any other type, including an unknown one, does nothing.
        when (config.dialog_type) {
            1 -> {
                addCoinAndShowAdDialog(fragment, config)
            }
            2 -> {
                // requireView throws if the fragment has no view. The trailing lambda sends the
                // coin request when the ad helper calls it.
                NormalAdDialogUtils.showInterstitialAd(
                    fragment,
                    fragment.requireView().findViewById<XYScrollView>(R.id.sv_xy),
                    "in_kpop_chaping"
                ) {
                    addCoinAndShowAdDialog(fragment, config)
                }
            }
            3 -> {
                NormalAdDialogUtils.showVideoAd(
                    fragment,
                    fragment.requireView().findViewById<XYScrollView>(R.id.sv_xy),
                    "in_kpop_video"
                ) {
                    addCoinAndShowAdDialog(fragment, config)
                }
            }
            4 -> {
                val pageUrl = config.page_url
                // Paths ending in "/index" switch the bottom tab through the main service, and do
                // nothing if that service is missing or of another type. Other URLs starting with
                // "http" open in the task page. Anything else is pushed as a router URI.
                if (pageUrl.endsWith("/index")) {
                    val navigationSelectedService =
                        KueRouter.service(routerUrl = "/main/service") as? OnBottomNavigationSelected
                    navigationSelectedService?.switchFragment(pageUrl)
                } else if(pageUrl.startsWith("http")){
                    KueRouter.push("/module_task/page",mapOf("url" to pageUrl))
                }else {
                    KueRouter.pushUri(pageUrl)
                }
            }
            5 -> {
                val context = fragment.context
                // Without a context the download is skipped.
                if (context != null) {

                    DownloadEntrance().startDownload(context, 5, config.page_url, "", "", 0)
                }
            }
        }
    }

    private fun addCoinAndShowAdDialog(fragment: Fragment, operateEntity: KingDialogEntity) {
        Kue.kue.getHttp().post(AddCoinAndShowAdCallback(this, operateEntity, fragment))

    }


    fun clearCallbacks() {
        // Passing null removes every pending runnable and message on this handler.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun stripQuery(uri: String): String {
        return if (uri.contains("?")) {
            uri.substring(0, uri.indexOf("?"))
        } else {
            uri
        }
    }

    /**
     * Bound to the main looper, so any posted work runs on the UI thread.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        val instance: YunDialogActionDispatcher by lazy { YunDialogActionDispatcher() }
    }
}
