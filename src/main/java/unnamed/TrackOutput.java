/*
 * Declares the callbacks that a reader drives for one track: the format first, then sample bytes
 * through sampleData, and each sample's time and extent through sampleMetadata.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

/**
 * Receives one track's format, sample bytes and sample boundaries.
 */
public interface TrackOutput {

    void format(Format format);

    void sampleData(ParsableByteArray data, int length);

    /**
     * The sample is the size bytes that end offset bytes before the last byte given to
     * sampleData. flags is 1 for a key frame.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset);
}
