/*
 * Returns the value unchanged, or throws a NullPointerException with no message when it is null.
 */
package unnamed;

public final class ProviderChecks {
    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
