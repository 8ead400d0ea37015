/*
 * Proxy for the V2 loader interface, built like DynamiteLoaderProxy. Both methods write context,
 * module id, version and an extra wrapper, in that order, and unwrap a binder from the reply. They
 * differ only in the code they pass to zza: 2 or 3.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class DynamiteLoaderV2Proxy extends zza implements IDynamiteLoaderV2 {
    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    @Override
    public final IObjectWrapper loadModuleWithWrapper(IObjectWrapper context, String moduleId, int version, IObjectWrapper wrapper) throws RemoteException {
        Parcel data = zza();
        zzc.zza(data, context);
        data.writeString(moduleId);
        data.writeInt(version);
        // The extra wrapper is written after the version, so it is read last on the other side.
        zzc.zza(data, wrapper);
        Parcel reply = zza(2, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final IObjectWrapper loadRemoteModuleWithWrapper(IObjectWrapper context, String moduleId, int version, IObjectWrapper wrapper) throws RemoteException {
        Parcel data = zza();
        zzc.zza(data, context);
        data.writeString(moduleId);
        data.writeInt(version);
        zzc.zza(data, wrapper);
        Parcel reply = zza(3, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
