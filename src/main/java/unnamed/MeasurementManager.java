/*
 * Binder interface type for the measurement manager; MeasurementManagerProxy is its client side.
 */
package unnamed;

import android.os.IInterface;

public interface MeasurementManager extends IInterface {
}
