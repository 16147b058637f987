/*
 * Builds the my-center rows from a user. The phone row shows the bound number or "未绑定". The WeChat
 * row shows only whether WeChat is bound, never the bound value.
 */
package com.bravavik.android.menu

import com.ys.module.mine.model.MinelistEntity
import data.UserInfoEntity

/** My center's rows for [user]; MyCenterFragment finds the avatar first and WeChat fifth. */
object MyCenterMenus {
    /**
     * Changing this order would break MyCenterFragment's lookups by position. The id is shown as
     * text through toString.
     */
    fun createMenu(user: UserInfoEntity): List<MinelistEntity> = listOf(
        MinelistEntity("头像", rightImg = user.head_img),
        MinelistEntity("昵称", user.user_name),
        MinelistEntity("ID", user.id.toString()),
        MinelistEntity("手机号", if (user.bingPhone.isNullOrEmpty()) "未绑定" else user.bingPhone),
        MinelistEntity("微信", if (user.bingWx.isNullOrEmpty()) "未绑定" else "已绑定")
    )
}
