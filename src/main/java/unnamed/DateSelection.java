/*
 * A parcelable selection over S that builds its own input view within the given calendar
 * constraints and reports each pick to the listener.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.datepicker.CalendarConstraints;

public interface DateSelection<S> extends Parcelable {
    View onCreateInputView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, CalendarConstraints calendarConstraints, SelectionListener<S> listener);
}
