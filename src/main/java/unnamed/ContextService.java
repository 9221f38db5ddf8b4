/*
 * Groups a context, an untyped config, a SharedState and a ServiceHandler into one holder whose
 * fields are fixed once it is built.
 */
package unnamed;

import android.content.Context;

public final class ContextService {
    public final Context context;
    public final Object config;
    public final SharedState state;
    public final ServiceHandler handler;

    public ContextService(Context context, Object config, SharedState state, ServiceHandler handler) {
        this.context = context;
        this.config = config;
        this.state = state;
        this.handler = handler;
    }
}
