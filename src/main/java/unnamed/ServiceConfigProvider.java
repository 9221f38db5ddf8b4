/*
 * Wraps one config object fixed at construction and returns it unchanged from both getConfig and
 * get.
 */
package unnamed;

public final class ServiceConfigProvider implements ValueFactory {
    public final Object config;

    public ServiceConfigProvider(Object config) {
        this.config = config;
    }

    public Object getConfig() {
        return config;
    }

    @Override
    public Object get() {
        return getConfig();
    }
}
