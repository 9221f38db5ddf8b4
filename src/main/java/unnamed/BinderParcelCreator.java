/*
 * Rebuilds a BinderParcel from a parcel in the SafeParcel layout. The object header gives the end
 * position, and the loop reads tagged fields by id until that end. Unknown ids are skipped. Fields
 * that never appear keep null or 0, and the constructor then receives the collected values.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinderParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Returns the parcel position where this object's fields end.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        BinderParcel nested = null;
        IBinder binder = null;
        int value = 0;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            // Ids 1 to 5 map to value, first, second, nested and binder; fields may arrive in any
            // order, and a repeated id keeps the last value read.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    value = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    first = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 3: {
                    second = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 4: {
                    nested = SafeParcelReader.createParcelable(parcel, header, BinderParcel.CREATOR);
                    continue;
                }
                case 5: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    continue;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        // Fails unless reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BinderParcel(value, first, second, nested, binder);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new BinderParcel[n];
    }
}
