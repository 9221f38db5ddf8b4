/*
 * Binder client for the interface descriptor given to the base class. writeFlags writes the
 * supplier as an interface into the data parcel and sends it with transaction code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Binder proxy for the remote flag retriever supplier.
 */
public final class FlagRetrieverProxy extends BinderProxyBase {
    public FlagRetrieverProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy");
    }
    public final void writeFlags(FlagSupplier supplier) {
        Parcel data = obtainData();

        ParcelHelper.writeInterface(data, supplier);

        transact(1, data);
    }
}
