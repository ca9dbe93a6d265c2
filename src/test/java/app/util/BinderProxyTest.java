/*
 * Sends calls through PrimaryBinderProxy and SecondaryBinderProxy to a local Binder, which decodes
 * each transaction into a line in calls. The remote checks the interface token and reads the
 * arguments in the order each proxy is expected to write them. It then replies with no exception
 * and the answer binder, which every proxy method must read back as its result.
 */
package app.util;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wrapper.BinderWrapper;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {
    /**
     * One line per transaction: the code, the binders, the name and the numbers as the remote read
     * them.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Written into every reply; each proxy's returned object must wrap exactly this binder.
     */
    private final Binder answer = new Binder();
    private final Binder first = new Binder();
    private final Binder second = new Binder();

    // The remote side: reads binder, name, int (code 7: then a long), then a second binder if one is left.
    private final Binder remote = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Matches the "svc" descriptor given to each proxy's constructor; a proxy that wrote a
            // different token would fail here.
            data.enforceInterface("svc");
            // "first" shows that the proxy wrote the binder held by the BinderWrapper rather than
            // the wrapper itself.
            StringBuilder seen = new StringBuilder().append(code).append(data.readStrongBinder() == first ? " first " : " ? ").append(data.readString());
            seen.append(' ').append(data.readInt());
            // The extra long matches registerService's 9L, which is written after the boolean.
            if (code == 7)
                seen.append(' ').append(data.readLong());
            if (data.dataAvail() > 0)
                seen.append(data.readStrongBinder() == second ? " second" : " ?");
            calls.add(seen.toString());
            // The exception header goes first so that the proxy can check it before reading the
            // binder.
            reply.writeNoException();
            reply.writeStrongBinder(answer);
            return true;
        }
    };

    @Test
    public void proxiesWriteTheirTransactionsAndReadBackABinder() throws Exception {
        BinderWrapper a = new BinderWrapper(first), b = new BinderWrapper(second);
        PrimaryBinderProxy primary = new PrimaryBinderProxy(remote, "svc", 0);
        List<IBinder> got = new ArrayList<>();
        got.add(primary.getService(a, "n", 5).asBinder());
        got.add(primary.getServiceWithCallback(a, "n", 6, b).asBinder());
        got.add(primary.startService(a, "n", 7).asBinder());
        got.add(primary.registerService(a, "n", true, 9L).asBinder());
        SecondaryBinderProxy secondary = new SecondaryBinderProxy(remote, "svc", 0);
        got.add(secondary.getService(a, "m", 1, b).asBinder());
        got.add(secondary.getServiceWithCallback(a, "m", 2, b).asBinder());
        // Primary codes are 2, 8, 4 and 7, and the secondary's are 2 and 3; registerService's true
        // arrives as int 1, and getServiceWithCallback on either proxy writes its callback binder
        // last.
        assertEquals(List.of("2 first n 5", "8 first n 6 second", "4 first n 7", "7 first n 1 9",
                "2 first m 1 second", "3 first m 2 second"), calls);
        for (IBinder binder : got)
            assertSame(answer, binder);
    }
}
