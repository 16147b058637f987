package com.bravavik.android.ac

/** The Alipay authorisation result under its other name: the same channel as [com.bravavik.android.ac.a.a]. */
object a_2 {
    @JvmField
    val a = com.bravavik.android.ac.a.a
}
