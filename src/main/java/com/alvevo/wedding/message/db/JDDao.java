package com.alvevo.wedding.message.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * These are Room suspend functions, so callers must run them from a coroutine.
 */
@Dao
public interface JDDao {
    @Query("SELECT * FROM user WHERE uid = :uid")
    @Nullable
    Object getUserByUid(@NotNull String uid, @NotNull Continuation<? super User> continuation);

    @Query("SELECT * FROM user WHERE uid IN (:userIds)")
    @Nullable
    Object getUsersByUids(@Nullable ArrayList<String> userIds, @NotNull Continuation<? super User[]> continuation);

    /**
     * REPLACE swaps out any row whose key conflicts instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertUsers(@NotNull User[] users, @NotNull Continuation<? super Unit> continuation);
}
