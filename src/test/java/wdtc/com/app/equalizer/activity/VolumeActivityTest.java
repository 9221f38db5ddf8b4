/*
 * Robolectric tests that start VolumeActivity with a "volume_mode" extra and check that its rotary
 * knobs agree with the AudioManager stream volumes, MusicService's static fields and the default
 * SharedPreferences. Knob positions are compared as angles from degreeOf. Volume steps are read
 * back as getDeta_degree times the stream maximum. The tests also cover reset, both back paths and
 * a start with no mode.
 */
package wdtc.com.app.equalizer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import bass.eq.music.player.equalizer.pro.R;
import wdtc.com.app.equalizer.Touch;
import wdtc.com.app.equalizer.service.MusicService;

@RunWith(RobolectricTestRunner.class)
public class VolumeActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * setup() runs create, start and resume, so the knobs already hold their initial degrees when
     * the caller reads them.
     */
    private VolumeActivity start(int mode) {
        Intent intent = new Intent(app, VolumeActivity.class).putExtra("volume_mode", mode);
        return Robolectric.buildActivity(VolumeActivity.class, intent).setup().get();
    }

    /**
     * Maps a volume step onto a 269-degree sweep that starts at 46: step 0 is 46 degrees, the
     * maximum is 315, and 1 of 7 is 46 + 269/7 ≈ 84.43.
     */
    private static float degreeOf(float volume, int max) {
        return 46f + volume / max * 269f;
    }

    @Test
    public void aTurnedKnobSetsTheStreamAndIsReadBackOnTheNextStart() {
        VolumeActivity activity = start(3);
        assertEquals(app.getString(R.string.meeting), activity.titleText.getText().toString());
        // Meeting mode's preset while nothing is saved: call 20% of 7.
        assertEquals(degreeOf(1, 7), activity.rotat1.getDegree(), 0.01);
        // 2 of 15 gives 46 + 2/15 × 269 ≈ 81.87 degrees.
        assertEquals(degreeOf(2, 15), activity.rotat0.getDegree(), 0.01);

        Touch.turn(activity.rotat1, 180);
        // The cast truncates, so any fraction from 3/7 up to just under 4/7 reads as step 3.
        int call = (int) (activity.rotat1.getDeta_degree() * 7);
        assertEquals(3, call);
        assertEquals(call, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertEquals(call, MusicService.meetingModeCallVolume, 0);
        assertEquals(call, prefs.getInt("USER_MEETING_MODE_CALL_VOLUME_KEY", -1));

        // Reloads the static fields from preferences before the second start, so the restored step
        // comes from what was saved rather than from the mode's preset.
        MusicService.load(app);
        VolumeActivity again = start(3);
        assertEquals(call, (int) (again.rotat1.getDeta_degree() * 7));
        assertEquals(degreeOf(call, 7), again.rotat1.getDegree(), 0.01);
    }

    @Test
    public void resetRestoresTheModesPresetEverywhere() {
        VolumeActivity activity = start(3);
        // Moves rotat5 off its preset so the reset has something to undo.
        Touch.turn(activity.rotat5, 300);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        activity.findViewById(R.id.tv_reset).performClick();
        // Meeting mode's presets, in the order of the streams array: music 2, call 1, system 0,
        // ring 1, alarm 0, notification 0.
        int[] expected = {2, 1, 0, 1, 0, 0};
        int[] streams = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_SYSTEM,
                AudioManager.STREAM_RING, AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION};
        for (int i = 0; i < streams.length; i++) {
            assertEquals(expected[i], audio.getStreamVolume(streams[i]));
        }
        assertEquals(0, MusicService.meetingModeNotificationVolume, 0);
        assertEquals(0, prefs.getInt("USER_MEETING_MODE_NOFICATION_VOLUME_KEY", -1));
        assertEquals(degreeOf(0, 7), activity.rotat5.getDegree(), 0.01);
    }

    @Test
    public void backFinishesWithResultOk() {
        // Checked twice, for modes 0 and 5: both the back button and onBackPressed must finish
        // with RESULT_OK.
        VolumeActivity activity = start(0);
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        VolumeActivity byKey = start(5);
        byKey.onBackPressed();
        assertTrue(byKey.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(byKey).getResultCode());
    }

    @Test
    public void withoutAModeItToastsAndCloses() {
        // With no "volume_mode" extra, the activity is expected to toast, finish and leave its
        // title empty.
        VolumeActivity activity = Robolectric.buildActivity(VolumeActivity.class,
                new Intent(app, VolumeActivity.class)).setup().get();
        assertEquals("please select a volume demer_bass_mode!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(((TextView) activity.findViewById(R.id.title_main_text)).getText().length() == 0);
    }
}
