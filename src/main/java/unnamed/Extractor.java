package unnamed;

/**
 * Extracts media samples from a container.
 */
public interface Extractor {
}
