/*
 * Base for factories that turn a KeyMessage into a primitive of primitiveClass and may throw
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class KeyPrimitiveFactory {
    public final Class primitiveClass;

    public KeyPrimitiveFactory(Class primitiveClass) {
        this.primitiveClass = primitiveClass;
    }

    public abstract Object getPrimitive(KeyMessage message) throws GeneralSecurityException;
}
