/*
 * Exercises the version policies and the binder proxies of package unnamed against fakes. Each
 * policy gets fixed local and remote versions through an IVersions that records the flag passed to
 * getRemoteVersion, and its SelectionResult is compared row by row. Each proxy is wired to Remote,
 * a Binder that reads the request parcel as a generated stub would, logs what it read and answers
 * with a canned int or binder.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamiteTest {
    @Test
    public void policiesSelectByVersions() throws Exception {
        VersionPolicy[] ps = {new VersionComparator(), new RemoteFirstVersionComparator(),
                new FallbackVersionSelector(), new RemoteFallbackVersionSelector(), new LocalPreferredSelector()};
        // policy, local, remote -> localVersion, remoteVersion, selection, flag (-1: no remote lookup)
        int[][] rows = {
                {0, 0, 0, 0, 0, 0, 1}, {0, 3, 2, 3, 2, -1, 1}, {0, 2, 3, 2, 3, 1, 1}, {0, 2, 2, 2, 2, -1, 1},
                {1, 0, 0, 0, 0, 0, 1}, {1, 3, 2, 3, 2, -1, 1}, {1, 2, 3, 2, 3, 1, 1}, {1, 2, 2, 2, 2, 1, 1},
                {2, 0, 0, 0, 0, 0, 1}, {2, 3, 2, 3, 2, -1, 0}, {2, 2, 3, 2, 3, 1, 0}, {2, 2, 2, 2, 2, -1, 0}, {2, 0, 4, 0, 4, 1, 1},
                {3, 0, 0, 0, 0, 0, 1}, {3, 3, 2, 3, 2, -1, 0}, {3, 2, 3, 2, 3, 1, 0}, {3, 2, 2, 2, 2, 1, 0}, {3, 0, 4, 0, 4, 1, 1},
                {4, 0, 0, 0, 0, 0, 1}, {4, 2, 3, 2, 0, -1, -1}, {4, 0, 3, 0, 3, 1, 1}};
        for (int[] r : rows) {
            // A one-element array lets the anonymous IVersions write the flag; -1 remains when
            // getRemoteVersion is never called.
            int[] flag = {-1};
            VersionPolicy.SelectionResult s = ps[r[0]].selectModule(null, "m", new VersionPolicy.IVersions() {
                public int getLocalVersion(Context c, String id) { return r[1]; }
                public int getRemoteVersion(Context c, String id, boolean f) { flag[0] = f ? 1 : 0; return r[2]; }
            });
            // The row as the message names the failing case.
            assertArrayEquals(Arrays.toString(r), Arrays.copyOfRange(r, 3, 7),
                    new int[] {s.localVersion, s.remoteVersion, s.selection, flag[0]});
        }
    }

    static class Remote extends Binder {
        final String descriptor;
        final List<Object> log = new ArrayList<>();
        IBinder result;

        Remote(String descriptor) { this.descriptor = descriptor; }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws a SecurityException when the parcel's interface token differs from
            // descriptor, so a proxy writing the wrong token fails the test.
            data.enforceInterface(descriptor);
            // Cleared on each call, so each assert sees only the latest transaction.
            log.clear();
            log.add(code);
            boolean v2 = descriptor.endsWith("V2");
            // Code 6 carries no arguments. The other codes carry a binder, a string and an int,
            // and V2 descriptors add a second binder.
            if (code != 6) {
                log.addAll(Arrays.asList(data.readStrongBinder(), data.readString(), data.readInt()));
                if (v2) log.add(data.readStrongBinder());
            }
            reply.writeNoException();
            // && binds tighter than ||. The V1 loader answers codes 3, 5 and 6 with the int 40 +
            // code, such as 43 for code 3. Everything else, including both V2 codes, gets result.
            if (!v2 && code % 2 == 1 || code == 6) reply.writeInt(40 + code);
            else reply.writeStrongBinder(result);
            return true;
        }
    }

    @Test
    public void proxiesSendCodesAndArgumentsInOrder() throws Exception {
        // An empty stub is a local binder, and assertSame relies on it coming back as the same
        // object.
        IObjectWrapper.Stub w = new IObjectWrapper.Stub() {};
        Remote r = new Remote("com.google.android.gms.dynamite.IDynamiteLoader");
        DynamiteLoaderProxy p = new DynamiteLoaderProxy(r);
        r.result = w;
        assertSame(w, p.loadModule(w, "a", 7));
        // Codes 2 to 6 map to loadModule, getModuleVersion, loadRemoteModule,
        // getRemoteModuleVersion and getVersion, and true travels as the int 1.
        assertEquals(Arrays.asList(2, w, "a", 7), r.log);
        assertEquals(43, p.getModuleVersion(w, "b", true));
        assertEquals(Arrays.asList(3, w, "b", 1), r.log);
        r.result = null;
        // A null wrapper travels as a null binder, and a null result binder comes back as null.
        assertNull(p.loadRemoteModule(null, "c", 8));
        assertEquals(Arrays.asList(4, null, "c", 8), r.log);
        assertEquals(45, p.getRemoteModuleVersion(w, "d", false));
        assertEquals(Arrays.asList(5, w, "d", 0), r.log);
        assertEquals(46, p.getVersion());
        assertEquals(Arrays.asList(6), r.log);

        Remote r2 = new Remote("com.google.android.gms.dynamite.IDynamiteLoaderV2");
        DynamiteLoaderV2Proxy p2 = new DynamiteLoaderV2Proxy(r2);
        IObjectWrapper.Stub w2 = new IObjectWrapper.Stub() {};
        r2.result = w2;
        // The V2 calls use codes 2 and 3 and send the second wrapper last.
        assertSame(w2, p2.loadModuleWithWrapper(w, "e", 9, w2));
        assertEquals(Arrays.asList(2, w, "e", 9, w2), r2.log);
        r2.result = null;
        assertNull(p2.loadRemoteModuleWithWrapper(w2, "f", 10, null));
        assertEquals(Arrays.asList(3, w2, "f", 10, null), r2.log);
    }
}
