/*
 * Reads a string from the StringSource on every get call and passes it through
 * ProviderChecks.checkNotNull before returning it, without caching.
 */
package unnamed;

/**
 * A {@link ValueFactory} for {@link String}.
 */
public final class StringProvider implements ValueFactory {
    public final StringSource stringSource;

    public StringProvider(final StringSource stringSource) {
        this.stringSource = stringSource;
    }

    @Override
    public final Object get() {
        final String value = this.stringSource.getString();
        ProviderChecks.checkNotNull(value);
        return value;
    }
}
