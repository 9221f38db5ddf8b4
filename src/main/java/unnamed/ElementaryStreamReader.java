/*
 * For each packet the calls go packetStarted, then consume for its data, then packetFinished; the
 * tracks come from createTracks with the output and id generator.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

/**
 * Reads one elementary stream, packet by packet, and writes it to a track.
 */
public interface ElementaryStreamReader {

    void createTracks(ExtractorOutput output, TrackIdGenerator idGenerator);

    void reset();

    /** flags carries 2 when the packet is a random access point. */
    void packetStarted(long timeUs, int flags);

    void consume(ParsableByteArray data);

    void packetFinished();
}
