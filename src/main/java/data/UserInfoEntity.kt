package data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in user as the backend answers it; a WeChat bind result also carries errorCode/errorMessage.
 * Stored as the one row of the user database.
 */
@Entity
class UserInfoEntity(
    @PrimaryKey var id: Int = 0,
    var user_name: String? = "",
    var head_img: String? = null,
    var bingPhone: String? = null,
    var bingWx: String? = null,
    var inviteCode: String? = null,
    var member: Int = 0,
    var aliPayUserId: String? = null,
    var need_bind_phone: Boolean = false,
    var errorCode: Int? = null,
    var errorMessage: String? = null
)
