package data

/** A shoes reward: success when granted, with its coin addition, level and image. */
data class ShoesRewardEntity(val success: Boolean = false, val amount: Int = 0, val level: Int = 0, val img: String = "")
