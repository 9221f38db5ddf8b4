/*
 * Opens VolumeActivity from the calling screen with the mode in the "volume_mode" extra, so that
 * the result returns to that screen's onActivityResult under requestCode.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import wdtc.com.app.equalizer.activity.VolumeActivity;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /** Opens VolumeActivity on the given mode, for a result under requestCode. */
    public static void launchForResult(Activity activity, int mode, int requestCode) {
        Intent intent = new Intent(activity, VolumeActivity.class);
        intent.putExtra("volume_mode", mode);
        activity.startActivityForResult(intent, requestCode);
    }
}
