/*
 * Binder interface implemented by DynamiteLoaderV2Proxy; both loads take an extra IObjectWrapper,
 * which is written after the version.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IDynamiteLoaderV2 extends IInterface {
    IObjectWrapper loadModuleWithWrapper(IObjectWrapper context, String moduleId, int version, IObjectWrapper wrapper) throws RemoteException;

    IObjectWrapper loadRemoteModuleWithWrapper(IObjectWrapper context, String moduleId, int version, IObjectWrapper wrapper) throws RemoteException;
}
