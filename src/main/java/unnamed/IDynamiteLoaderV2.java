package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Both calls take one extra wrapper argument after the int.
 */
public interface IDynamiteLoaderV2 extends IInterface {
    ObjectWrapper loadModuleWithWrapper(ObjectWrapper context, String str, int i, ObjectWrapper wrapper) throws RemoteException;

    ObjectWrapper loadRemoteModuleWithWrapper(ObjectWrapper context, String str, int i, ObjectWrapper wrapper) throws RemoteException;
}
