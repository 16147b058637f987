/*
 * Uses the SandHook library to replace a method of a system class loaded by name, so that
 * isUnsupportScence reports true for every scene. closeHiTouch is the entry point. It skips
 * devices whose OS brand reads Harmony and API levels above 29, then checks by reflection that the
 * target class and method exist. Only then does it register this class with SandHook, which reads
 * the annotations to pair the hook method with the backup field. Any failure is caught and
 * printed, and the system method stays untouched.
 */
package com.zm.sdk.launcher.utils;

import android.os.Build;

import androidx.annotation.Keep;

import com.bravavik.android.t.i;
import com.swift.sandhook.SandHook;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.HookReflectClass;
import com.swift.sandhook.annotation.MethodParams;
import com.zm.sdk.launcher.componen.ZLauncherApplication;

import java.lang.reflect.Method;

/**
 * The annotation names the class SandHook hooks. It must match the name loaded in closeHiTouch.
 */
@HookReflectClass(value = "huawei.com.android.internal.policy.HiTouchSensor")
@Keep
public class HiTouchPatch {

    public static void closeHiTouch() {
        if (!isHarmonyOs()) {
            if (Build.VERSION.SDK_INT <= 29) {
                try {
                    Class clazz = Class.forName("huawei.com.android.internal.policy.HiTouchSensor");
                    // getDeclaredMethod throws NoSuchMethodException rather than returning null. A
                    // missing method lands in the catch block, and no hook is installed.
                    Method method = clazz.getDeclaredMethod("isUnsupportScence", int.class);
                    if (method != null) {
                        SandHook.addHookClass(HiTouchPatch.class);
                        // The log call runs only when i.a.h returns true for the application.
                        if (i.a.h(ZLauncherApplication.application)) {
                            i.a.e("我来修复华为低版本的HiTouch崩溃问题");
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Slot SandHook uses for the backup of the original method. It is matched by the same name and
     * int parameter as the hook.
     */
    @HookMethodBackup("isUnsupportScence")
    @MethodParams(int.class)
    public static Method isUnsupportScenceBackup;

    @HookMethod(value = "isUnsupportScence")
    @MethodParams(int.class)
    public static boolean isUnsupportScence(Object obj, int scene) {
        return true;
    }

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // Passing the class as receiver works only if getOsBrand is static. Otherwise invoke
            // throws and the catch returns false.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
            // Any failure, such as an absent class or a null brand, counts as not matching.
            return false;
        }
    }
}
