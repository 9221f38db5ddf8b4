/*
 * Each SEI unit arrives with timeUs, the time of the sample it belongs to; createTracks receives
 * the output and the id generator.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

/**
 * Receives the SEI NAL units of a stream, positioned after the NAL unit header.
 */
public interface NalUnitSink {

    void createTracks(ExtractorOutput output, TrackIdGenerator idGenerator);

    void consume(long timeUs, ParsableByteArray data);
}
