package com.ys.module.mine.model

/** A row of the mine menus: its title, the text or picture on its right, and the route it opens. */
class MinelistEntity(
    var title: String,
    var rightText: String? = null,
    var rightImg: String? = null,
    var route: String? = null
)
