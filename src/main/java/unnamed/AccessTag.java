package unnamed;

/**
 * Only the type, as Format names it.
 */
public final class AccessTag {
}
