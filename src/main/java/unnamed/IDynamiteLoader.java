/*
 * Binder interface implemented by DynamiteLoaderProxy: two module version queries, a loader
 * version query, and two module loads that each return an IObjectWrapper.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IDynamiteLoader extends IInterface {
    /**
     * The proxy writes the boolean after the module id.
     */
    int getModuleVersion(IObjectWrapper context, String moduleId, boolean flag) throws RemoteException;

    int getRemoteModuleVersion(IObjectWrapper context, String moduleId, boolean flag) throws RemoteException;

    int getVersion() throws RemoteException;

    IObjectWrapper loadModule(IObjectWrapper context, String moduleId, int version) throws RemoteException;

    IObjectWrapper loadRemoteModule(IObjectWrapper context, String moduleId, int version) throws RemoteException;
}
