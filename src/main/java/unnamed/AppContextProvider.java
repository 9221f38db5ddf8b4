/*
 * Wraps one Context as a ValueFactory; get() returns that same context, typed as Object.
 */
package unnamed;

import android.content.Context;

public final class AppContextProvider implements ValueFactory {
    public final Context context;

    public AppContextProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Object get() {
        return getContext();
    }
}
