package com.zm.module.walk.data

/** A hot activity of the walk tab; an empty link has nothing to download yet. */
data class ActivityEntity(val campaign_id: Int = 0, val title: String = "", val img: String = "", val link: String = "")

/** The walk tab's activities. */
data class ActivityListEntity(val normal_activity: List<ActivityEntity>? = null)
