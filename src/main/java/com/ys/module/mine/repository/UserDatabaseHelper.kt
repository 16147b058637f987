/*
 * Builds the user database lazily, once per process, on the application context.
 */
package com.ys.module.mine.repository

import androidx.room.Room
import com.zm.common.BaseApplication

/** The database that keeps the signed-in user. */
class UserDatabaseHelper private constructor() {

    val userDatabase: UserDatabase =
        Room.databaseBuilder(BaseApplication.app, UserDatabase::class.java, "user.db").build()

    companion object {
        private var instance: UserDatabaseHelper? = null

        // Synchronized so two threads cannot each build a database; only the first call builds
        // one.
        @Synchronized
        fun getInstance() = instance ?: UserDatabaseHelper().also { instance = it }
    }
}
