// Stand-in for androidx.room (not on Maven Central). As with Room, a database class Foo is made by
// its Foo_Impl class beside it (what Room's annotation processor would write); init hands it the
// context and the file name.
package androidx.room;

import android.content.Context;

public abstract class RoomDatabase {

    protected abstract void init(Context context, String name);

    public static class Builder<T extends RoomDatabase> {
        private final Context context;
        private final Class<T> klass;
        private final String name;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public T build() {
            try {
                @SuppressWarnings("unchecked")
                Class<T> impl = (Class<T>) Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader());
                T db = impl.getDeclaredConstructor().newInstance();
                db.init(context, name);
                return db;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot create " + klass.getName() + "_Impl", e);
            }
        }
    }
}
