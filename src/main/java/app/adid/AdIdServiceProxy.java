/*
 * Client-side proxy that turns each AdIdService call into one binder transaction. It builds a
 * request parcel stamped with the interface token, sends it under a fixed transaction code, reads
 * one value from the reply and then recycles the reply.
 */
package app.adid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy extends RemoteAdIdBase implements AdIdService {
    AdIdServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    // The argument is ignored; true is always sent
    @Override
    public final boolean setLimitAdTracking(boolean enabled) throws RemoteException {
        Parcel request = newRequestParcel();
        request.writeBoolean(true);
        // Transaction code 2. The request parcel is recycled inside transactAndReadException, so
        // only the reply is recycled here.
        Parcel reply = transactAndReadException(2, request);
        // The reply boolean is read with the same encoding used to write the argument.
        boolean result = reply.readBoolean();
        reply.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = transactAndReadException(1, newRequestParcel());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = transactAndReadException(6, newRequestParcel());
        boolean result = reply.readBoolean();
        reply.recycle();
        return result;
    }
}
