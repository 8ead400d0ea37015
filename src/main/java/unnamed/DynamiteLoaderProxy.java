/*
 * Client-side proxy for the loader interface named in the constructor. Each method fills the
 * Parcel from zza() with its arguments in a fixed order, passes it with its own integer code to
 * zza(code, data), reads one result from the returned Parcel and recycles it. A Parcel is read
 * back in the same order it was written, so the order of writes and the code together define each
 * call's layout. Binder results are turned back into IObjectWrapper through
 * IObjectWrapper.Stub.asInterface.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class DynamiteLoaderProxy extends zza implements IDynamiteLoader {
    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    @Override
    public final IObjectWrapper loadModule(IObjectWrapper context, String moduleId, int version) throws RemoteException {
        Parcel data = zza();
        zzc.zza(data, context);
        data.writeString(moduleId);
        data.writeInt(version);
        // Code 2 carries context, moduleId and version in that order; swapping the writes would
        // make the other end read the fields in the wrong slots.
        Parcel reply = zza(2, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after its binder has been read, because a recycled Parcel
        // must not be read again.
        reply.recycle();
        return result;
    }

    @Override
    public final int getModuleVersion(IObjectWrapper context, String moduleId, boolean flag) throws RemoteException {
        Parcel data = zza();
        zzc.zza(data, context);
        data.writeString(moduleId);
        zzc.writeBoolean(data, flag);
        // The boolean is written last, so it sits after the module id in the data Parcel.
        Parcel reply = zza(3, data);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final IObjectWrapper loadRemoteModule(IObjectWrapper context, String moduleId, int version) throws RemoteException {
        Parcel data = zza();
        zzc.zza(data, context);
        data.writeString(moduleId);
        data.writeInt(version);
        Parcel reply = zza(4, data);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final int getRemoteModuleVersion(IObjectWrapper context, String moduleId, boolean flag) throws RemoteException {
        Parcel data = zza();
        zzc.zza(data, context);
        data.writeString(moduleId);
        zzc.writeBoolean(data, flag);
        Parcel reply = zza(5, data);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final int getVersion() throws RemoteException {
        // Needs no arguments, so an empty Parcel from zza() is sent with code 6 and only an int is
        // read back.
        Parcel reply = zza(6, zza());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
