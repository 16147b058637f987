/*
 * Holds the qp main tag, which reportQpEvent sends as en through onEvent, and twenty other tags.
 * Those twenty form a full grid of the four stems ls, lx, rs and rx, each combined with the five
 * suffixes _s, _p_s, _d_s, _c and _p_c.
 */
package com.bravavik.android.reportevents

/**
 * qp 事件标签常量
 */
object LinkTags {
    // 主事件标签
    const val qpEvent = "qp"

    const val lsSEvent = "ls_s"
    const val lxSEvent = "lx_s"
    const val rsSEvent = "rs_s"
    const val rxSEvent = "rx_s"
    const val lsPSEvent = "ls_p_s"
    const val lxPSEvent = "lx_p_s"
    const val rsPSEvent = "rs_p_s"
    const val rxPSEvent = "rx_p_s"
    const val lsDSEvent = "ls_d_s"
    const val rsDSEvent = "rs_d_s"
    const val rxDSEvent = "rx_d_s"
    const val lsCEvent = "ls_c"
    const val lxCEvent = "lx_c"
    const val rsCEvent = "rs_c"
    const val rxCEvent = "rx_c"
    const val lsPCEvent = "ls_p_c"
    const val rsPCEvent = "rs_p_c"
    const val rxPCEvent = "rx_p_c"
    /**
     * lxDSEvent and lxPCEvent sit apart from their groups, but they complete the grid of stems and
     * suffixes.
     */
    const val lxDSEvent = "lx_d_s"
    const val lxPCEvent = "lx_p_c"
}
