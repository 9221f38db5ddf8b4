/*
 * Decoder failure that records the codec info, with the codec name in the message or "null" when
 * the info is absent. For a MediaCodec.CodecException on SDK 21 or later, it also keeps that
 * exception's diagnostic string.
 */
package unnamed;

import android.media.MediaCodec;
import androidx.media3.common.util.Util;

/**
 * Thrown when a failure occurs in a decoder.
 */
public class DecoderException extends MediaDecoderException {

    public final CodecInfo mediaCodecInfo;

    public final String diagnosticInfo;

    public DecoderException(Throwable th, CodecInfo mediaCodecInfo) {
        super("Decoder failed: " + (mediaCodecInfo == null ? null : mediaCodecInfo.name), th);
        this.mediaCodecInfo = mediaCodecInfo;
        String diagnosticInfo;
        // getDiagnosticInfo exists only from SDK 21, so older SDKs and other causes leave
        // diagnosticInfo null.
        if (Util.SDK_INT < 21 || !(th instanceof MediaCodec.CodecException)) diagnosticInfo = null;
        else diagnosticInfo = ((MediaCodec.CodecException) th).getDiagnosticInfo();
        this.diagnosticInfo = diagnosticInfo;
    }
}
