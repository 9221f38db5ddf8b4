/*
 * Supplies a SourceResult through getSource.
 */
package unnamed;

public interface ResultSource {
    SourceResult getSource();
}
