/*
 * Keeps the remote binder and gives subclasses two helpers used in sequence: one opens a request
 * parcel carrying the interface token, and the other sends it, checks the reply for a remote
 * exception and returns the reply for the caller to read and recycle.
 */
package app.adid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteAdIdBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    // The given descriptor is ignored; the advertising id service's descriptor is always used
    protected RemoteAdIdBase(IBinder iBinder, String interfaceDescriptor) {
        this.binder = iBinder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    protected final Parcel newRequestParcel() {
        Parcel request = Parcel.obtain();
        // The token lets the remote side check which interface the call is aimed at.
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The request parcel is recycled on every path. The reply is recycled here only when a
     * RuntimeException escapes, because on success the caller owns it.
     */
    protected final Parcel transactAndReadException(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
