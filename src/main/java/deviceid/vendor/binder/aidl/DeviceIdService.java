/*
 * Client side of a binder service that returns a device identifier string. asInterface picks the
 * in-process implementation registered under the descriptor when there is one, and otherwise
 * Proxy2, whose getDeviceId sends a transaction and reads the reply.
 */
package deviceid.vendor.binder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {

    abstract class Stub extends Binder implements DeviceIdService {

        public static class Proxy2 implements DeviceIdService {

            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public String getDeviceId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Transaction code 1 with flags 0 is a two-way call that blocks until the
                    // service replies; both the code and the interface token must match the
                    // service's.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply before the string is
                    // read.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        public static DeviceIdService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if (iin == null || !(iin instanceof DeviceIdService)) {
                return new Proxy2(obj);
            }
            return (DeviceIdService) iin;
        }
    }
}
