/*
 * Supplies the SharedState held by a SharedStateHolder, asking the holder again on every get call
 * instead of keeping a copy.
 */
package unnamed;

public final class ServiceStateProvider implements ValueFactory {
    public final SharedStateHolder holder;

    public ServiceStateProvider(SharedStateHolder holder) {
        this.holder = holder;
    }

    public SharedState getState() {
        return holder.getState();
    }

    @Override
    public Object get() {
        return getState();
    }
}
