/*
 * A parcelable record of an int, two strings, a nested record of the same kind and a binder,
 * written in SafeParcelWriter's tagged layout with field ids 1 to 5.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BinderParcel implements Parcelable {
    /**
     * Reading goes through BinderParcelCreator, which has to use the same field ids that
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<BinderParcel> CREATOR = new BinderParcelCreator();

    public final int value;
    public final String first;
    public final String second;
    public final BinderParcel nested;
    public final IBinder binder;

    public BinderParcel(int value, String first, String second, BinderParcel nested, IBinder binder) {
        this.value = value;
        this.first = first;
        this.second = second;
        this.nested = nested;
        this.binder = binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader reserves a header and returns its position; finishObjectHeader then
        // fills in the total length, which lets a reader skip ids it does not know.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value);
        // false: a null string is left out rather than written as null.
        SafeParcelWriter.writeString(parcel, 2, first, false);
        SafeParcelWriter.writeString(parcel, 3, second, false);
        // The flags pass on to the nested record; a null nested record or binder is left out, like
        // the strings.
        SafeParcelWriter.writeParcelable(parcel, 4, nested, flags, false);
        SafeParcelWriter.writeIBinder(parcel, 5, binder, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
