/*
 * Drives MainActivity's EqualizerFragment with simulated touches and clicks. It checks
 * VolumeApplier's effect levels, AudioManager's stream volumes, saved preferences, preset tabs,
 * readouts and the mode tip. VolumeApplier and MusicService keep static state, so start turns
 * effects back on and clears every mode before each activity is built. The fragment is found under
 * BaseEqualizerFragment's simple name. Work the fragment schedules for later runs only when wait
 * advances Robolectric's paused main looper.
 */
package wdtc.com.app.equalizer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bass.eq.music.player.equalizer.pro.R;
import unnamed.BaseEqualizerFragment;
import unnamed.EqualizerFragment;
import unnamed.VolumeApplier;
import unnamed.VolumeBoosterFragment;
import wdtc.com.app.equalizer.Touch;
import wdtc.com.app.equalizer.service.MusicService;

@RunWith(RobolectricTestRunner.class)
public class EqualizerFragmentTest {
    private MainActivity activity;
    private EqualizerFragment eq;
    private AudioManager audio;
    private int accent;
    private int gray;

    @Before
    public void start() {
        VolumeApplier.setEnabled(true);
        // Clearing modes first means no base mode from an earlier test changes stream volumes or
        // icons here.
        VolumeApplier.clearAllModes(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        eq = (EqualizerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BaseEqualizerFragment.class.getSimpleName());
        audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        accent = activity.getColor(R.color.colorAccent);
        gray = activity.getColor(R.color.txt_default_gray);
    }

    private void wait(int millis) {
        // idleFor moves the looper clock forward by millis and runs every post due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String lastTab() {
        // The last tab is where the fragment adds the User tab when bands are moved by hand.
        return eq.tabLayout.getTabAt(eq.tabLayout.getTabCount() - 1).getText().toString();
    }

    @Test
    public void presetTabsSetTheBandsAndAHandOnABandBringsUpTheUserTab() {
        assertEquals(10, eq.tabLayout.getTabCount());
        eq.tabLayout.getTabAt(9).select();
        assertEquals("Rock", MusicService.currentPresetName);
        assertEquals("+5", eq.eq1Value.getText().toString());
        assertEquals("-1", eq.eq3Value.getText().toString());
        // Rock puts band three at level -1 and its seekbar at 14, so progress equals level + 15.
        assertEquals(-1, VolumeApplier.getBandLevel(2));
        assertEquals(14, eq.bandSeekbars[2].getProgress());

        // The finger stays down. After 300 ms the fragment has added a User tab and selected it,
        // and the band still being moved shows its readout in the accent colour.
        Touch.drag(eq.bandSeekbars[2], 0.5f, 0.9f, false);
        wait(300);
        assertEquals(11, eq.tabLayout.getTabCount());
        assertEquals("User", lastTab());
        assertTrue(eq.tabLayout.getTabAt(10).isSelected());
        // progress = level + 15 still holds, and moving to 90% of the width lifts the band above
        // +5.
        assertEquals(VolumeApplier.getBandLevel(2) + 15, eq.bandSeekbars[2].getProgress());
        assertTrue(VolumeApplier.getBandLevel(2) > 5);
        assertEquals(accent, eq.eq3Value.getCurrentTextColor());
        assertEquals(View.VISIBLE, eq.userPresetIndicator.getVisibility());
        // A zero-length drag that lifts ends the move, and the readout goes back to gray.
        Touch.drag(eq.bandSeekbars[2], 0.9f, 0.9f, true);
        assertEquals(gray, eq.eq3Value.getCurrentTextColor());

        // Choosing a preset removes the User tab and hides the user indicator. Tab 3's preset puts
        // band three at 0.
        eq.tabLayout.getTabAt(3).select();
        assertEquals(10, eq.tabLayout.getTabCount());
        assertEquals("0", eq.eq3Value.getText().toString());
        assertEquals(View.INVISIBLE, eq.userPresetIndicator.getVisibility());
    }

    @Test
    public void bassAnd3DSetTheirEffectsAndAccentTheReadoutWhileMoving() {
        // A drag from 10% to 50% of the width leaves bass between 300 and 700. The readout shows
        // bass × 15 / 1000, so 500 would show "7".
        Touch.drag(eq.bassSeekbar, 0.1f, 0.5f, false);
        int bass = VolumeApplier.getBassLevel();
        assertTrue(bass > 300 && bass < 700);
        assertEquals(String.valueOf(bass * 15 / 1000), eq.bassValue.getText().toString());
        assertEquals(accent, eq.bassValue.getCurrentTextColor());
        Touch.drag(eq.bassSeekbar, 0.5f, 0.5f, true);
        assertEquals(gray, eq.bassValue.getCurrentTextColor());

        Touch.drag(eq.threeDSeekbar, 0.1f, 0.99f, true);
        // The 3D level is the seekbar progress itself, and its readout uses the same 15 / 1000
        // scale.
        assertEquals(eq.threeDSeekbar.getProgress(), VolumeApplier.getThreeDLevel());
        assertEquals(String.valueOf(eq.threeDSeekbar.getProgress() * 15 / 1000), eq.threeDValue.getText().toString());
        assertEquals(gray, eq.threeDFlag.getCurrentTextColor());
    }

    @Test
    public void volumeSeekbarSetsMusicAndIsSavedForTheActiveMode() {
        // Normal mode is chosen first, so the volume is saved under the normal-mode key.
        activity.findViewById(R.id.nomal_layout).performClick();
        Touch.drag(eq.balanceSeekbar, 0.1f, 0.8f, false);
        int volume = eq.balanceSeekbar.getProgress();
        // The seekbar sets the music stream directly and shows the readout while moving.
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, eq.volumeValue.getVisibility());
        assertEquals(String.valueOf(volume), eq.volumeValue.getText().toString());
        Touch.drag(eq.balanceSeekbar, 0.8f, 0.8f, true);
        assertEquals(volume, PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt("USER_NORMAL_MODE_MUSIC_VOLUME_KEY", -1));
        VolumeBoosterFragment booster = (VolumeBoosterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VolumeBoosterFragment.class.getSimpleName());
        // The booster's music knob follows the same value: its fraction times maxMusicVolume gives
        // the saved volume.
        assertEquals(volume, (int) (booster.musicRotat.getDeta_degree() * MusicService.maxMusicVolume));
        // After 2100 ms the readout's delayed hide has run.
        wait(2100);
        assertEquals(View.GONE, eq.volumeValue.getVisibility());

        // The system's volume-changed broadcast moves the seekbar while the screen is shown.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // The test sends the system broadcast itself after changing the volume. The fragment
        // copies the new volume into the seekbar and shows the readout again.
        activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        wait(10);
        assertEquals(3, eq.balanceSeekbar.getProgress());
        assertEquals(View.VISIBLE, eq.volumeValue.getVisibility());
    }

