/*
 * Every screen built on this class runs the process setup from onCreate; the setup is keyed on the
 * application context.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import wdtc.com.app.equalizer.service.MusicService;

/**
 * Base of the app's screens. The first screen created in a process hands VolumeApplier the
 * application context and fills MusicService, before any screen reads them.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The application context that setup last ran with.
     */
    private static Context startedWith;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context app = getApplicationContext();
        // A reference comparison: setup runs once for each distinct application context, not once
        // for each screen.
        if (startedWith != app) {
            startedWith = app;
            VolumeApplier.init(app);
            MusicService.load(app);
        }
    }
}
