/*
 * Checks DecoderException's message, cause and diagnostic info. The message is "Decoder failed: "
 * followed by the codec name, or by "null" when no CodecInfo is given. Diagnostic info is copied
 * only when the cause is a MediaCodec.CodecException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.media.MediaCodec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class DecoderExceptionTest {

    @Test
    public void namesCodecKeepsCauseAndReadsDiagnosticInfo() {
        Throwable cause = new IllegalStateException();
        DecoderException e = new DecoderException(cause, new CodecInfo("c2.android.avc.decoder"));
        assertEquals("Decoder failed: c2.android.avc.decoder", e.getMessage());
        assertSame(cause, e.getCause());
        // An ordinary cause leaves diagnosticInfo null.
        assertNull(e.diagnosticInfo);

        // Apps cannot call CodecException's constructor directly, so Robolectric's
        // ReflectionHelpers builds one from an error code, an action code and a message.
        MediaCodec.CodecException codecException = ReflectionHelpers.callConstructor(MediaCodec.CodecException.class,
                ClassParameter.from(int.class, -12), ClassParameter.from(int.class, 0), ClassParameter.from(String.class, "failed"));
        DecoderException fromCodec = new DecoderException(codecException, null);
        assertEquals("Decoder failed: null", fromCodec.getMessage());
        assertNotNull(fromCodec.diagnosticInfo);
        assertEquals(codecException.getDiagnosticInfo(), fromCodec.diagnosticInfo);
    }
}
