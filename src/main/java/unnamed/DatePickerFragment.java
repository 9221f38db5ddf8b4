/*
 * Fragment that shows a DateSelection's input view under a chosen theme and forwards selection
 * changes to the listeners held by the base class. newInstance puts the theme id, selector and
 * calendar constraints into the arguments. onSaveInstanceState writes them under the same keys,
 * and onCreate reads them back from whichever bundle applies. onCreateView relies on onCreate
 * having filled these fields.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.datepicker.CalendarConstraints;

public final class DatePickerFragment<S> extends BasePickerFragment<S>
{
    public int themeResId;
    public DateSelection<S> dateSelector;
    public CalendarConstraints calendarConstraints;
    
    /**
     * Use this rather than the constructor, so the three values reach onCreate through the
     * arguments.
     */
    public static <T> DatePickerFragment<T> newInstance(final DateSelection<T> dateSelector, final int themeResId, final CalendarConstraints calendarConstraints) {
        final DatePickerFragment<T> datePickerFragment = new DatePickerFragment<T>();
        final Bundle bundle = new Bundle();
        bundle.putInt("THEME_RES_ID_KEY", themeResId);
        bundle.putParcelable("DATE_SELECTOR_KEY", dateSelector);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", calendarConstraints);
        datePickerFragment.setArguments(bundle);
        return datePickerFragment;
    }
    
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Keys must match those used in newInstance and onCreate, or restored values are lost.
        bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
        bundle.putParcelable("DATE_SELECTOR_KEY", this.dateSelector);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Saved state is preferred over the arguments; with neither, requireArguments throws
        // IllegalStateException.
        Bundle state = bundle;
        if (bundle == null) {
            state = this.requireArguments();
        }
        this.themeResId = state.getInt("THEME_RES_ID_KEY");
        this.dateSelector = (DateSelection<S>) state.getParcelable("DATE_SELECTOR_KEY");
        this.calendarConstraints = (CalendarConstraints)state.getParcelable("CALENDAR_CONSTRAINTS_KEY");
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The inflater is cloned with a ContextThemeWrapper, so the input view is inflated with
        // themeResId rather than the host's theme.
        final LayoutInflater cloneInContext = layoutInflater.cloneInContext(new ContextThemeWrapper(this.getContext(), this.themeResId));
        return this.dateSelector.onCreateInputView(cloneInContext, viewGroup, bundle, this.calendarConstraints,  new SelectionListener<S>() {
            @Override
            public void onSelectionChanged(final S selection) {
                // Each change goes to every registered listener, in list order.
                for (final SelectionListener<S> listener : DatePickerFragment.this.selectionListeners) {
                    listener.onSelectionChanged(selection);
                }
            }
        });
    }
}
