/*
 * ValueFactory whose get returns null on every call.
 */
package unnamed;

public final class NullProvider implements ValueFactory {

    @Override
    public final Object get() {
        return null;
    }
}
