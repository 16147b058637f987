/*
 * Calls static methods and reads static fields by name, and any lookup or invocation error
 * propagates; getMethod finds public methods only, and getDeclaredField only the class's own
 * fields.
 */
package com.zm.common.util

object ReflectionUtil {
    fun invokeStaticMethod(className: String, methodName: String, args: Array<*>, vararg parameterTypes: Class<*>): Any? =
        Class.forName(className).getMethod(methodName, *parameterTypes).invoke(null, *args)

    fun getStaticFieldValue(clazz: Class<*>, fieldName: String): Any? =
        clazz.getDeclaredField(fieldName).apply { isAccessible = true }.get(null)
}
