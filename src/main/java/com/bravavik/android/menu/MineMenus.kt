/*
 * Both rows carry routes, so MinelistAdapter opens them on tap and never calls its listener for
 * them.
 */
package com.bravavik.android.menu

import com.ys.module.mine.model.MinelistEntity

/** The mine tab's menu. */
object MineMenus {
    fun createMineMenu(): ArrayList<MinelistEntity> = arrayListOf(
        MinelistEntity("个人中心", route = "/module_mine/index/mycenter"),
        MinelistEntity("意见反馈", route = "/module_walk/feedback")
    )
}
