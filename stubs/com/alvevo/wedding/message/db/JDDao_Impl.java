// Stand-in for the code Room's annotation processor (not on Maven Central) writes for JDDao: users
// are kept in the table "user" of a SQLite file, one row per uid holding the user as JSON.
package com.alvevo.wedding.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

final class JDDao_Impl implements JDDao {
    private final SQLiteOpenHelper helper;
    private final Gson gson = new Gson();

    JDDao_Impl(Context context, String name) {
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS user (uid TEXT PRIMARY KEY NOT NULL, json TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public Object getUserByUid(String uid, Continuation<? super User> continuation) {
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT json FROM user WHERE uid = ?", new String[]{uid})) {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), User.class) : null;
        }
    }

    @Override
    public Object getUsersByUids(ArrayList<String> userIds, Continuation<? super User[]> continuation) {
        List<User> users = new ArrayList<>();
        if (userIds != null) {
            SQLiteDatabase db = helper.getReadableDatabase();
            for (String uid : userIds) {
                try (Cursor c = db.rawQuery("SELECT json FROM user WHERE uid = ?", new String[]{uid})) {
                    if (c.moveToFirst()) {
                        users.add(gson.fromJson(c.getString(0), User.class));
                    }
                }
            }
        }
        return users.toArray(new User[0]);
    }

    @Override
    public Object insertUsers(User[] users, Continuation<? super Unit> continuation) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (User user : users) {
            ContentValues values = new ContentValues();
            values.put("uid", user.getUid());
            values.put("json", gson.toJson(user));
            db.insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        return Unit.INSTANCE;
    }
}
