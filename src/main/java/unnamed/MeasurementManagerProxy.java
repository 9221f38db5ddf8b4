/*
 * Client proxy that marks every request with the measurement manager's interface descriptor
 * through BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class MeasurementManagerProxy extends BinderProxyBase implements MeasurementManager {
    public MeasurementManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.measurement.IMeasurementManager");
    }
}
