/*
 * Keeps the five band seekbars in step with VolumeApplier: each move stores the band level there
 * and then tells the subclass through the empty hooks. While resumed, it listens for music-stream
 * volume broadcasts and passes VolumeApplier's balance level to the subclass. When the view is
 * created, the preset named in MusicService.currentPresetName is selected again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

import bass.eq.music.player.equalizer.pro.R;
import wdtc.com.app.equalizer.service.MusicService;

/**
 * Base of the equalizer screen: the presets, the five band seekbars (progress 0 to 30 is a level
 * of -15 to 15 dB) and the hooks its subclass fills.
 */
public class BaseEqualizerFragment extends Fragment {
    /** Whether the volume knobs vibrate as they turn. */
    public static boolean vibrationEnabled = true;

    /** A named set of five band levels in dB. */
    public static class Preset {
        private final String name;
        private final int[] bandLevels;

        Preset(String name, int... bandLevels) {
            this.name = name;
            this.bandLevels = bandLevels;
        }

        public String getName() {
            return name;
        }

        public int[] getBandLevels() {
            return bandLevels;
        }
    }

    /**
     * Ten presets of five levels each. Arrays.asList gives a fixed-size list, so add or remove
     * throws UnsupportedOperationException.
     */
    public final List<Preset> presets = Arrays.asList(
            new Preset("Normal", 3, 0, 0, 0, 3),
            new Preset("Classical", 5, 3, -2, 4, 4),
            new Preset("Dance", 6, 0, 2, 4, 1),
            new Preset("Flat", 0, 0, 0, 0, 0),
            new Preset("Folk", 3, 0, 0, 2, -1),
            new Preset("Heavy Metal", 4, 1, 9, 3, 0),
            new Preset("Hip Hop", 5, 3, 0, 1, 3),
            new Preset("Jazz", 4, 2, -2, 2, 5),
            new Preset("Pop", -1, 2, 5, 1, -2),
            new Preset("Rock", 5, 3, -1, 3, 5));

    /**
     * Stays null until bindBaseViews runs.
     */
    public SeekBar[] bandSeekbars;
    public View userPresetIndicator;
    public int actionColor = Color.WHITE;

    /**
     * Registered in onResume and unregistered in onPause, so it only fires while the fragment is
     * resumed.
     */
    private final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other streams are ignored; the -1 default means a broadcast without
            // the extra is ignored too.
            if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
                onVolumeChanged(VolumeApplier.getBalanceLevel());
            }
        }
    };

    public void bindBaseViews(View view) {
        // The array order sets the band index: seekbar_eq1 is band 0 and seekbar_eq5 is band 4.
        bandSeekbars = new SeekBar[]{
                view.findViewById(R.id.seekbar_eq1), view.findViewById(R.id.seekbar_eq2), view.findViewById(R.id.seekbar_eq3),
                view.findViewById(R.id.seekbar_eq4), view.findViewById(R.id.seekbar_eq5)};
        userPresetIndicator = view.findViewById(R.id.user_preset_indicator);
        for (int i = 0; i < bandSeekbars.length; i++) {
            // Copied into a final local so that each listener keeps its own band index.
            final int band = i;
            // Level to progress: -15 dB sits at 0, 0 dB at 15 and 15 dB at 30. This runs before
            // the listener is attached, so the starting position is not written back to
            // VolumeApplier or passed to the hooks.
            bandSeekbars[i].setProgress(VolumeApplier.getBandLevel(band) + 15);
            bandSeekbars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress to level, e.g. progress 20 gives 5 dB. Moves made in code (fromUser
                    // false) are stored as well.
                    VolumeApplier.setBandLevel(band, progress - 15);
                    onBandChanged(band, progress - 15, fromUser);
                    // A hand on a band while a preset is shown brings up the User tab.
                    if (fromUser && !getString(R.string.user).equals(MusicService.currentPresetName)) {
                        onTabShown(true);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Runs each time a touch on this band ends.
                    onBandReset(band);
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Selects again the preset that VolumeApplier.markModeChanged kept.
        for (int i = 0; i < presets.size(); i++) {
            // Passes false for isUserTab, because only the fixed presets are searched here.
            if (presets.get(i).getName().equals(MusicService.currentPresetName)) {
                onTabSelected(i, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requireContext().registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        // Reports the balance once on each resume, since changes made while paused were not
        // received.
        onVolumeRestored(VolumeApplier.getBalanceLevel());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the register in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(volumeReceiver);
    }

    /** Called when any of the screen's seekbars moves. */
    public void onSeekbarAdjusted() {
    }

    /** Rebuilds the tabs; called when the preset list changes. */
    public void refreshTabs() {
    }

    /**
     * Hook. bindBaseViews calls it with true when the user moves a band while a named preset is
     * current.
     */
    public void onTabShown(boolean isUserTab) {
    }

    /**
     * Hook. onViewCreated calls it with the index in presets of the current preset name.
     */
    public void onTabSelected(int pos, boolean isUserTab) {
    }

    /**
     * Hook. Called after every band move, once the level in dB is already stored in VolumeApplier.
     */
    public void onBandChanged(int band, int level, boolean fromUser) {
    }

    /**
     * Hook. Called when a touch drag on that band ends.
     */
    public void onBandReset(int band) {
    }

    public void updateEnabledState() {
    }

    public void updateBalanceSeek() {
    }

    /**
     * Hook. Gets the balance level on each music-stream volume broadcast while resumed.
     */
    public void onVolumeChanged(int volume) {
    }

    /**
     * Hook. Gets the balance level once on every onResume.
     */
    public void onVolumeRestored(int volume) {
    }
}
