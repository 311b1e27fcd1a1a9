/*
 * Room database that stores User entities in a file named jd_database and is reached through one
 * lazily built instance per process.
 */
package com.alvevo.wedding.message.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [User::class], version = 1, exportSchema = false)
abstract class JDRoomDatabase : RoomDatabase() {

    abstract fun getDao() : JDDao?

    companion object {
        // Volatile makes a built instance visible to threads that read it outside the lock.
        @Volatile
        private var INSTANCE: JDRoomDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): JDRoomDatabase? {
            if (INSTANCE == null) {
                synchronized(JDRoomDatabase::class.java) {
                    // Checked again under the lock, so two threads that both saw null build only
                    // one database.
                    if (INSTANCE == null) {
                        INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            JDRoomDatabase::class.java, "jd_database"
                        ).build()
                    }
                }
            }
            return INSTANCE
        }
    }
}
