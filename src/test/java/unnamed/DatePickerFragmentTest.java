/*
 * Checks that DatePickerFragment takes its theme, date selector and calendar constraints from
 * newInstance, reads them back from saved state when the activity is recreated, inflates the
 * selector's input view under the theme it was given, and passes each selection to every listener.
 * Both tests host the fragment in a FragmentActivity that Robolectric builds, and they commit with
 * commitNow so the fragment and its view exist before any assertion runs. The Selection stub
 * records what the fragment hands to onCreateInputView, so the tests can compare views and fire
 * selections through the fragment's own listener.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import bass.eq.music.player.equalizer.pro.R;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DatePickerFragmentTest {
    /**
     * Stub selector that keeps the inflater and listener it was given and the view it returned, so
     * a test can check that view against the fragment's view and send selections through that
     * listener.
     */
    static final class Selection implements DateSelection<String> {
        LayoutInflater inflater;
        SelectionListener<String> listener;
        View view;

        @Override
        public View onCreateInputView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, CalendarConstraints constraints, SelectionListener<String> listener) {
            this.inflater = layoutInflater;
            this.listener = listener;
            return view = new View(layoutInflater.getContext());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    }

    @Test
    public void argumentsAndSavedStateReadBackAlike() {
        Selection selection = new Selection();
        Selection other = new Selection();
        CalendarConstraints constraints = new CalendarConstraints.Builder().build();
        // setup() takes the activity to the resumed state, so commitNow can attach the fragment
        // and create its view at once.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(DatePickerFragment.newInstance(selection, R.style.AppTheme, constraints), "p").commitNow();
        DatePickerFragment<String> f = (DatePickerFragment<String>) controller.get().getSupportFragmentManager().findFragmentByTag("p");
        assertEquals(R.style.AppTheme, f.themeResId);
        assertSame(selection, f.dateSelector);
        assertSame(constraints, f.calendarConstraints);

        // saved state, not the arguments, is read on recreation
        f.dateSelector = other;
        // The selector is swapped and the theme is zeroed before recreating. If the fragment read
        // its arguments again, AppTheme and the first Selection would come back, and the
        // assertions after recreation would fail.
        f.themeResId = 0;
        controller.recreate();
        // Recreation builds a new fragment instance, so the test looks it up again by its tag
        // instead of keeping the old reference.
        f = (DatePickerFragment<String>) controller.get().getSupportFragmentManager().findFragmentByTag("p");
        assertEquals(0, f.themeResId);
        assertSame(other, f.dateSelector);
        assertSame(constraints, f.calendarConstraints);
    }

    @Test
    public void inputViewUsesThemeAndSelectionsReachEveryListener() {
        Selection selection = new Selection();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DatePickerFragment<String> f = DatePickerFragment.newInstance(selection, R.style.Theme_AppCompat_Light, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertSame(selection.view, f.getView());
        TypedValue value = new TypedValue();
        // The activity's theme gives AppTheme's accent, while the inflater's context gives the
        // accent of the theme passed to newInstance. The two values differ, which shows the
        // inflater was themed by the fragment.
        activity.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        assertEquals(0xFF2BB3F0, value.data); // AppTheme's accent
        selection.inflater.getContext().getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        assertEquals(0xFF008577, value.data); // Theme.AppCompat.Light's accent

        List<String> got = new ArrayList<>();
        // Both listeners get the same selection in the order they were added, which gives "1x"
        // followed by "2x".
        f.selectionListeners.add(s -> got.add("1" + s));
        f.selectionListeners.add(s -> got.add("2" + s));
        selection.listener.onSelectionChanged("x");
        assertEquals(List.of("1x", "2x"), got);
    }
}
