/*
 * A generic callback that receives each new selection of type S.
 */
package unnamed;

public interface SelectionListener<S> {
    void onSelectionChanged(S selection);
}
