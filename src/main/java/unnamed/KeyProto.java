/*
 * A KeyMessage carrying its key value as an immutable protobuf ByteString.
 */
package unnamed;

import com.google.protobuf.ByteString;

public final class KeyProto implements KeyMessage {
    public final ByteString keyValue;

    public KeyProto(ByteString keyValue) {
        this.keyValue = keyValue;
    }

    public ByteString getKeyValue() {
        return keyValue;
    }
}
