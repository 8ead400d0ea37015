package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * DynamiteLoaderProxy writes each call's arguments in this order: context wrapper, name, then the
 * int or flag.
 */
public interface IDynamiteLoader extends IInterface {
    int getModuleVersion(ObjectWrapper context, String str, boolean flag) throws RemoteException;

    int getRemoteModuleVersion(ObjectWrapper context, String str, boolean flag) throws RemoteException;

    int getVersion() throws RemoteException;

    ObjectWrapper loadModule(ObjectWrapper context, String str, int i) throws RemoteException;

    ObjectWrapper loadRemoteModule(ObjectWrapper context, String str, int i) throws RemoteException;
}
