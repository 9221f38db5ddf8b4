/*
 * Calls go startNalUnit, then appendToNalUnit for the unit's bytes, then endNalUnit. After that
 * isCompleted stays true until reset or the next start of the target type, and nalData from 0 up
 * to nalLength holds the unit.
 */
package unnamed;

import java.util.Arrays;

/**
 * Collects one NAL unit of the target type: nalData holds the 00 00 01 start code, then the unit.
 */
public final class NalUnitBuffer {

    private final int targetType;
    private boolean isFilling;
    private boolean isCompleted;
    public byte[] nalData;
    public int nalLength;

    public NalUnitBuffer(int targetType, int initialCapacity) {
        this.targetType = targetType;
        // Three extra bytes for the start code: bytes 0 and 1 are 0 from allocation and byte 2 is
        // set to 1 here. Writes always begin at index 3, so the start code is never overwritten.
        this.nalData = new byte[3 + initialCapacity];
        this.nalData[2] = 1;
    }

    public void reset() {
        isFilling = false;
        isCompleted = false;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    /** Starts collecting when type is the target type. Otherwise a completed unit is kept. */
    public void startNalUnit(int type) {
        isFilling = type == targetType;
        if (isFilling) {
            // The length restarts at 3, just past the start code.
            nalLength = 3;
            isCompleted = false;
        }
    }

    public void appendToNalUnit(byte[] data, int start, int end) {
        // Bytes of non-target units are dropped.
        if (!isFilling) return;
        int length = end - start;
        // Grows to twice the needed size, so repeated appends rarely copy, e.g. 40 held plus 30
        // new in a 64-byte array gives 140 bytes. Arrays.copyOf keeps the start code.
        if (nalData.length < nalLength + length) nalData = Arrays.copyOf(nalData, (nalLength + length) * 2);
        System.arraycopy(data, start, nalData, nalLength, length);
        nalLength += length;
    }

    /**
     * Ends the unit, dropping the last discardPadding bytes (start-code bytes of the next unit).
     * Returns whether a unit was being collected.
     */
    public boolean endNalUnit(int discardPadding) {
        // Ending a unit that was not being collected changes nothing, so a completed earlier unit
        // stays intact.
        if (!isFilling) return false;
        nalLength -= discardPadding;
        isFilling = false;
        isCompleted = true;
        return true;
    }
}
