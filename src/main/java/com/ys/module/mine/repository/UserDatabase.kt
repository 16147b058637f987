/*
 * Room database with the single UserInfoEntity table. A change to the entity needs a version bump
 * and a migration.
 */
package com.ys.module.mine.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import data.UserInfoEntity

@Database(entities = [UserInfoEntity::class], version = 1, exportSchema = false)
abstract class UserDatabase : RoomDatabase() {
    abstract fun userInfoDao(): UserInfoDao
}
