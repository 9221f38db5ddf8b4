package unnamed;

/**
 * Creates objects from a Bundle. Only the type, as Format names it.
 */
public interface BundleCreator {
}
