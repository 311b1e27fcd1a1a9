// Stand-in for the xchen runtime-permission library (not served): the permission groups the app
// asks for, on the nested object i.
package xchen.com.permission.util;

import android.Manifest;

public class PermissionValue {
    public static final Groups i = new Groups();

    public static class Groups {
        /** Camera. */
        public String[] a() {
            return new String[]{Manifest.permission.CAMERA};
        }

        /** Storage. */
        public String[] b() {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }

        /** Everything the app needs at start, checked at once. */
        public String[] c() {
            return f();
        }

        /** Everything still pending at start. */
        public String[] d() {
            return f();
        }

        /** Everything at start, asked in one request. */
        public String[] e() {
            return f();
        }

        /** Everything at start, asked one after another. */
        public String[] f() {
            return new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        }
    }
}
