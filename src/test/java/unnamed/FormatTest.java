/*
 * Builds video Formats through FormatBuilder and checks their normalised defaults, derived values,
 * value equality and copy-on-change. video() fixes every field except the initialization data, so
 * a test can change just the bytes. The second test shows how cryptoType is chosen: 1 when a DRM
 * holder is set, an explicit builder value in place of that, and 0 for the empty format.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Format's constructor reaches media3's Util, which reads android.os.Build.
@RunWith(RobolectricTestRunner.class)
public class FormatTest {

    static Format video(byte[] initData) {
        return new FormatBuilder().setId("1/256").setSampleMimeType("video/avc").setCodecs("avc1.42C01F")
                .setWidth(1280).setHeight(720).setInitializationData(List.of(initData)).build();
    }

    @Test
    public void buildsNormalisedComparableFormatAndCopies() {
        Format format = video(new byte[] {1, 2});
        // Unknown rotation, ratio, encoder delay and padding are normalised.
        assertEquals("0 1.0 0 0 0", format.rotationDegrees + " " + format.pixelWidthHeightRatio + " " + format.encoderDelay + " " + format.encoderPadding + " " + format.cryptoType);
        // 1280 × 720 = 921600.
        assertEquals(921600, format.getPixelCount());
        assertEquals("Format(1/256, null, null, video/avc, avc1.42C01F, -1, null, [1280, 720, -1.0], [-1, -1])", format.toString());
        // Equal formats with equal (not the same) init data bytes.
        Format same = video(new byte[] {1, 2});
        assertEquals(format, same);
        assertEquals(format.hashCode(), same.hashCode());
        // A single differing init-data byte is enough to make two formats unequal.
        assertNotEquals(format, video(new byte[] {1, 3}));

        // withMaxInputSize and buildUpon both return new Formats. The original keeps maxInputSize
        // -1 and width 1280, as the next assertions check.
        Format sized = format.withMaxInputSize(4096);
        Format resized = format.buildUpon().setWidth(640).build();
        assertEquals("4096 640", sized.maxInputSize + " " + resized.width);
        assertEquals("-1 1280", format.maxInputSize + " " + format.width);
        assertNotEquals(format, sized);
        assertEquals(format, format.buildUpon().build());
    }

    @Test
    public void cryptoTypeFollowsHolderAndPixelCountNeedsBothSides() {
        FormatBuilder builder = new FormatBuilder();
        builder.drmInitDataHolder = new DrmInitDataHolder();
        assertEquals(1, builder.build().cryptoType);
        builder.cryptoType = 2;
        assertEquals(2, builder.build().cryptoType);
        assertEquals(0, Format.EMPTY.cryptoType);
        // Only the width is set, so the pixel count is -1 instead of a product with the unset
        // height.
        assertEquals(-1, new FormatBuilder().setWidth(1280).build().getPixelCount());
    }
}
