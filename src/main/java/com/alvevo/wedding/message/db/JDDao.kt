/*
 * Room access to the user table: reads users by uid, one or many, and writes users, replacing any
 * stored row they clash with.
 */
package com.alvevo.wedding.message.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface JDDao {
    @Query("SELECT * FROM user WHERE uid = :uid")
    suspend fun getUserByUid(uid: String): User?

    @Query("SELECT * FROM user WHERE uid IN (:userIds)")
    suspend fun getUsersByUids(userIds: ArrayList<String>?): Array<User>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUsers(users: Array<User>)
}
