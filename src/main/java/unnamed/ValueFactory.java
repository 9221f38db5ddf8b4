/*
 * A subtype of ValueProvider that adds no methods of its own.
 */
package unnamed;

public interface ValueFactory extends ValueProvider {
}
