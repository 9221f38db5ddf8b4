/*
 * Gathers the fields of a Format: setters return this for chaining, and build hands the whole
 * builder to Format's constructor. The copy constructor starts from an existing Format, so a few
 * fields can be changed and the Format built again. Fields without a setter can only be given a
 * value by copying a Format. The static getters at the end return each field exactly as stored.
 */
package unnamed;

import java.util.List;

/**
 * Builds a Format. Fields start unknown: -1 for numbers, -1.0f for the ratio and frame rate, null
 * for lists, strings and objects, 0 for the crypto type.
 */
public final class FormatBuilder {
    String id;
    String label;
    String language;
    int roleFlags = -1;
    int nominalBitrate = -1;
    int peakBitrate = -1;
    String codecs;
    DrmInitData drmInitData;
    String containerMimeType;
    String sampleMimeType;
    int maxInputSize = -1;
    /**
     * Stored as the caller's own list; changes made to that list later show up in what build sees.
     */
    List initializationData;
    DrmInitDataHolder drmInitDataHolder;
    /**
     * Unknown is -1 here as well, in long form.
     */
    long subsampleOffsetUs = -1;
    int width = -1;
    int height = -1;
    /**
     * -1.0f is the float form of unknown, as for pixelWidthHeightRatio.
     */
    float frameRate = -1.0f;
    int rotationDegrees = -1;
    float pixelWidthHeightRatio = -1.0f;
    /**
     * A shared array reference, never cloned by this class.
     */
    byte[] projectionData;
    int stereoMode = -1;
    FormatMetadata metadata;
    int channelCount = -1;
    int sampleRate = -1;
    int pcmEncoding = -1;
    int encoderDelay = -1;
    int encoderPadding = -1;
    int accessibilityChannel = -1;
    /**
     * Starts at 0, unlike the other numeric fields, which start at -1.
     */
    int cryptoType;

    /**
     * Every field keeps its unknown default until it is set or copied.
     */
    public FormatBuilder() {
    }

    /** Copies format's fields. The tag is ignored. */
    public FormatBuilder(Format format, AccessTag tag) {
        id = format.id;
        label = format.label;
        language = format.language;
        roleFlags = format.roleFlags;
        nominalBitrate = format.nominalBitrate;
        peakBitrate = format.peakBitrate;
        codecs = format.codecs;
        drmInitData = format.drmInitData;
        containerMimeType = format.containerMimeType;
        sampleMimeType = format.sampleMimeType;
        maxInputSize = format.maxInputSize;
        initializationData = format.initializationData;
        drmInitDataHolder = format.drmInitDataHolder;
        subsampleOffsetUs = format.subsampleOffsetUs;
        width = format.width;
        height = format.height;
        frameRate = format.frameRate;
        rotationDegrees = format.rotationDegrees;
        pixelWidthHeightRatio = format.pixelWidthHeightRatio;
        projectionData = format.projectionData;
        stereoMode = format.stereoMode;
        metadata = format.metadata;
        channelCount = format.channelCount;
        sampleRate = format.sampleRate;
        pcmEncoding = format.pcmEncoding;
        encoderDelay = format.encoderDelay;
        encoderPadding = format.encoderPadding;
        accessibilityChannel = format.accessibilityChannel;
        cryptoType = format.cryptoType;
    }

    /**
     * There are setters for eight fields only; width, height, ratio and input size take any value
     * with no range check.
     */
    public FormatBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public FormatBuilder setSampleMimeType(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
        return this;
    }

    public FormatBuilder setCodecs(String codecs) {
        this.codecs = codecs;
        return this;
    }

    public FormatBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public FormatBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public FormatBuilder setPixelWidthHeightRatio(float pixelWidthHeightRatio) {
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        return this;
    }

    public FormatBuilder setInitializationData(List initializationData) {
        this.initializationData = initializationData;
        return this;
    }

    /**
     * Passing -1 marks the size as unknown again.
     */
    public FormatBuilder setMaxInputSize(int maxInputSize) {
        this.maxInputSize = maxInputSize;
        return this;
    }

    /**
     * Passes this builder to Format's constructor; the builder keeps its fields, so build can be
     * called again.
     */
    public Format build() {
        return new Format(this);
    }

    /**
     * One static reader for each field, each returning the value unchanged; they have the same
     * package access as the fields themselves.
     */
    static String getId(FormatBuilder builder) { return builder.id; }
    static String getLabel(FormatBuilder builder) { return builder.label; }
    static String getLanguage(FormatBuilder builder) { return builder.language; }
    static int getRoleFlags(FormatBuilder builder) { return builder.roleFlags; }
    static int getNominalBitrate(FormatBuilder builder) { return builder.nominalBitrate; }
    static int getPeakBitrate(FormatBuilder builder) { return builder.peakBitrate; }
    static String getCodecs(FormatBuilder builder) { return builder.codecs; }
    static DrmInitData getDrmInitData(FormatBuilder builder) { return builder.drmInitData; }
    static String getContainerMimeType(FormatBuilder builder) { return builder.containerMimeType; }
    static String getSampleMimeType(FormatBuilder builder) { return builder.sampleMimeType; }
    static int getMaxInputSize(FormatBuilder builder) { return builder.maxInputSize; }
    static List getInitializationData(FormatBuilder builder) { return builder.initializationData; }
    static DrmInitDataHolder getDrmInitDataHolder(FormatBuilder builder) { return builder.drmInitDataHolder; }
    static long getSubsampleOffsetUs(FormatBuilder builder) { return builder.subsampleOffsetUs; }
    static int getWidth(FormatBuilder builder) { return builder.width; }
    static int getHeight(FormatBuilder builder) { return builder.height; }
    static float getFrameRate(FormatBuilder builder) { return builder.frameRate; }
    static int getRotationDegrees(FormatBuilder builder) { return builder.rotationDegrees; }
    static float getPixelWidthHeightRatio(FormatBuilder builder) { return builder.pixelWidthHeightRatio; }
    static byte[] getProjectionData(FormatBuilder builder) { return builder.projectionData; }
    static int getStereoMode(FormatBuilder builder) { return builder.stereoMode; }
    static FormatMetadata getMetadata(FormatBuilder builder) { return builder.metadata; }
    static int getChannelCount(FormatBuilder builder) { return builder.channelCount; }
    static int getSampleRate(FormatBuilder builder) { return builder.sampleRate; }
    static int getPcmEncoding(FormatBuilder builder) { return builder.pcmEncoding; }
    static int getEncoderDelay(FormatBuilder builder) { return builder.encoderDelay; }
    static int getEncoderPadding(FormatBuilder builder) { return builder.encoderPadding; }
    static int getAccessibilityChannel(FormatBuilder builder) { return builder.accessibilityChannel; }
    static int getCryptoType(FormatBuilder builder) { return builder.cryptoType; }
}
