package com.bravavik.android.strategy

/** AdStrategyManager under its other name. */
object d {
    fun i(amount: Int) = AdStrategyManager.recordWithdrawal(amount)
    fun h() = AdStrategyManager.setUpMiddleValue()
}
