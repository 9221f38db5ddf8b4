/*
 * Builds MainActivity and checks how it hosts the equalizer and booster fragments. The equalizer
 * shows first while the booster is added but hidden, and the switch icon and the booster's back
 * button swap them. The power icon turns VolumeApplier off and on along with every control.
 * Booster knobs set stream volumes and carry the music volume into MusicService, the saved
 * preferences and the equalizer's volume seekbar. Both fragments are found by their simple class
 * names.
 */
package wdtc.com.app.equalizer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bass.eq.music.player.equalizer.pro.R;
import unnamed.BaseEqualizerFragment;
import unnamed.EqualizerFragment;
import unnamed.VolumeApplier;
import unnamed.VolumeBoosterFragment;
import wdtc.com.app.equalizer.Touch;
import wdtc.com.app.equalizer.service.MusicService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private EqualizerFragment equalizer;
    private VolumeBoosterFragment booster;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        equalizer = (EqualizerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BaseEqualizerFragment.class.getSimpleName());
        booster = (VolumeBoosterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VolumeBoosterFragment.class.getSimpleName());
    }

    @Test
    public void opensOnTheEqualizerPage() {
        assertTrue(equalizer.isVisible());
        assertTrue(booster.isAdded());
        assertTrue(booster.isHidden());
        assertEquals(10, equalizer.tabLayout.getTabCount());
    }

    @Test
    public void switchIconShowsTheBoosterAndItsBackButtonReturns() {
        activity.findViewById(R.id.ico_switch).performClick();
        assertTrue(booster.isVisible());
        assertTrue(equalizer.isHidden());
        booster.getView().findViewById(R.id.backBtn).performClick();
        assertTrue(equalizer.isVisible());
        assertTrue(booster.isHidden());
    }

    @Test
    public void powerIconTurnsTheEffectsOffAndOn() {
        // Effects are forced on first, so the first click always turns them off, whatever an
        // earlier test left.
        VolumeApplier.setEnabled(true);
        ImageView power = activity.findViewById(R.id.iv_eq_close);
        power.performClick();
        assertFalse(VolumeApplier.isEnabled());
        assertFalse(equalizer.bassSeekbar.isEnabled());
        assertFalse(equalizer.threeDSeekbar.isEnabled());
        assertFalse(equalizer.bandSeekbars[0].isEnabled());
        // Even the first preset tab's view stops taking clicks, so presets cannot be chosen while
        // effects are off.
        assertFalse(((ViewGroup) equalizer.tabLayout.getChildAt(0)).getChildAt(0).isClickable());
        // Robolectric's shadow reports which resource the icon was drawn from, which shows the
        // swap to the off drawable.
        assertEquals(R.drawable.demer_bass_eq_close_off, shadowOf(power.getDrawable()).getCreatedFromResId());
        power.performClick();
        assertTrue(VolumeApplier.isEnabled());
        assertTrue(equalizer.bandSeekbars[4].isEnabled());
        assertEquals(R.drawable.demer_bass_eq_close, shadowOf(power.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void boosterKnobsSetTheNormalModeAndMoveTheEqualizersVolume() {
        activity.findViewById(R.id.ico_switch).performClick();
        // Idling runs the work posted by the switch, so the knobs are drawn at the current volumes
        // before their degrees are read.
        shadowOf(Looper.getMainLooper()).idle();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A knob's degree is 46 + volume / max × 269. The starting music volume of 7 out of 15
        // gives 46 + 7 / 15 × 269 ≈ 171.5.
        assertEquals(46f + 7f / 15 * 269f, booster.musicRotat.getDegree(), 0.01);
        // Turning to 300 gives (300 − 46) / 269 × 15 ≈ 14.2, which becomes music volume 14.
        Touch.turn(booster.musicRotat, 300);
        int music = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertEquals(14, music);
        assertEquals(music, MusicService.normalModeMusicVolume, 0);
        assertEquals(music, PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt("USER_NORMAL_MODE_MUSIC_VOLUME_KEY", -1));
        assertEquals(music, equalizer.balanceSeekbar.getProgress());

        // For the alarm, with a maximum of 7, (60 − 46) / 269 × 7 ≈ 0.36, which gives volume 0.
        Touch.turn(booster.alarmRotat, 60);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        // Reset brings music back to 7 and alarm to 3. It moves the equalizer seekbar and the
        // alarm knob to match, and 46 + 3 / 7 × 269 ≈ 161.3.
        booster.getView().findViewById(R.id.tv_reset).performClick();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(7, equalizer.balanceSeekbar.getProgress());
        assertEquals(46f + 3f / 7 * 269f, booster.alarmRotat.getDegree(), 0.01);
    }
}
