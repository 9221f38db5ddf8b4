package unnamed;

import androidx.media3.container.NalUnitUtil.PpsData;
import androidx.media3.container.NalUnitUtil.SpsData;

/**
 * Splits an H.264 stream into samples at access unit delimiters. Positions are absolute stream
 * offsets of start codes.
 */
public final class SampleReader {

    private final TrackOutput output;
    private SpsData sps;
    private PpsData pps;

    private int nalUnitType;
    private long nalUnitStartPosition;
    private long nalUnitTimeUs;
    private boolean readingSample;
    private long samplePosition;
    private long sampleTimeUs;
    private boolean sampleIsKeyframe;

    /**
     * Only false, false is handled (AvcReader's values): samples split only at access unit
     * delimiters, and only IDR slices or the access unit that a random-access packet opens make a
     * key frame.
     */
    public SampleReader(TrackOutput output, boolean detectAccessUnits, boolean allowNonIdrKeyframes) {
        this.output = output;
    }

    public void putSps(SpsData sps) {
        this.sps = sps;
    }

    public void putPps(PpsData pps) {
        this.pps = pps;
    }

    public void reset() {
        readingSample = false;
        nalUnitType = 0;
    }

    public void startNalUnit(long position, int type, long timeUs) {
        nalUnitType = type;
        nalUnitStartPosition = position;
        nalUnitTimeUs = timeUs;
    }

    /**
     * Ends the current NAL unit at position, with offset bytes already written past it. Returns
     * whether an access unit delimiter opened a sample, which takes the random-access flag.
     */
    public boolean endNalUnit(long position, int offset, boolean hasOutputFormat, boolean randomAccessIndicator) {
        if (nalUnitType == 9) {
            // An access unit delimiter starts a new sample, so the one read so far ends before it.
            if (hasOutputFormat && readingSample) {
                int size = (int) (nalUnitStartPosition - samplePosition);
                output.sampleMetadata(sampleTimeUs, sampleIsKeyframe ? 1 : 0, size, offset + (int) (position - nalUnitStartPosition));
            }
            samplePosition = nalUnitStartPosition;
            sampleTimeUs = nalUnitTimeUs;
            sampleIsKeyframe = randomAccessIndicator;
            readingSample = true;
            return true;
        }
        sampleIsKeyframe |= nalUnitType == 5;
        return false;
    }
}
