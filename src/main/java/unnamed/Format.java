/*
 * Describes a media format built from a FormatBuilder. Every field is final except hashCodeCache.
 * The constructor normalizes input: the language code is normalized, null initialization data
 * becomes an empty list, and -1 rotation, encoder delay and encoder padding become 0. A -1 pixel
 * ratio becomes 1, bitrate prefers peak over nominal, and cryptoType becomes 1 when a DRM holder
 * is present and none was set. equals compares every field, including initialization data byte by
 * byte. hashCode is computed lazily and cached. buildUpon and withMaxInputSize derive variants
 * through a builder.
 */
package unnamed;

import androidx.media3.common.util.Util;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Format {
    public final String id;
    public final String label;
    public final String language;
    public final int roleFlags;
    public final int reserved;
    public final int nominalBitrate;
    public final int peakBitrate;
    /**
     * Derived, not stored in the builder; see the constructor.
     */
    public final int bitrate;
    public final String codecs;
    public final DrmInitData drmInitData;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final int maxInputSize;
    public final List initializationData;
    public final DrmInitDataHolder drmInitDataHolder;
    public final long subsampleOffsetUs;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int rotationDegrees;
    public final float pixelWidthHeightRatio;
    public final byte[] projectionData;
    public final int stereoMode;
    public final FormatMetadata metadata;
    public final int channelCount;
    public final int sampleRate;
    public final int pcmEncoding;
    public final int encoderDelay;
    public final int encoderPadding;
    public final int accessibilityChannel;
    public final int cryptoType;
    public static final Format EMPTY;
    /**
     * 0 means not yet computed; a hash that happens to equal 0 is recomputed on each call.
     */
    public int hashCodeCache;
    public static final BundleCreator CREATOR;
    
    /**
     * -1 when either dimension is -1. Example: 1920 x 1080 gives 2073600.
     */
    public final int getPixelCount() {
        int width = this.width;
        if (width != -1) {
            int height = this.height;
            if (height != -1) return width * height;
        }

        return -1;
    }
    
    public Format(FormatBuilder builder) {
        this.id = FormatBuilder.getId(builder);
        this.label = FormatBuilder.getLabel(builder);
        this.language = Util.normalizeLanguageCode(FormatBuilder.getLanguage(builder));
        this.roleFlags = FormatBuilder.getRoleFlags(builder);
        this.reserved = 0;
        this.nominalBitrate = FormatBuilder.getNominalBitrate(builder);
        this.peakBitrate = FormatBuilder.getPeakBitrate(builder);
        // Example: peak -1 and nominal 128000 give 128000; peak 256000 gives 256000 whatever
        // nominal is.
        this.bitrate = this.peakBitrate != -1 ? this.peakBitrate : this.nominalBitrate;
        this.codecs = FormatBuilder.getCodecs(builder);
        this.drmInitData = FormatBuilder.getDrmInitData(builder);
        this.containerMimeType = FormatBuilder.getContainerMimeType(builder);
        this.sampleMimeType = FormatBuilder.getSampleMimeType(builder);
        this.maxInputSize = FormatBuilder.getMaxInputSize(builder);
        // Null becomes an empty list, so sameInitData and equals can call size without a null
        // check.
        this.initializationData = FormatBuilder.getInitializationData(builder) == null ? Collections.emptyList() : FormatBuilder.getInitializationData(builder);
        this.drmInitDataHolder = FormatBuilder.getDrmInitDataHolder(builder);
        this.subsampleOffsetUs = FormatBuilder.getSubsampleOffsetUs(builder);
        this.width = FormatBuilder.getWidth(builder);
        this.height = FormatBuilder.getHeight(builder);
        this.frameRate = FormatBuilder.getFrameRate(builder);
        this.rotationDegrees = FormatBuilder.getRotationDegrees(builder) == -1 ? 0 : FormatBuilder.getRotationDegrees(builder);
        // -1 marks an unset ratio and is replaced by 1.0.
        this.pixelWidthHeightRatio = FormatBuilder.getPixelWidthHeightRatio(builder) == -1.0f ? 1.0f : FormatBuilder.getPixelWidthHeightRatio(builder);
        this.projectionData = FormatBuilder.getProjectionData(builder);
        this.stereoMode = FormatBuilder.getStereoMode(builder);
        this.metadata = FormatBuilder.getMetadata(builder);
        this.channelCount = FormatBuilder.getChannelCount(builder);
        this.sampleRate = FormatBuilder.getSampleRate(builder);
        this.pcmEncoding = FormatBuilder.getPcmEncoding(builder);
        this.encoderDelay = FormatBuilder.getEncoderDelay(builder) == -1 ? 0 : FormatBuilder.getEncoderDelay(builder);
        this.encoderPadding = FormatBuilder.getEncoderPadding(builder) == -1 ? 0 : FormatBuilder.getEncoderPadding(builder);
        this.accessibilityChannel = FormatBuilder.getAccessibilityChannel(builder);
        // 1 is used only when the builder gave 0 and drmInitDataHolder is set; otherwise the
        // builder's value is kept.
        this.cryptoType = FormatBuilder.getCryptoType(builder) == 0 && this.drmInitDataHolder != null ? 1 : FormatBuilder.getCryptoType(builder);
    }
    
    public final FormatBuilder buildUpon() {
        return new FormatBuilder(this, null);
    }
    
    public final Format withMaxInputSize(int maxInputSize) {
        // Same builder path as buildUpon, with only maxInputSize replaced before building.
        FormatBuilder builder = new FormatBuilder(this, null);
        builder.setMaxInputSize(maxInputSize);
        return new Format(builder);
    }
    
    /**
     * Lists must have the same size and equal byte content at each index, in order. Two empty
     * lists match, and an element that is not a byte[] throws ClassCastException.
     */
    public final boolean sameInitData(Format format) {
        boolean sameInitData = false;
        if (this.initializationData.size() == format.initializationData.size()) {
            for (int i = 0; i < this.initializationData.size(); i++) {
                boolean equal = Arrays.equals((byte[])this.initializationData.get(i), (byte[])format.initializationData.get(i));
                if (!equal) {
                    return false;
                }
            }
            sameInitData = true;
        }
        return sameInitData;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class<?> otherClass = o.getClass();
            if (Format.class == otherClass) {
                Format format = (Format) o;
                int hashCodeCache = this.hashCodeCache;
                // Equal formats always have equal hashes, so two cached, differing hashes prove
                // inequality without comparing fields. The shortcut applies only when both caches
                // are non-zero.
                if (hashCodeCache != 0) {
                    final int otherHashCodeCache = format.hashCodeCache;
                    if (otherHashCodeCache != 0 && hashCodeCache != otherHashCodeCache) {
                        return false;
                    }
                }
                // Floats go through Float.compare, so NaN matches NaN and 0.0 differs from -0.0,
                // in line with floatToIntBits in hashCode. The byte-by-byte comparison of
                // initialization data comes last.
                if (this.roleFlags == format.roleFlags && this.nominalBitrate == format.nominalBitrate && this.peakBitrate == format.peakBitrate && this.maxInputSize == format.maxInputSize && this.subsampleOffsetUs == format.subsampleOffsetUs && this.width == format.width && this.height == format.height && this.rotationDegrees == format.rotationDegrees && this.stereoMode == format.stereoMode && this.channelCount == format.channelCount && this.sampleRate == format.sampleRate && this.pcmEncoding == format.pcmEncoding && this.encoderDelay == format.encoderDelay && this.encoderPadding == format.encoderPadding && this.accessibilityChannel == format.accessibilityChannel && this.cryptoType == format.cryptoType && Float.compare(this.frameRate, format.frameRate) == 0 && Float.compare(this.pixelWidthHeightRatio, format.pixelWidthHeightRatio) == 0 && Util.areEqual(this.id, format.id) && Util.areEqual(this.label, format.label) && Util.areEqual(this.codecs, format.codecs) && Util.areEqual(this.containerMimeType, format.containerMimeType) && Util.areEqual(this.sampleMimeType, format.sampleMimeType) && Util.areEqual(this.language, format.language) && Arrays.equals(this.projectionData, format.projectionData) && Util.areEqual(this.drmInitData, format.drmInitData) && Util.areEqual(this.metadata, format.metadata) && Util.areEqual(this.drmInitDataHolder, format.drmInitDataHolder) && this.sameInitData(format)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCodeCache;

        if ((hashCodeCache = this.hashCodeCache) == 0) {
            final String id = this.id;
            int sampleMimeTypeHash = 0;
            int idHash;
            if (id == null) {
                idHash = 0;
            }
            else {
                idHash = id.hashCode();
            }
            // 527 is 17 * 31, the usual seed of 17 already folded into the first step.
            int labelPart = 31 * ((idHash + 527) * 31 + ((this.label == null) ? 0 : this.label.hashCode()));
            final String language = this.language;
            int languageHash;
            if (language == null) {
                languageHash = 0;
            }
            else {
                languageHash = language.hashCode();
            }
            // The factor 961 is 31 * 31, the same as folding in reserved, which is always 0.
            final int codecsPart = (((((labelPart + languageHash) * 31 + this.roleFlags) * 961 + this.nominalBitrate) * 31 + this.peakBitrate) * 31 + ((this.codecs == null) ? 0 : this.codecs.hashCode())) * 31;
            final DrmInitData drmInitData = this.drmInitData;
            int drmInitDataHash;
            if (drmInitData == null) {
                drmInitDataHash = 0;
            }
            else {
                drmInitDataHash = drmInitData.hashCode();
            }
            int containerPart = (codecsPart + drmInitDataHash) * 31 + ((this.containerMimeType == null) ? 0 : this.containerMimeType.hashCode());
            final String sampleMimeType = this.sampleMimeType;
            if (sampleMimeType != null) {
                sampleMimeTypeHash = sampleMimeType.hashCode();
            }
            // subsampleOffsetUs is truncated to int and floats enter by bit pattern. Intermediate
            // products wrap on overflow, which only changes the hash value.
            hashCodeCache = (((((((((((((((containerPart * 31 + sampleMimeTypeHash) * 31 + this.maxInputSize) * 31 + (int)this.subsampleOffsetUs) * 31 + this.width) * 31 + this.height) * 31 + Float.floatToIntBits(this.frameRate)) * 31 + this.rotationDegrees) * 31 + Float.floatToIntBits(this.pixelWidthHeightRatio)) * 31 + this.stereoMode) * 31 + this.channelCount) * 31 + this.sampleRate) * 31 + this.pcmEncoding) * 31 + this.encoderDelay) * 31 + this.encoderPadding) * 31 + this.accessibilityChannel) * 31 + this.cryptoType;
            this.hashCodeCache = hashCodeCache;
        }
        return hashCodeCache;
    }
    
    @Override
    public final String toString() {
        // Only identification, bitrate, video and audio basics are printed; null strings print as
        // "null" and unset numbers as -1.
        final String id = this.id;
        final String label = this.label;
        final String containerMimeType = this.containerMimeType;
        final String sampleMimeType = this.sampleMimeType;
        final String codecs = this.codecs;
        final int bitrate = this.bitrate;
        final String language = this.language;
        final int width = this.width;
        final int height = this.height;
        final float frameRate = this.frameRate;
        final int channelCount = this.channelCount;
        final int sampleRate = this.sampleRate;
        final StringBuilder sb = new StringBuilder();
        sb.append("Format(");
        sb.append(id);
        sb.append(", ");
        sb.append(label);
        sb.append(", ");
        sb.append(containerMimeType);
        sb.append(", ");
        sb.append(sampleMimeType);
        sb.append(", ");
        sb.append(codecs);
        sb.append(", ");
        sb.append(bitrate);
        sb.append(", ");
        sb.append(language);
        sb.append(", [");
        sb.append(width);
        sb.append(", ");
        sb.append(height);
        sb.append(", ");
        sb.append(frameRate);
        sb.append("], [");
        sb.append(channelCount);
        sb.append(", ");
        sb.append(sampleRate);
        sb.append("])");
        return sb.toString();
    }
    
    /**
     * The tag is ignored; this constructor only delegates.
     */
    public Format(final FormatBuilder builder, final AccessTag tag) {
        this(builder);
    }
    
    static {
        // EMPTY is built from a builder with no values set, so it carries the constructor's
        // defaults.
        final FormatBuilder builder = new FormatBuilder();
        EMPTY = new Format(builder);
        CREATOR = FormatBundleCreator.INSTANCE;
    }
}
