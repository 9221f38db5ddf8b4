/*
 * Plain JUnit tests, without Robolectric, for PrimitiveFactory, NanoClock, SharedStateHolder and
 * FlagChecker. RuntimeFlags keeps its flags in static fields, so resetFlags clears them after each
 * test and one test's flags never carry into the next.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Test;

public class SmallPartsTest {
    @After
    public void resetFlags() {
        RuntimeFlags.enabled = false;
        RuntimeFlags.overridden = false;
    }

    @Test
    public void primitiveFactoryTakesKeyProtoBytesAndRefusesOtherMessages() throws Exception {
        PrimitiveFactory factory = new PrimitiveFactory(KeyBytesPrimitive.class);
        byte[] bytes = {1, 2, 3};
        // The factory builds a KeyBytesPrimitive from the KeyProto's ByteString, and the
        // primitive's key holds the same bytes.
        KeyBytesPrimitive primitive = (KeyBytesPrimitive) factory.getPrimitive(new KeyProto(ByteString.copyFrom(bytes)));
        assertArrayEquals(bytes, primitive.key);
        // Any KeyMessage that is not a KeyProto makes getPrimitive throw ClassCastException.
        assertThrows(ClassCastException.class, () -> factory.getPrimitive(new KeyMessage() {}));
    }

    @Test
    public void clockAdvancesAndHolderHasOneState() throws Exception {
        long start = NanoClock.INSTANCE.now();
        // The 2 ms sleep makes sure the second reading comes measurably later.
        Thread.sleep(2);
        assertTrue(NanoClock.INSTANCE.now() > start);
        SharedStateHolder holder = new SharedStateHolder();
        assertNotNull(holder.getState());
        // The static stateOf returns the same state object as the instance getter.
        assertSame(holder.getState(), SharedStateHolder.stateOf(holder));
    }

    @Test
    public void compatibleModeOneIgnoresOverride() {
        // With both flags clear, mode 1 counts as compatible. When enabled and overridden are both
        // set, mode 1 stops counting and mode 2 counts. Clearing overridden alone then makes mode
        // 2 incompatible again.
        assertTrue(FlagChecker.isCompatibleMode(1));
        RuntimeFlags.enabled = true;
        RuntimeFlags.overridden = true;
        assertFalse(FlagChecker.isCompatibleMode(1));
        assertTrue(FlagChecker.isCompatibleMode(2));
        RuntimeFlags.overridden = false;
        assertFalse(FlagChecker.isCompatibleMode(2));
    }
}
