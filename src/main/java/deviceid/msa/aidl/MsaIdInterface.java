/*
 * Wraps a service binder as MsaIdInterface: asInterface returns the local object when the binder
 * lives in this process and implements the interface, and otherwise returns a Proxy2 that only
 * exposes the binder through asBinder.
 */
package deviceid.msa.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface MsaIdInterface extends IInterface {

    abstract class Stub extends Binder implements MsaIdInterface {
        public static class Proxy2 implements MsaIdInterface {

            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        public static MsaIdInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The descriptor must match the one the service registered, or no same-process object
            // is found and a Proxy2 is returned.
            IInterface iin = obj.queryLocalInterface("com.bun.lib.MsaIdInterface");
            if (iin == null || !(iin instanceof MsaIdInterface)) {
                return new Proxy2(obj);
            }
            return (MsaIdInterface) iin;
        }
    }
}
