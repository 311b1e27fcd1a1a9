/*
 * Resolves an IBinder to an OpenIdInterface. When the binder has a same-process object of this
 * type under the descriptor, asInterface returns it; any other binder is wrapped in a Proxy2,
 * which declares no calls beyond asBinder.
 */
package deviceid.openid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OpenIdInterface extends IInterface {

    abstract class Stub extends Binder implements OpenIdInterface {

        public static class Proxy2 implements OpenIdInterface {

            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        public static OpenIdInterface asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iin == null || !(iin instanceof OpenIdInterface)) {
                return new Proxy2(obj);
            }
            return (OpenIdInterface) iin;
        }
    }
}
