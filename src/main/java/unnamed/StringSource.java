/*
 * A single-method source that yields a String from getString.
 */
package unnamed;

public interface StringSource {
    String getString();
}
