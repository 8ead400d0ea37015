package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A wrapped object passed over a binder. The loader proxies write it as a strong binder and read
 * the reply back through Stub.asInterface.
 */
public interface ObjectWrapper extends IInterface {

    /**
     * Local side: a binder that answers queryLocalInterface with itself.
     */
    public static abstract class Stub extends Binder implements ObjectWrapper {
        static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for null, the local wrapper when the binder lives in this process, else a proxy for
         * the remote binder.
         */
        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ObjectWrapper) {
                return (ObjectWrapper) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** Remote side: only carries the binder. */
        private static class Proxy implements ObjectWrapper {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
