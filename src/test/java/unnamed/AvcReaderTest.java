/*
 * Drives AvcReader with hand-built byte streams and records everything it emits, since the test
 * class itself is the extractor output, the single track output and the NAL unit sink. Packets are
 * fed in pieces so that start codes and units straddle consume calls. The assertions compare the
 * recorded formats, written bytes, sample boundaries and sink payloads with fixed expected values.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.media3.common.util.ParsableByteArray;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AvcReaderTest implements ExtractorOutput, TrackOutput, NalUnitSink {

    // Baseline profile 66, constraints 0xC0, level 31, 80 x 45 macroblocks (1280 x 720), no VUI.
    static final byte[] SPS = bytes("000001 67 42C01F DA0140 16E4");
    static final byte[] PPS = bytes("000001 68 CE3C80");
    static final String AUD = "000001 09F0 ";
    // Each packet: {timeUs, flags, split index, data}. The first is random access with a non-IDR slice.
    static final Object[][] PACKETS = {
        {10L, 2, 19, bytes(AUD + "00000167 42C01F DA0140 16E4 000001 68CE3C80 000001 06 050300000301 80 000001 019A55")},
        {20L, 0, 9, bytes(AUD + "000001 658884")},
        {30L, 0, 8, bytes(AUD + "000001 019A66")},
        {40L, 0, 6, bytes(AUD + "000001 019A77")}};

    /**
     * Each list records one kind of callback in arrival order; written gathers every sample byte,
     * so sample offsets can be checked against it.
     */
    final List<Format> formats = new ArrayList<>();
    final List<String> samples = new ArrayList<>();
    final List<String> seis = new ArrayList<>();
    final ByteArrayOutputStream written = new ByteArrayOutputStream();
    /**
     * Set only by the sink's createTracks.
     */
    ExtractorOutput sinkOutput;

    @Test
    public void readsFormatSamplesAndSeiAndStartsOverAfterReset() {
        // The test is given both to the constructor and as the extractor output, so every callback
        // lands in its own lists.
        AvcReader reader = new AvcReader(this, false, false);
        reader.createTracks(this, new TrackIdGenerator(1, 256, 8192));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Two passes with reset before each show that reset clears the reader's state: the second
        // pass repeats the first one's samples, shifted by the 74 bytes already written, and no
        // second format is emitted.
        for (int pass = 0; pass < 2; pass++) {
            reader.reset();
            for (Object[] p : PACKETS) {
                byte[] data = (byte[]) p[3];
                // split cuts each packet into two consume calls at a different point, so the
                // reader must carry partial units across calls.
                int split = (int) p[2];
                reader.packetStarted((long) p[0], (int) p[1]);
                reader.consume(new ParsableByteArray(Arrays.copyOf(data, split)));
                reader.consume(new ParsableByteArray(Arrays.copyOfRange(data, split, data.length)));
                reader.packetFinished();
                // Collects the exact input, which must equal written, so every fed byte reaches
                // sampleData unchanged.
                stream.write(data, 0, data.length);
            }
        }
        assertSame(this, sinkOutput);
        assertEquals(1, formats.size());
        Format f = formats.get(0);
        // Compared as one string so that a mismatch shows every field at once.
        assertEquals("1/256 video/avc avc1.42C01F 1280x720 1.0", f.id + " " + f.sampleMimeType + " " + f.codecs + " " + f.width + "x" + f.height + " " + f.pixelWidthHeightRatio);
        assertArrayEquals(SPS, (byte[]) f.initializationData.get(0));
        assertArrayEquals(PPS, (byte[]) f.initializationData.get(1));
        assertArrayEquals(stream.toByteArray(), written.toByteArray());
        // "timeUs flags start+size", start counted in the bytes written (the first pass wrote 74).
        // Each sample runs from its delimiter to the next; the last one is still open.
        assertEquals(List.of("10 1 0+41", "20 1 41+11", "30 0 52+11", "10 1 74+41", "20 1 115+11", "30 0 126+11"), samples);
        // The sink gets one payload per pass, both stamped with the first packet's time 10.
        assertEquals(List.of("10 050300000180", "10 050300000180"), seis);
    }

    @Test
    public void randomAccessFlagMarksOnlyTheAccessUnitItsPacketOpens() {
        // Both strings begin with the delimiter, so each packet opens a new access unit.
        String idr = AUD + "000001 658884", p = AUD + "000001 019A66";
        // {flags, data}, in 5-byte chunks: random access on a P frame after a P frame and after an IDR frame.
        Object[][] packets = {{2, hex(SPS, 0, SPS.length) + hex(PPS, 0, PPS.length) + idr}, {0, p}, {2, p}, {0, idr}, {2, p}, {0, p}};
        AvcReader reader = new AvcReader(this, false, false);
        reader.createTracks(this, new TrackIdGenerator(1, 256, 8192));
        for (int i = 0; i < packets.length; i++) {
            byte[] data = bytes((String) packets[i][1]);
            // Times 0, 10, 20 and so on follow the packet index, so each recorded time names the
            // packet that opened its sample.
            reader.packetStarted(10L * i, (int) packets[i][0]);
            // Five-byte chunks split start codes and headers across consume calls.
            for (int from = 0; from < data.length; from += 5) {
                reader.consume(new ParsableByteArray(Arrays.copyOfRange(data, from, Math.min(from + 5, data.length))));
            }
            reader.packetFinished();
        }
        List<String> flags = new ArrayList<>();
        // Drops the start+size part and keeps the time and flags.
        for (String sample : samples) flags.add(sample.substring(0, sample.lastIndexOf(' ')));
        // Six packets give five samples because the last stays open. The sample at 10 is 0 right
        // after a key frame, so the flag is not carried over; 30 is 1 from its idr content
        // although its packet flag is 0.
        assertEquals(List.of("0 1", "10 0", "20 1", "30 1", "40 1"), flags);
    }

    @Test
    public void flagsSplitSamplesAtNewPicturesAndMakeISlicesKeyFrames() {
        // No delimiters. Pictures by frame_num: IDR 0, P 1, non-IDR I 2 in two slices, P 3, P 4.
        String[] packets = {hex(SPS, 0, SPS.length) + hex(PPS, 0, PPS.length) + "000001 65 8886", "000001 41 9A18",
                "000001 41 B940 000001 41 4E50", "000001 41 9A38", "000001 41 9A48"};
        // Unlike the other tests, both constructor booleans are true here.
        AvcReader reader = new AvcReader(this, true, true);
        reader.createTracks(this, new TrackIdGenerator(1, 256, 8192));
        for (int i = 0; i < packets.length; i++) {
            byte[] data = bytes(packets[i]);
            // Every packet flag is 0, so any key-frame flag 1 comes from the reader's own parsing.
            reader.packetStarted(10L * i, 0);
            for (int from = 0; from < data.length; from += 5) {
                reader.consume(new ParsableByteArray(Arrays.copyOfRange(data, from, Math.min(from + 5, data.length))));
            }
            reader.packetFinished();
        }
        // A picture is known to start once its first slice ends, so the last two samples stay open.
        assertEquals(List.of("0 1 19+6", "10 0 25+6", "20 1 31+12"), samples);
    }

    static byte[] bytes(String hex) {
        // Spaces serve only readability; an odd digit count drops the last digit, since the length
        // is halved by integer division.
        hex = hex.replace(" ", "");
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String hex(byte[] data, int from, int to) {
        StringBuilder sb = new StringBuilder();
        // from is inclusive and to exclusive; %02X gives two upper-case digits per byte, the same
        // form that bytes accepts.
        for (int i = from; i < to; i++) sb.append(String.format("%02X", data[i]));
        return sb.toString();
    }

    @Override
    public TrackOutput track(int id, int type) {
        // The reader must ask for the generator's first id, 256, and for type 2.
        assertEquals(256, id);
        assertEquals(2, type);
        return this;
    }

    @Override
    public void format(Format format) {
        formats.add(format);
    }

    @Override
    public void sampleData(ParsableByteArray data, int length) {
        // Copies length bytes from the current position, then skips them so that data's position
        // moves on as if consumed.
        written.write(data.getData(), data.getPosition(), length);
        data.skipBytes(length);
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset) {
        // offset counts the bytes written after the sample ends: with 52 bytes written, offset 0
        // and size 11, the sample starts at 41.
        int start = written.size() - offset - size;
        samples.add(timeUs + " " + flags + " " + start + "+" + size);
    }

    @Override
    public void createTracks(ExtractorOutput output, TrackIdGenerator idGenerator) {
        // Recorded so the first test can check that the reader passes its output on to the sink.
        sinkOutput = output;
    }

    @Override
    public void consume(long timeUs, ParsableByteArray data) {
        // Records the time and the hex of data from its position to its limit, which is only the
        // unread part.
        seis.add(timeUs + " " + hex(data.getData(), data.getPosition(), data.limit()));
    }
}
