/*
 * Holds one zzea reference in a final field set once by the constructor.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzea;

public final class MeasurementHolder {
    public final zzea value;

    public MeasurementHolder(zzea value) {
        this.value = value;
    }
}
