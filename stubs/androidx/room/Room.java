// Stand-in for androidx.room (not on Maven Central): entry point to build a database.
package androidx.room;

import android.content.Context;

public class Room {
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass,
                                                                                 String name) {
        return new RoomDatabase.Builder<>(context, klass, name);
    }
}
