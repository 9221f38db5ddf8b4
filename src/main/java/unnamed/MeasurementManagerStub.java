/*
 * Base for local implementations of the measurement manager binder interface. asInterface returns
 * null for a null binder and returns the local object when the binder answers the descriptor with
 * a MeasurementManager. Otherwise it wraps the binder in a MeasurementManagerProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base stub implementation of the measurement manager binder interface.
 */
public abstract class MeasurementManagerStub extends BaseBinderStub implements MeasurementManager {
    protected MeasurementManagerStub() {
        super("com.google.android.gms.ads.measurement.IMeasurementManager");
    }

    public static MeasurementManager asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // The descriptor must match the one passed to the base constructor for local lookup to
        // succeed.
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.measurement.IMeasurementManager");
        if (local instanceof MeasurementManager) {
            return (MeasurementManager) local;
        }
        return new MeasurementManagerProxy(binder);
    }
}
