package unnamed;

/**
 * Holds a {@link SharedState} instance.
 */
public final class SharedStateHolder {
    public final SharedState state = new SharedState();

    /**
     * Static form of getState. Both return the single instance created with the holder.
     */
    public static SharedState stateOf(SharedStateHolder holder) {
        return holder.state;
    }

    /**
     * Gets the {@code SharedState} instance for this object.
     */
    public final SharedState getState() {
        return state;
    }
}
