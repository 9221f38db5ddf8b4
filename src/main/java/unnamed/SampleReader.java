package unnamed;

import androidx.media3.container.NalUnitUtil.PpsData;
import androidx.media3.container.NalUnitUtil.SpsData;
import androidx.media3.container.ParsableNalUnitBitArray;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Splits an H.264 stream into samples at access unit delimiters, and on request at new pictures.
 * Positions are absolute stream offsets of start codes.
 */
public final class SampleReader {

    private final TrackOutput output;
    private final boolean allowNonIdrKeyframes;
    private final boolean detectAccessUnits;
    /**
     * Keyed by seq_parameter_set_id; a later set with the same id replaces the earlier one.
     * Neither map is cleared by reset.
     */
    private final Map<Integer, SpsData> sps = new HashMap<>();
    private final Map<Integer, PpsData> pps = new HashMap<>();

    private int nalUnitType;
    /**
     * The position and time of the unit being read; they become the sample's start if this unit
     * opens a sample.
     */
    private long nalUnitStartPosition;
    private long nalUnitTimeUs;
    private boolean readingSample;
    /**
     * The start-code position of the unit that opened the current sample.
     */
    private long samplePosition;
    private long sampleTimeUs;
    private boolean sampleIsKeyframe;

    /** The start of the slice being read (its header byte on), while its header is needed. */
    private final byte[] slice = new byte[128];
    private int sliceLength;
    private boolean readingSlice;
    /**
     * A new picture is only detected after the sample holds a slice, so parameter sets or SEI
     * units ahead of the first slice do not split a sample.
     */
    private boolean sampleHasSlice;
    /**
     * The last complete header, compared with each new one to spot a change of picture.
     */
    private SliceHeader previousSlice;

    /**
     * With allowNonIdrKeyframes an I slice also makes a key frame; with detectAccessUnits a sample
     * also ends where a slice of a new picture starts (for streams without delimiters). Otherwise
     * only IDR slices or the access unit that a random-access packet opens make a key frame.
     */
    public SampleReader(TrackOutput output, boolean allowNonIdrKeyframes, boolean detectAccessUnits) {
        this.output = output;
        this.allowNonIdrKeyframes = allowNonIdrKeyframes;
        this.detectAccessUnits = detectAccessUnits;
    }

    /** Whether parameter sets after the first must still be handed in. */
    public boolean needsSpsPps() {
        // Detection reads frame numbers and picture order counts from the sets a slice points to,
        // so sets sent later in the stream are needed too.
        return detectAccessUnits;
    }

    public void putSps(SpsData sps) {
        this.sps.put(sps.seqParameterSetId, sps);
    }

    public void putPps(PpsData pps) {
        this.pps.put(pps.picParameterSetId, pps);
    }

    /**
     * Once reset, the next opener starts a sample without writing metadata, since readingSample is
     * false.
     */
    public void reset() {
        readingSample = false;
        nalUnitType = 0;
        readingSlice = false;
        sampleHasSlice = false;
        previousSlice = null;
    }

    public void startNalUnit(long position, int type, long timeUs) {
        nalUnitType = type;
        nalUnitStartPosition = position;
        nalUnitTimeUs = timeUs;
        // Only types 1 (non-IDR slice) and 5 (IDR slice) have their start kept, and only when some
        // mode needs the header.
        readingSlice = (allowNonIdrKeyframes || detectAccessUnits) && (type == 1 || type == 5);
        sliceLength = 0;
    }

    /** Keeps the first bytes of a slice, enough for its header. */
    public void appendToNalUnit(byte[] data, int start, int end) {
        // Capped at the room left, e.g. with 120 bytes kept and 50 offered, only 8 are copied.
        int length = Math.min(end - start, slice.length - sliceLength);
        if (!readingSlice || length <= 0) return;
        System.arraycopy(data, start, slice, sliceLength, length);
        sliceLength += length;
    }

