/*
 * An enum with a single constant, giving one shared BundleCreator instance.
 */
package unnamed;

/**
 * The BundleCreator Format.CREATOR holds.
 */
public enum FormatBundleCreator implements BundleCreator {
    INSTANCE
}
