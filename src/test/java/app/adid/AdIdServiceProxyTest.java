/*
 * Runs AdIdServiceProxy against an in-process Binder standing in for the service. The tests check
 * the transaction code each call sends, how each reply is parsed, and that an exception the
 * service writes is thrown in the caller.
 */
package app.adid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdIdServiceProxyTest {

    /**
     * The interface token the proxy must write first; enforceInterface rejects a parcel with any
     * other token.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /** The service side: answers each transaction code as the advertising id service does. */
    private static class FakeService extends Binder {
        final List<Integer> codes = new ArrayList<>();
        boolean limitSent;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(DESCRIPTOR);
            codes.add(code);
            // Code 3 answers with a written exception instead of data.
            if (code == 3) {
                reply.writeException(new SecurityException("denied"));
                return true;
            }
            reply.writeNoException();
            if (code == 1) {
                reply.writeString("ad-id-1");
            } else if (code == 2) {
                // Records the boolean the proxy sent, encoded as an int.
                limitSent = data.readInt() != 0;
                // A reply of 0, so setLimitAdTracking returns false.
                reply.writeInt(0);
            } else if (code == 6) {
                // A reply of 1, so isLimitAdTrackingEnabled returns true.
                reply.writeInt(1);
            }
            return true;
        }
    }

    @Test
    public void eachCallSendsItsCodeAndReadsTheReply() throws RemoteException {
        FakeService service = new FakeService();
        // A local Binder, so each transact runs onTransact directly on the test thread.
        AdIdServiceProxy proxy = new AdIdServiceProxy(service);

        assertEquals("ad-id-1", proxy.getId());
        assertTrue(proxy.isLimitAdTrackingEnabled());
        assertFalse(proxy.setLimitAdTracking(false));
        assertTrue(service.limitSent);
        // The calls map in order to getId as 1, isLimitAdTrackingEnabled as 6 and
        // setLimitAdTracking as 2.
        assertEquals(List.of(1, 6, 2), service.codes);
        assertEquals(service, proxy.asBinder());
    }

    @Test(expected = SecurityException.class)
    public void anErrorTheServiceWritesIsThrownHere() throws RemoteException {
        // An empty parcel under code 3; the SecurityException written by the service must surface
        // from this call.
        new AdIdServiceProxy(new FakeService()).transactAndReadException(3, Parcel.obtain());
    }
}