    /**
     * Ends the current NAL unit at position, with offset bytes already written past it. Returns
     * whether an access unit delimiter or a new picture opened a sample, which takes the
     * random-access flag.
     */
    public boolean endNalUnit(long position, int offset, boolean hasOutputFormat, boolean randomAccessIndicator) {
        SliceHeader header = readingSlice ? readSliceHeader() : null;
        // With no sample open, any complete slice opens one; otherwise a slice opens one only when
        // the sample already has a slice and the picture differs from the previous slice's. An
        // incomplete header never opens a sample.
        boolean newPicture = detectAccessUnits && header != null && header.complete
                && (!readingSample || (sampleHasSlice && header.startsNewPicture(previousSlice)));
        // Type 9 is the access unit delimiter.
        if (nalUnitType == 9 || newPicture) {
            // An access unit delimiter or a new picture starts a new sample, so the one read so far
            // ends before it.
            if (hasOutputFormat && readingSample) {
                // The size runs from the sample's start code up to this unit's start code, so the
                // opener belongs to the new sample, e.g. a sample at 1000 and an opener at 1800
                // give 800 bytes.
                int size = (int) (nalUnitStartPosition - samplePosition);
                // Flags 1 marks a key frame. The last argument counts the bytes already written
                // past the sample's end: offset plus this unit's length, e.g. a unit from 1800
                // ending at 1830 with offset 4 gives 34.
                output.sampleMetadata(sampleTimeUs, sampleIsKeyframe ? 1 : 0, size, offset + (int) (position - nalUnitStartPosition));
            }
            samplePosition = nalUnitStartPosition;
            sampleTimeUs = nalUnitTimeUs;
            sampleIsKeyframe = randomAccessIndicator;
            readingSample = true;
            sampleHasSlice = false;
        }
        if (header != null) {
            sampleHasSlice = true;
            // Only complete headers become the basis for comparison.
            if (header.complete) previousSlice = header;
        }
        // This runs for every unit, the opener included. A slice_type mod 5 of 2 means I (slice
        // types 2 and 7, e.g. 7 % 5 = 2).
        sampleIsKeyframe |= nalUnitType == 5 || (allowNonIdrKeyframes && header != null && header.sliceType % 5 == 2);
        return nalUnitType == 9 || newPicture;
    }

    /**
     * Reads the slice header fields that tell pictures apart (H.264 7.4.1.2.4). Without the
     * parameter sets it names, only the slice type is read and the header is not complete.
     */
    private SliceHeader readSliceHeader() {
        // Starts after byte 0, the NAL header; the bit array skips emulation-prevention bytes.
        ParsableNalUnitBitArray bits = new ParsableNalUnitBitArray(slice, 1, sliceLength);
        SliceHeader header = new SliceHeader();
        // nal_ref_idc is in bits 6 and 5 of the header byte, e.g. 0x65 gives 3.
        header.nalRefIdc = (slice[0] >> 5) & 3;
        header.idr = nalUnitType == 5;
        bits.readUnsignedExpGolombCodedInt(); // first_mb_in_slice
        header.sliceType = bits.readUnsignedExpGolombCodedInt();
        // Key-frame detection alone needs only slice_type, so the header stays incomplete.
        if (!detectAccessUnits) return header;
        header.picParameterSetId = bits.readUnsignedExpGolombCodedInt();
        PpsData ppsData = pps.get(header.picParameterSetId);
        SpsData spsData = ppsData == null ? null : sps.get(ppsData.seqParameterSetId);
        // With an unknown PPS, or a PPS whose SPS is unknown, the header stays incomplete.
        if (spsData == null) return header;
        // colour_plane_id takes 2 bits and is present only with separate colour planes.
        if (spsData.separateColorPlaneFlag) bits.skipBits(2);
        header.frameNum = bits.readBits(spsData.frameNumLength);
        if (!spsData.frameMbsOnlyFlag) {
            header.fieldPic = bits.readBit();
            // bottom_field_flag is present only for field pictures.
            header.bottomField = header.fieldPic && bits.readBit();
        }
        if (header.idr) header.idrPicId = bits.readUnsignedExpGolombCodedInt();
        // The bottom-field delta fields are present only for frame pictures and only when the PPS
        // flag is set.
        boolean bottomDelta = ppsData.bottomFieldPicOrderInFramePresentFlag && !header.fieldPic;
        if (spsData.picOrderCountType == 0) {
            header.picOrderCnt[0] = bits.readBits(spsData.picOrderCntLsbLength);
            if (bottomDelta) header.picOrderCnt[1] = bits.readSignedExpGolombCodedInt();
        } else if (spsData.picOrderCountType == 1 && !spsData.deltaPicOrderAlwaysZeroFlag) {
            header.picOrderCnt[2] = bits.readSignedExpGolombCodedInt();
            if (bottomDelta) header.picOrderCnt[3] = bits.readSignedExpGolombCodedInt();
        }
        // Reaching this point means every field that startsNewPicture compares has been read.
        header.complete = true;
        return header;
    }

    private static final class SliceHeader {
        boolean complete;
        int nalRefIdc;
        boolean idr;
        int sliceType;
        int picParameterSetId;
        int frameNum;
        boolean fieldPic;
        boolean bottomField;
        int idrPicId;
        /** pic_order_cnt_lsb, delta_pic_order_cnt_bottom and delta_pic_order_cnt[0..1]. */
        final int[] picOrderCnt = new int[4];

        /** Whether this slice is the first of a picture other than previous's. */
        boolean startsNewPicture(SliceHeader previous) {
            // Any differing field marks a new picture. nal_ref_idc counts only as zero or nonzero,
            // and idr_pic_id counts only when both slices are IDR.
            return previous == null || frameNum != previous.frameNum
                    || picParameterSetId != previous.picParameterSetId
                    || fieldPic != previous.fieldPic || bottomField != previous.bottomField
                    || (nalRefIdc == 0) != (previous.nalRefIdc == 0)
                    || !Arrays.equals(picOrderCnt, previous.picOrderCnt)
                    || idr != previous.idr || (idr && idrPicId != previous.idrPicId);
        }
    }
}
