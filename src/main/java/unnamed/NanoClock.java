package unnamed;

/**
 * A {@link TimeSource} that reads {@link System#nanoTime()}.
 */
public final class NanoClock extends TimeSource {
    /**
     * nanoTime suits elapsed-time measurement only. Its origin is arbitrary and is not wall-clock
     * time.
     */
    @Override
    public long now() {
        return System.nanoTime();
    }

    public static final NanoClock INSTANCE = new NanoClock();

}
