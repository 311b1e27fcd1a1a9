/*
 * Resolves an IBinder to a DeviceidInterface. It returns the same-process object registered under
 * the descriptor when it implements this interface, and otherwise a Proxy2 that holds the binder
 * and exposes it only through asBinder.
 */
package deviceid.vendor.binder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DeviceidInterface extends IInterface {

    abstract class Stub extends Binder implements DeviceidInterface {

        public static class Proxy2 implements DeviceidInterface {

            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        public static DeviceidInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The lookup only finds an object registered in this process, so a binder from another
            // process always ends up in a Proxy2.
            IInterface iin = obj.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if ((iin == null) || !(iin instanceof DeviceidInterface)) {
                return new Proxy2(obj);
            }
            return (DeviceidInterface) iin;
        }
    }
}
