/*
 * Stand-in for the maker's own snackbar library, which is not served by any registry. Only what
 * the app calls; the work is handed on to Material's Snackbar.
 */
package wetc.mylibrary.snackbar;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

public final class TipSnackbar {
    public interface OnActionListener {
        void onAction(Parcelable token);
    }

    public static final class Builder {
        private final Context context;
        private final View view;
        private String message;
        private int colorRes;
        private int duration;
        private String actionText;
        private int actionColor;
        private OnActionListener listener;

        public Builder(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setColorRes(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        /** How long the tip shows, in milliseconds. */
        public Builder setDuration(Short millis) {
            this.duration = millis;
            return this;
        }

        public Builder setActionText(String actionText) {
            this.actionText = actionText;
            return this;
        }

        public Builder setActionColor(int actionColor) {
            this.actionColor = actionColor;
            return this;
        }

        public Builder setOnActionListener(OnActionListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            Snackbar snackbar = Snackbar.make(view, message, duration);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, colorRes));
            if (actionText != null && listener != null) {
                final OnActionListener onAction = listener;
                snackbar.setAction(actionText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAction.onAction(null);
                    }
                });
                snackbar.setActionTextColor(actionColor);
            }
            snackbar.show();
        }
    }
}
