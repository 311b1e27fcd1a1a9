// Stand-in for the code Room's annotation processor (not on Maven Central) writes for JDRoomDatabase:
// the database opens its file and hands out its DAO.
package com.alvevo.wedding.message.db;

import android.content.Context;

public final class JDRoomDatabase_Impl extends JDRoomDatabase {
    private JDDao_Impl dao;

    @Override
    protected void init(Context context, String name) {
        dao = new JDDao_Impl(context, name);
    }

    @Override
    public JDDao getDao() {
        return dao;
    }
}
