/*
 * Room access to the stored user. Callers keep at most one row by replacing the user.
 */
package com.ys.module.mine.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import data.UserInfoEntity

@Dao
interface UserInfoDao {
    /** The signed-in user: the one stored row. */
    @Query("SELECT * FROM UserInfoEntity LIMIT 1")
    fun getOnlineUser(): UserInfoEntity?

    @Query("DELETE FROM UserInfoEntity")
    fun deleteAll()

    /**
     * A row with the same primary key is overwritten. This is how alipayAuth saves the updated
     * stored user.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: UserInfoEntity)
}
