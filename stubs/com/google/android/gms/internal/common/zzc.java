/*
 * Stand-in for Play services' parcel helpers: writes an interface's binder and a boolean.
 */
package com.google.android.gms.internal.common;

import android.os.IInterface;
import android.os.Parcel;

public final class zzc {
    private zzc() {
    }

    /** Writes the interface's binder, or null for a null interface. */
    public static void zza(Parcel parcel, IInterface iface) {
        parcel.writeStrongBinder(iface == null ? null : iface.asBinder());
    }

    /** Writes a boolean as the int 1 or 0. */
    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
