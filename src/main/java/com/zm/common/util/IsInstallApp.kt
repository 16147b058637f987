/*
 * Asks the package manager whether given packages exist; a null context counts as not installed.
 */
package com.zm.common.util

import android.content.Context
import android.content.pm.PackageManager

/** Which payment apps are installed. */
object IsInstallApp {

    fun checkAliPayInstalled(context: Context?) = isInstalled(context, "com.eg.android.AlipayGphone")

    /** 1 when WeChat is installed, 2 when Alipay is, 3 both, 0 neither. */
    fun payType(context: Context?) =
        (if (isInstalled(context, "com.tencent.mm")) 1 else 0) + (if (checkAliPayInstalled(context)) 2 else 0)

    /**
     * A missing package shows up as NameNotFoundException, which is turned into false here.
     */
    private fun isInstalled(context: Context?, packageName: String) = try {
        context?.packageManager?.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
