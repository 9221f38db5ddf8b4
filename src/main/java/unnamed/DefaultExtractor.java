package unnamed;

/**
 * The extractor DefaultExtractorsFactory creates.
 */
public final class DefaultExtractor implements Extractor {
}
