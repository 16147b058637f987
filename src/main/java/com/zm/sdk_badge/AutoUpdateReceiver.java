/*
 * Reads a badge count, icon and activity name from a broadcast intent's extras and hands them to
 * BadgeManager to set the launcher badge at once.
 */
package com.zm.sdk_badge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bravavik.android.badge.BadgeManager;

/**
 * 接收广播，并且立即刷新角标
 *
 */
public class AutoUpdateReceiver extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {
        int bradge_num = 0;
        int bradge_icon = 0;
        String bradge_activity = "";

        // A null intent leaves count 0, icon 0 and an empty activity.
        if (intent!=null){
            bradge_num = intent.getIntExtra("BRADGE_NUM",0);
            bradge_icon = intent.getIntExtra("BRADGE_ICON",0);
            bradge_activity = intent.getStringExtra("BRADGE_ACTIVITY");
        }
        // getStringExtra gives null for a missing extra, so fall back to empty.
        if (bradge_activity==null){
            bradge_activity = "";
        }
        Log.e("LifecyclerChecker", "num is " + bradge_num);
        //设置角标数量
        try {
            BadgeManager.INSTANCE.setBadgeCount(context, bradge_num,bradge_icon,bradge_activity);
        } catch (Throwable throwable) {
        }


    }

}
