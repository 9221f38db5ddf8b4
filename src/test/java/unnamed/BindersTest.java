/*
 * Checks the binder code with in-process Binder objects under Robolectric: interface lookup in
 * MeasurementManagerStub, the transaction FlagRetrieverProxy sends, and BinderParcelCreator's
 * reading of safe parcels, including fields in any order, unknown fields and a length header that
 * does not match.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindersTest {
    @Test
    public void asInterfaceGivesNullLocalOrProxy() {
        MeasurementManagerStub stub = new MeasurementManagerStub() {};
        // A null binder gives null, and the local stub instance is handed back as it is.
        assertNull(MeasurementManagerStub.asInterface(null));
        assertSame(stub, MeasurementManagerStub.asInterface(stub));
        // A bare Binder has no local interface attached, so asInterface must wrap it in a proxy.
        Binder remote = new Binder();
        MeasurementManager proxy = MeasurementManagerStub.asInterface(remote);
        assertTrue(proxy instanceof MeasurementManagerProxy);
        assertSame(remote, proxy.asBinder());
    }

    @Test
    public void writeFlagsSendsTransactionOneWithTokenAndSupplierBinder() {
        Binder supplierBinder = new Binder();
        FlagSupplier supplier = () -> supplierBinder;
        Object[] got = new Object[2];
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws when the token differs, which would fail the call before
                // anything is recorded.
                data.enforceInterface("com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy");
                got[0] = code;
                // Must be the binder the supplier's lambda returns, showing that writeFlags sends
                // that binder.
                got[1] = data.readStrongBinder();
                // Writing no exception lets the proxy's reply check pass.
                reply.writeNoException();
                return true;
            }
        };
        new FlagRetrieverProxy(remote).writeFlags(supplier);
        assertEquals(1, got[0]);
        assertSame(supplierBinder, got[1]);
    }

    private static BinderParcel read(Parcel p) {
        // Rewinds to the start, since writing left the position at the end.
        p.setDataPosition(0);
        return (BinderParcel) new BinderParcelCreator().createFromParcel(p);
    }

    @Test
    public void creatorReadsBackWrittenFieldsInAnyOrderAndSkipsUnknown() {
        Binder binder = new Binder();
        Parcel p = Parcel.obtain();
        // The nested object has null second, nested and binder, checking that null fields survive
        // the round trip.
        new BinderParcel(7, "a", "b", new BinderParcel(8, "c", null, null, null), binder).writeToParcel(p, 0);
        BinderParcel back = read(p);
        assertEquals(7, back.value);
        assertEquals("a", back.first);
        assertEquals("b", back.second);
        assertSame(binder, back.binder);
        assertEquals(8, back.nested.value);
        assertEquals("c", back.nested.first);
        assertNull(back.nested.second);
        assertNull(back.nested.nested);
        assertNull(back.nested.binder);

        // Fields come in the order 3, 9, 1, and 9 is one the creator skips; field 2 is never
        // written, so first stays null.
        p = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(p);
        SafeParcelWriter.writeString(p, 3, "b", false);
        SafeParcelWriter.writeLong(p, 9, 99L);
        SafeParcelWriter.writeInt(p, 1, 5);
        SafeParcelWriter.finishObjectHeader(p, start);
        back = read(p);
        assertEquals(5, back.value);
        assertEquals("b", back.second);
        assertNull(back.first);

        // newArray must size the array as asked and give it the element type BinderParcel.
        assertEquals(3, new BinderParcelCreator().newArray(3).length);
        assertTrue(new BinderParcelCreator().newArray(1) instanceof BinderParcel[]);
    }

    @Test
    public void creatorRefusesHeaderEndingElsewhere() {
        for (int delta : new int[] {-4, 4}) {
            Parcel p = Parcel.obtain();
            new BinderParcel(7, "a", "b", null, null).writeToParcel(p, 0);
            // The test treats the int at position 4 as the body length, dataSize - 8; shifting it
            // by 4 either way must make reading fail with ParseException.
            p.setDataPosition(4);
            p.writeInt(p.dataSize() - 8 + delta);
            try {
                read(p);
                fail("delta " + delta);
            } catch (SafeParcelReader.ParseException expected) {
            }
        }
    }
}
