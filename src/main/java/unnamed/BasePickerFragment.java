/*
 * Fragment base holding the selection listeners for type S, kept in insertion order, each at most
 * once.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public class BasePickerFragment<S> extends Fragment {
    public final LinkedHashSet<SelectionListener<S>> selectionListeners = new LinkedHashSet<>();
}
