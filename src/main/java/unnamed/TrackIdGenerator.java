/*
 * Produces a sequence of numeric track ids and matching string format ids. Each generateNewId call
 * advances the sequence, and both getters report the id from the latest call.
 */
package unnamed;

/**
 * Hands out track ids: firstTrackId, then steps of trackIdIncrement.
 */
public final class TrackIdGenerator {

    private final String formatIdPrefix;
    private final int firstTrackId;
    private final int trackIdIncrement;
    /**
     * Holds 0 until the first generateNewId, so callers must advance once before reading either
     * getter.
     */
    private int trackId;
    private boolean started;

    /** A negative programNumber means none, so format ids carry no prefix. */
    public TrackIdGenerator(int programNumber, int firstTrackId, int trackIdIncrement) {
        this.formatIdPrefix = programNumber < 0 ? "" : programNumber + "/";
        this.firstTrackId = firstTrackId;
        this.trackIdIncrement = trackIdIncrement;
    }

    public void generateNewId() {
        // The first call yields firstTrackId and each later call adds trackIdIncrement, so 256 and
        // 8192 give 256, 8448, 16640.
        trackId = started ? trackId + trackIdIncrement : firstTrackId;
        started = true;
    }

    public int getTrackId() {
        return trackId;
    }

    /** For example, program 1 and track 256 give "1/256". */
    public String getFormatId() {
        return formatIdPrefix + trackId;
    }
}
