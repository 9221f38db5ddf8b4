/*
 * Splits an H.264 byte stream into NAL units while passing every byte straight through to the
 * track output. consume scans each chunk for start codes. At each start code it ends the current
 * unit in the SPS, PPS and SEI buffers and in the SampleReader, then starts the next unit of the
 * new type in all of them. consumeNalData feeds the bytes between start codes, so units that span
 * chunks are assembled across calls. The first complete SPS and PPS pair produces the track
 * Format. SEI units go to nalUnitSink with the latest PES time. createTracks must run before
 * consume.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.CodecSpecificDataUtil;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.NalUnitUtil;
import androidx.media3.container.NalUnitUtil.PpsData;
import androidx.media3.container.NalUnitUtil.SpsData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

/**
 * Consumes AVC nal units
 */
public final class AvcReader implements ElementaryStreamReader {

    public final NalUnitBuffer ppsNalUnit;
    public final NalUnitSink nalUnitSink;
    /**
     * Prefix state that findNalUnit keeps between calls, so a start code split across two chunks
     * is still found; reset clears it.
     */
    public final boolean[] nalScratch;

    public String trackId;
    public TrackOutput output;
    public final NalUnitBuffer spsNalUnit;
    public final NalUnitBuffer seiNalUnit;
    public SampleReader sampleReader;
    public final ParsableByteArray seiScratch;
    /**
     * Set once a Format has been written from an SPS and PPS pair. reset leaves it set, so after a
     * reset the format is not written again.
     */
    public boolean hasSps;

    /**
     * Latched by packetStarted and handed to sampleReader.endNalUnit; cleared only when that call
     * returns true, or by reset.
     */
    public boolean seenKeyFrame;
    /**
     * Timestamp of the latest packet whose time was known; stays TIME_UNSET until such a packet
     * arrives.
     */
    public long lastTimestamp;
    /**
     * Bytes passed to consume since the last reset; used to turn offsets inside a chunk into
     * absolute stream positions.
     */
    public long totalBytes;
    /** Whether an I slice also makes a key frame, and whether samples also split at new pictures. */
    public final boolean allowNonIdrKeyframes;
    public final boolean detectAccessUnits;


    public AvcReader(NalUnitSink nalUnitSink, boolean allowNonIdrKeyframes, boolean detectAccessUnits) {
        this.nalUnitSink = nalUnitSink;
        this.nalScratch = new boolean[3];
        // The three buffers are keyed to H.264 NAL unit types 7 (SPS), 8 (PPS) and 6 (SEI).
        this.spsNalUnit = new NalUnitBuffer(7, 128);
        this.ppsNalUnit = new NalUnitBuffer(8, 128);
        this.seiNalUnit = new NalUnitBuffer(6, 128);
        this.lastTimestamp = C.TIME_UNSET;
        this.seiScratch = new ParsableByteArray();
        this.allowNonIdrKeyframes = allowNonIdrKeyframes;
        this.detectAccessUnits = detectAccessUnits;
    }

    @Override
    public void createTracks(ExtractorOutput output, TrackIdGenerator idGenerator) {
        // A new id is generated first, so the format id and the track id are both read from that
        // new id.
        idGenerator.generateNewId();
        this.trackId = idGenerator.getFormatId();
        this.output = output.track(idGenerator.getTrackId(), C.TRACK_TYPE_VIDEO);
        // sampleReader exists only from here on, so consume and consumeNalData depend on
        // createTracks having run.
        this.sampleReader = new SampleReader(this.output, this.allowNonIdrKeyframes, this.detectAccessUnits);
        this.nalUnitSink.createTracks(output, idGenerator);
    }

