/*
 * A binder interface type that declares nothing beyond asBinder.
 */
package unnamed;

import android.os.IInterface;

public interface FlagSupplier extends IInterface {
}
