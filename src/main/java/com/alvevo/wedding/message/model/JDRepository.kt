/*
 * Runs user lookups and inserts against the Room DAO on the IO dispatcher, so the caller's thread
 * is not blocked. The DAO is fetched once, from the app context, when the repository is built. If
 * the context or database is missing, it stays null: inserts do nothing and loads return null.
 * Null arguments short-circuit the same way.
 */
package com.alvevo.wedding.message.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.message.db.JDRoomDatabase
import com.alvevo.wedding.message.db.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JDRepository {

    private val dao = AppEnv.getContext()?.let { JDRoomDatabase.getDatabase(it)?.getDao() }

    suspend fun insert(user: User?) {
        withContext(Dispatchers.IO) {
            LivingLog.logDebug(TAG, "--insert--user:$user")
            // A null user is skipped; a non-null one is inserted as a one-element array.
            user?.let { dao?.insertUsers(arrayOf(it)) }
        }
    }

    suspend fun loadUserById(uid: String?): User? =
        withContext(Dispatchers.IO) {
            LivingLog.logDebug(TAG, "--loadUserById--uid:$uid")
            val user = if (uid == null) {
                null
            } else {
                dao?.getUserByUid(uid)
            }
            LivingLog.logDebug(TAG, "--loadUserById--user:$user")
            user
        }

    suspend fun loadUsers(uids: ArrayList<String>?): Array<User>? =
        withContext(Dispatchers.IO) {
            LivingLog.logDebug(TAG, "--loadUsers--uid:$uids")
            val users = if (uids == null) {
                null
            } else {
                dao?.getUsersByUids(uids)
            }
            LivingLog.logDebug(TAG, "--loadUsers--user:$users")
            users
        }

    companion object {
        private const val TAG = "JDRepository"
    }
}
