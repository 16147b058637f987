/*
 * Forwards an ad action result to AdStrategyManager only when two checks pass. Its "act" value
 * must be in DynamicPolicyManager.actList, and its "apo" value must be in apoAdList. Matching
 * results are logged before they are forwarded.
 */
package com.zm.module.walk.component

import ad.MagicAdListener
import android.util.Log
import com.bravavik.android.strategy.AdStrategyManager
import com.zm.common.util.DynamicPolicyManager

class WalkAdFactoryListener : MagicAdListener {
    override fun onAction(result: Map<String, Any>?) {
        // Any exception raised here, including from setAdParams, is logged and swallowed, so
        // onAction never throws to its caller. A null result does nothing.
        try {
            if (result != null) {
                //判断返回的行为
                if (DynamicPolicyManager.actList.contains(result["act"])) {
                    //判断平台是否在apoAdList中
                    if (DynamicPolicyManager.apoAdList.contains(result["apo"])) {
                        Log.d("registerListener", "key==" + result.keys + "====" + result.values)
                        Log.d("Heartbeat==", "AdViewFactory返回数据>>>>>>$result")
                        Log.d("Heartbeat==", "DynamicPolicySetting>>>unit>>>${DynamicPolicyManager.unit}")
                        AdStrategyManager.setAdParams(result)
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("Heartbeat==", "Exception崩溃信息>>>>>>${e.message}")
            e.printStackTrace()
        }
    }
}
