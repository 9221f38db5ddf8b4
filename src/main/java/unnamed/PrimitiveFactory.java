/*
 * Turns a key message into a KeyBytesPrimitive over the key's raw value bytes. A message that is
 * not a KeyProto causes a ClassCastException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveFactory extends KeyPrimitiveFactory {
    public PrimitiveFactory(Class cls) {
        super(cls);
    }

    @Override
    public final Object getPrimitive(KeyMessage message) throws GeneralSecurityException {
        KeyProto key = (KeyProto) message;

        return new KeyBytesPrimitive(key.getKeyValue().toByteArray());
    }
}
