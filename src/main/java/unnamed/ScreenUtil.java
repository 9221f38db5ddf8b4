/*
 * Looks up the platform's status_bar_height dimension in the system resources and converts it to
 * pixels; getIdentifier yields 0 when that resource is absent, hence the check.
 */
package unnamed;

import android.content.res.Resources;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    /** The system's status bar height in pixels, 0 where it has none. */
    public static int getStatusBarHeight() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? system.getDimensionPixelSize(id) : 0;
    }
}
