/*
 * Hold the floating red packet answer, which WalkViewModel posts unchanged to
 * floatRedPackageListData.
 */
package com.zm.module.walk.data

/** The floating red packet: status 0 leaves it as it is; the first entry's image is shown. */
data class FloatRedPackageEntity(val status: Int = 0, val list: List<FloatRedPackageItem>? = null)

data class FloatRedPackageItem(val id: Int = 0, val img: String = "")
