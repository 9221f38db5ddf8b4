/*
 * Contract for turning key data into a primitive, which may throw GeneralSecurityException, and
 * for reporting the primitive and key classes.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyManager {
    Object getPrimitive(KeyData keyData) throws GeneralSecurityException;
    
    Class getPrimitiveClass();
    
    Class getKeyClass();
}
