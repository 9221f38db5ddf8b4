package unnamed;

/**
 * The extractor DefaultExtractorsFactory creates.
 */
public final class DefaultExtractor implements Extractor {

    /** Makes one new DefaultExtractor per call. */
    public static final ExtractorsFactory FACTORY = () -> new Extractor[] {new DefaultExtractor()};
}
