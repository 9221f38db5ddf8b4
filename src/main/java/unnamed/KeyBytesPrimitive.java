/*
 * Holds a key's raw bytes; the array is kept as given, not copied.
 */
package unnamed;

public final class KeyBytesPrimitive {
    public final byte[] key;

    public KeyBytesPrimitive(byte[] key) {
        this.key = key;
    }
}