    @Override
    public void reset() {
        this.totalBytes = 0;
        this.seenKeyFrame = false;
        this.lastTimestamp = C.TIME_UNSET;
        NalUnitUtil.clearPrefixFlags(this.nalScratch);
        this.spsNalUnit.reset();
        this.ppsNalUnit.reset();
        this.seiNalUnit.reset();
        SampleReader reader = this.sampleReader;
        // sampleReader is still null if reset comes before createTracks.
        if (reader != null) reader.reset();
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    @Override
    public void packetStarted(long timeUs, int flags) {
        if (timeUs != C.TIME_UNSET) this.lastTimestamp = timeUs;
        // Bit value 2 sets the latch, and a later packet without it does not clear it.
        this.seenKeyFrame |= (flags & 2) != 0;
    }
    
    @Override
    public void consume(ParsableByteArray data) {
        // Fails if createTracks has not run yet.
        Assertions.checkNotNull(this.output);

        int offset = data.getPosition();
        int limit = data.limit();
        final byte[] dataArray = data.getData();

        // The whole chunk goes to the output before scanning. The scan then works on the raw
        // array, using the offset and limit read above rather than data's position.
        this.totalBytes += data.bytesLeft();
        this.output.sampleData(data, data.bytesLeft());

        while (true) {
            // Returns the offset of the next three-byte start code, or limit when none is left in
            // the chunk.
            int nalUnitOffset = NalUnitUtil.findNalUnit(dataArray, offset, limit, this.nalScratch);
            if (nalUnitOffset == limit) break; // We've seen the end of the last NAL unit in data.

            // The header byte follows the three start-code bytes, and its low five bits give the
            // type; for example 0x67 & 0x1F = 7, an SPS.
            int nalUnitType = dataArray[nalUnitOffset + 3] & 0x1F;

            // Negative when the start code began at the end of the previous chunk. For example,
            // two prefix bytes carried over give -2, so bytesWrittenBeforePosition is 2: the
            // buffers already received those bytes as part of the unit that is now ending.
            int lengthToNalUnit = nalUnitOffset - offset;
            if (lengthToNalUnit > 0) {
                // This is the end of a NAL unit that started in a previous chunk.
                this.consumeNalData(dataArray, offset, nalUnitOffset);
            }

            int bytesWrittenPastPosition = limit - nalUnitOffset;
            // Absolute stream offset of this start code. Example: totalBytes 1000, limit 200,
            // nalUnitOffset 150 gives bytesWrittenPastPosition 50 and position 950.
            long position = this.totalBytes - (long) bytesWrittenPastPosition;
            int bytesWrittenBeforePosition = lengthToNalUnit < 0 ? -lengthToNalUnit : 0;

            long pesTimeUs = this.lastTimestamp;

            // SPS and PPS buffers are ended only while they are being collected, which matches the
            // condition used when starting them below.
            if (!this.hasSps || this.sampleReader.needsSpsPps()) {
                this.spsNalUnit.endNalUnit(bytesWrittenBeforePosition);
                this.ppsNalUnit.endNalUnit(bytesWrittenBeforePosition);
                if (!this.hasSps) {
                    // Configure the sample writer using the metadata from spsData and ppsData, then
                    // release them.
                    if (this.spsNalUnit.isCompleted() && this.ppsNalUnit.isCompleted()) {
                        // The initialization data holds SPS then PPS, each copied up to its
                        // collected length.
                        final List pesBuffers = new ArrayList();

                        pesBuffers.add(Arrays.copyOf(this.spsNalUnit.nalData, this.spsNalUnit.nalLength));
                        pesBuffers.add(Arrays.copyOf(this.ppsNalUnit.nalData, this.ppsNalUnit.nalLength));

                        // Parsing starts at index 4, past the three start-code bytes and the
                        // header byte at the front of each buffer.
                        final SpsData peekSps = NalUnitUtil.parseSpsNalUnitPayload(
                                this.spsNalUnit.nalData,
                                4, this.spsNalUnit.nalLength
                        );
                        final PpsData pps = NalUnitUtil.parsePpsNalUnitPayload(
                                ppsNalUnit.nalData,
                                4,
                                ppsNalUnit.nalLength
                        );

                        // Builds the codec string from profile, constraint flags and level; for
                        // example profile 100, flags 0 and level 31 give avc1.64001F.
                        final String codecs = CodecSpecificDataUtil.buildAvcCodecString(peekSps.profileIdc, peekSps.constraintsFlagsAndReservedZero2Bits, peekSps.levelIdc);

                        final FormatBuilder builder = new FormatBuilder();
                        builder.setId(trackId);
                        builder.setSampleMimeType("video/avc");
                        builder.setCodecs(codecs);
                        builder.setWidth(peekSps.width);
                        builder.setHeight(peekSps.height);
                        builder.setPixelWidthHeightRatio(peekSps.pixelWidthHeightRatio);
                        builder.setInitializationData(pesBuffers);

                        output.format(builder.build());
                        this.hasSps = true;
                        // The sample reader gets the same parsed SPS and PPS that defined the
                        // format. The buffers are then reset so the same units are not parsed
                        // again.
                        this.sampleReader.putSps(peekSps);
                        this.sampleReader.putPps(pps);

                        this.spsNalUnit.reset();
                        this.ppsNalUnit.reset();
                    }
                } else {
                    // Once the format is known, only parameter sets the sample reader still needs
                    // are parsed here, SPS before PPS.
                    if (this.spsNalUnit.isCompleted()) {
                        final SpsData config = NalUnitUtil.parseSpsNalUnitPayload(
                                this.spsNalUnit.nalData,
                                4, this.spsNalUnit.nalLength
                        );
                        this.sampleReader.putSps(config);
                        this.spsNalUnit.reset();
                    } else if (this.ppsNalUnit.isCompleted()) {
                        final PpsData peekPps = NalUnitUtil.parsePpsNalUnitPayload(
                                this.ppsNalUnit.nalData,
                                4, this.ppsNalUnit.nalLength
                        );
                        this.sampleReader.putPps(peekPps);
                        this.ppsNalUnit.reset();
                    }
                }
            }

            if (this.seiNalUnit.endNalUnit(bytesWrittenBeforePosition)) {
                // Emulation-prevention bytes are removed in place. The payload is then read from
                // index 4, past the start code and the header byte.
                final int unescapedLength = NalUnitUtil.unescapeStream(
                        this.seiNalUnit.nalData, this.seiNalUnit.nalLength
                );
                this.seiScratch.reset(
                        this.seiNalUnit.nalData,
                        unescapedLength
                );
                this.seiScratch.setPosition(4);
                this.nalUnitSink.consume(pesTimeUs, this.seiScratch);
            }

            // The sample reader decides whether a sample ends at this position. When it does, the
            // key-frame latch is cleared for the next sample.
            boolean flush = this.sampleReader.endNalUnit(
                    position, bytesWrittenPastPosition, this.hasSps,
                    this.seenKeyFrame);
            if (flush) this.seenKeyFrame = false;

            // Start the next NAL unit.
            pesTimeUs = this.lastTimestamp;
            // SPS and PPS are collected until the format is known, or on while the sample reader
            // needs them.
            if (!this.hasSps || this.sampleReader.needsSpsPps()) {
                this.spsNalUnit.startNalUnit(nalUnitType);
                this.ppsNalUnit.startNalUnit(nalUnitType);
            }

            this.seiNalUnit.startNalUnit(nalUnitType);
            this.sampleReader.startNalUnit(position, nalUnitType, pesTimeUs);

            // Continue scanning the rest of the chunk.
            offset = nalUnitOffset + 3;
        }

        // Feed the NAL data into the readers.
        this.consumeNalData(dataArray, offset, limit);
    }

    @RequiresNonNull("sampleReader")
    public void consumeNalData(byte[] dataArray, int startOffset, int endOffset) {
        // Uses the same condition as consume, so the SPS and PPS buffers receive bytes only while
        // they are collecting.
        if (!hasSps || sampleReader.needsSpsPps()) {
            this.spsNalUnit.appendToNalUnit(dataArray, startOffset, endOffset);
            this.ppsNalUnit.appendToNalUnit(dataArray, startOffset, endOffset);
        }

        this.seiNalUnit.appendToNalUnit(dataArray, startOffset, endOffset);
        this.sampleReader.appendToNalUnit(dataArray, startOffset, endOffset);
    }
}