    @Test
    public void theKeptPresetIsSelectedAgainWhenTheScreenIsNextBuilt() {
        eq.tabLayout.getTabAt(7).select();
        // Clearing the name before load means the rebuilt screen gets the preset from what load
        // reads back, not from the value left in the field.
        MusicService.currentPresetName = null;
        MusicService.load(activity);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        EqualizerFragment rebuilt = (EqualizerFragment) again.getSupportFragmentManager()
                .findFragmentByTag(BaseEqualizerFragment.class.getSimpleName());
        // The rebuilt screen applies its saved preset only after this delay.
        wait(300);
        assertEquals(7, rebuilt.tabLayout.getSelectedTabPosition());
        assertEquals("+4", rebuilt.eq1Value.getText().toString());
    }

    @Test
    public void modeShortcutsApplyTheModeAndTheTipOpensItsSettings() {
        // The Music shortcut sets base mode 1 with music at 10, voice call at 3 and alarm at 3. It
        // also switches the music icon to its "on" drawable and shows a snackbar tip naming the
        // mode.
        activity.findViewById(R.id.music_layout).performClick();
        wait(100);
        assertEquals(1, VolumeApplier.getBaseMode());
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(R.drawable.demer_bass_music_icon_on, shadowOf(eq.musicIcon.getDrawable()).getCreatedFromResId());
        assertEquals(accent, eq.musicLabel.getCurrentTextColor());
        assertEquals(R.drawable.demer_bass_user_icon, shadowOf(eq.userIcon.getDrawable()).getCreatedFromResId());
        TextView tip = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Sound scene: Music mode", tip.getText().toString());
        // The tip's action opens VolumeActivity for a result, passing the mode as "volume_mode"
        // with request code 1002.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VolumeActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(1, opened.intent.getIntExtra("volume_mode", -1));
        assertEquals(1002, opened.requestCode);

        // VolumeActivity's result redraws the booster's knobs.
        MusicService.normalModeRingVolume = 7;
        shadowOf(activity).receiveResult(opened.intent, MainActivity.RESULT_OK, new Intent());
        VolumeBoosterFragment booster = (VolumeBoosterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VolumeBoosterFragment.class.getSimpleName());
        assertEquals(315f, booster.ringRotat.getDegree(), 0.01);

        // Clicking the active shortcut again cancels all modes. The base mode returns to -1, the
        // icon turns off, and the tip shows the cancel text without an action.
        activity.findViewById(R.id.music_layout).performClick();
        wait(100);
        assertEquals(-1, VolumeApplier.getBaseMode());
        assertEquals(R.drawable.demer_bass_music_icon, shadowOf(eq.musicIcon.getDrawable()).getCreatedFromResId());
        TextView cancelled = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Sound scene: " + activity.getString(R.string.cancel_all_mode), cancelled.getText().toString());
        assertTrue(activity.findViewById(com.google.android.material.R.id.snackbar_action).getVisibility() != View.VISIBLE);
    }

    @Test
    public void questionIconShowsTheEqualizerTip() {
        // No toast exists before the click, so the toast checked afterwards must come from the
        // click.
        assertNull(ShadowToast.getTextOfLatestToast());
        ((ImageView) activity.findViewById(R.id.iv_question)).performClick();
        assertEquals(activity.getString(R.string.eq_tip), ShadowToast.getTextOfLatestToast());
    }
}
