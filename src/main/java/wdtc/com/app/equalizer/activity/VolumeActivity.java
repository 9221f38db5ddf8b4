/*
 * Lets the user set six stream volumes (music, call, system, ring, alarm, notification) for one
 * volume mode, using one rotary knob and one level arc per stream. onCreate reads the mode index
 * from the launching Intent, binds the views, titles the screen, positions each knob from the
 * per-mode static volume fields in MusicService and attaches the listeners. While a knob turns,
 * its listener applies the volume through VolumeApplier, records it in the matching MusicService
 * field, moves the level arc and vibrates. When the turn ends, the value is committed to
 * SharedPreferences under a key built from the mode and the stream. Reset writes preset fractions
 * of each stream's maximum to all three places, then repositions the knobs from those fields.
 */
package wdtc.com.app.equalizer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bass.eq.music.player.equalizer.pro.R;

import unnamed.BaseActivity;
import unnamed.VolumeApplier;
import unnamed.BaseEqualizerFragment;

import wdtc.com.app.equalizer.ArcProgressView;
import wdtc.com.app.equalizer.RotatView;
import wdtc.com.app.equalizer.service.MusicService;

/**
 * onCreate depends on its call order. readVolumeMode must run before initUi, because the title and
 * knob positions both switch on volumeMode. bind_UI must run before initUi and initListener,
 * because both use the view fields that bind_UI assigns.
 */
public class VolumeActivity extends BaseActivity {
    /**
     * Default shared preferences, assigned in onCreate before any listener can fire. Each
     * listener's onChangeFinished and resetVolumes write per-mode, per-stream int keys here with
     * commit(), which writes synchronously on the calling thread.
     */
    public SharedPreferences preferences;
    public RelativeLayout adLayout;
    public ImageView backButton;
    public TextView titleText;
    // 0 normal, 1 music, 2 outdoor, 3 meeting, 4 sleep, 5 mute
    public int volumeMode = -1;
    /**
     * Background arcs, one behind each level arc. initUi sets each one to 360 degrees with the
     * background drawable, and nothing else in this class changes them after that.
     */
    public ArcProgressView musicLevelBg, callLevelBg, systemLevelBg, ringLevelBg, alarmLevelBg, notificationLevelBg;
    /**
     * Level arcs, each mirroring its stream's knob: rotat0 is music, rotat1 call, rotat2 system,
     * rotat3 ring, rotat4 alarm and rotat5 notification.
     */
    public ArcProgressView musicLevel, systemLevel, callLevel, alarmLevel, notificationLevel, ringLevel;
    /**
     * Knob views, declared out of index order. bind_UI ties each index to its stream.
     * updateRotatViews sets each knob's degree. Each listener reads getDeta_degree to compute the
     * volume and getDegree to mirror the knob on its level arc.
     */
    public RotatView rotat2, rotat1, rotat0, rotat3, rotat4, rotat5;
    public TextView resetButton;
    /**
     * Taken from getSystemService in initUi. vibrate() tests it for null before use.
     */
    public Vibrator vibrator;
    /**
     * Created with the activity, one listener per stream, and attached to the matching knob in
     * initListener. All six follow the same pattern; only the knob, the maximum, the VolumeApplier
     * call, the MusicService fields and the preference keys differ.
     */
    public RotatView.RotatViewChangeListener musicListener = new MusicVolumeListener();
    public RotatView.RotatViewChangeListener callListener = new CallVolumeListener();
    public RotatView.RotatViewChangeListener systemListener = new SystemVolumeListener();
    public RotatView.RotatViewChangeListener ringListener = new RingVolumeListener();
    public RotatView.RotatViewChangeListener alarmListener = new AlarmVolumeListener();
    public RotatView.RotatViewChangeListener notificationListener = new NotificationVolumeListener();

    /**
     * A single instance serves both the back image and the reset text, telling them apart by view
     * id. A click from any other view does nothing.
     */
    class ClickListener implements View.OnClickListener {
        ClickListener() {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.backBtn) {
                // The same path as the system back key in onBackPressed, so both ways out return
                // RESULT_OK.
                VolumeActivity.this.finishWithResult();
            } else if (id == R.id.tv_reset) {
                // Overwrites every stream of the current mode with its preset and moves the knobs
                // to match.
                VolumeActivity.this.resetVolumes();
            }
        }
    }

    /**
     * Handles the music knob in two steps. onChange runs during the turn and applies the volume
     * live. onChangeFinished runs at the end and only stores it. Both ignore the degree argument
     * and recompute the volume from rotat0, so the applied value and the stored value come from
     * the same formula.
     */
    class MusicVolumeListener implements RotatView.RotatViewChangeListener {
        MusicVolumeListener() {
        }

        // Persists the knob's volume for the current mode
        @Override
        public void onChangeFinished(float degree) {
            // The knob value is scaled by the stream maximum and then truncated by the int cast.
            // For example, a getDeta_degree of 0.5 with a maximum of 15 gives 7.5, which is stored
            // as 7.
            int volume = (int) (rotat0.getDeta_degree() * MusicService.maxMusicVolume);
            // Only modes 0 to 5 have a key. Any other volumeMode stores nothing, while onChange
            // still applies the volume live.
            switch (VolumeActivity.this.volumeMode) {
                case 0:
                    // Each mode has its own key, so changing one mode never alters another mode's
                    // saved music volume. resetVolumes writes these same key strings.
                    VolumeActivity.this.preferences.edit().putInt("USER_NORMAL_MODE_MUSIC_VOLUME_KEY", volume).commit();
                    return;
                case 1:
                    VolumeActivity.this.preferences.edit().putInt("USER_MUSIC_MODE_MUSIC_VOLUME_KEY", volume).commit();
                    return;
                case 2:
                    VolumeActivity.this.preferences.edit().putInt("USER_OUTDOOR_MODE_MUSIC_VOLUME_KEY", volume).commit();
                    return;
                case 3:
                    VolumeActivity.this.preferences.edit().putInt("USER_MEETING_MODE_MUSIC_VOLUME_KEY", volume).commit();
                    return;
                case 4:
                    VolumeActivity.this.preferences.edit().putInt("USER_SLEEP_MODE_MUSIC_VOLUME_KEY", volume).commit();
                    return;
                case 5:
                    VolumeActivity.this.preferences.edit().putInt("USER_MUTE_MODE_MUSIC_VOLUME_KEY", volume).commit();
                    return;
                default:
                    return;
            }
        }

        /**
         * Order within a turn step: apply the volume to the device, record it for the current
         * mode, move the level arc, then vibrate.
         */
        @Override
        public void onChange(float degree) {
            // Same expression as in onChangeFinished, so the value the user hears during the turn
            // is the value saved when the turn ends.
            int volume = (int) (rotat0.getDeta_degree() * MusicService.maxMusicVolume);
            // Applied before the mode switch, so the volume changes even when volumeMode matches
            // no case.
            VolumeApplier.setMusicVolume(volume);
            // updateRotatViews reads these static fields to place the knob, so writing them here
            // keeps the knob position in step if the knobs are repositioned later.
            switch (VolumeActivity.this.volumeMode) {
                case 0:
                    MusicService.normalModeMusicVolume = volume;
                    break;
                case 1:
                    MusicService.musicModeMusicVolume = volume;
                    break;
                case 2:
                    MusicService.outdoorModeMusicVolume = volume;
                    break;
                case 3:
                    MusicService.meetingModeMusicVolume = volume;
                    break;
                case 4:
                    MusicService.sleepModeMusicVolume = volume;
                    break;
                case 5:
                    MusicService.muteModeMusicVolume = volume;
                    break;
            }
            // The level arc copies the knob's raw degree, not the scaled volume, so the arc shows
            // exactly where the knob sits.
            musicLevel.setDegree(rotat0.getDegree());
            // Runs on every onChange call, so a long turn produces one short pulse per change
            // callback, as long as vibration is enabled.
            VolumeActivity.this.vibrate();
        }
    }

    /**
     * Call stream, following the same scheme as MusicVolumeListener: driven by rotat1, scaled by
     * maxCallVolume and mirrored on callLevel.
     */
    class CallVolumeListener implements RotatView.RotatViewChangeListener {
        CallVolumeListener() {
        }

        /**
         * Runs when the call knob is released and stores the final call volume for the current
         * mode only.
         */
        @Override
        public void onChangeFinished(float f) {
            // Same scaling as the music knob, but using maxCallVolume. With a getDeta_degree of 1,
            // the value reaches maxCallVolume exactly.
            int i = (int) (rotat1.getDeta_degree() * MusicService.maxCallVolume);
            switch (VolumeActivity.this.volumeMode) {
                case 0:
                    // The key string must match the one resetVolumes writes for mode 0 calls.
                    // Otherwise the reset preset and the user's setting would be stored apart.
                    VolumeActivity.this.preferences.edit().putInt("USER_NORMAL_MODE_CALL_VOLUME_KEY", i).commit();
                    return;
                case 1:
                    VolumeActivity.this.preferences.edit().putInt("USER_MUSIC_MODE_CALL_VOLUME_KEY", i).commit();
                    return;
                case 2:
                    VolumeActivity.this.preferences.edit().putInt("USER_OUTDOOR_MODE_CALL_VOLUME_KEY", i).commit();
                    return;
                case 3:
                    VolumeActivity.this.preferences.edit().putInt("USER_MEETING_MODE_CALL_VOLUME_KEY", i).commit();
                    return;
                case 4:
                    VolumeActivity.this.preferences.edit().putInt("USER_SLEEP_MODE_CALL_VOLUME_KEY", i).commit();
                    return;
                case 5:
                    VolumeActivity.this.preferences.edit().putInt("USER_MUTE_MODE_CALL_VOLUME_KEY", i).commit();
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onChange(float f) {
            int i = (int) (rotat1.getDeta_degree() * MusicService.maxCallVolume);
            // Takes effect right away, before the mode check, as with music.
            VolumeApplier.setCallVolume(i);
            switch (VolumeActivity.this.volumeMode) {
                case 0:
                    // Records the value in MusicService so that a later updateRotatViews places
                    // rotat1 at this volume.
                    MusicService.normalModeCallVolume = i;
                    break;
                case 1:
                    MusicService.musicModeCallVolume = i;
                    break;
                case 2:
                    MusicService.outdoorModeCallVolume = i;
                    break;
                case 3:
                    MusicService.meetingModeCallVolume = i;
                    break;
                case 4:
                    MusicService.sleepModeCallVolume = i;
                    break;
                case 5:
                    MusicService.muteModeCallVolume = i;
                    break;
            }
            // Keeps callLevel on the same degree as rotat1, the same mirroring that syncLevels
            // does for all six arcs at once.
            callLevel.setDegree(rotat1.getDegree());
            VolumeActivity.this.vibrate();
        }
    }

    /**
     * System stream: driven by rotat2, scaled by maxSystemVolume and mirrored on systemLevel.
     */
    class SystemVolumeListener implements RotatView.RotatViewChangeListener {
        SystemVolumeListener() {
        }

        /**
         * Runs when the system knob is released.
         */
        @Override
        public void onChangeFinished(float f) {
            // The system volume comes from rotat2 and maxSystemVolume. The int cast truncates, as
            // it does for every stream.
            int i = (int) (rotat2.getDeta_degree() * MusicService.maxSystemVolume);
            switch (VolumeActivity.this.volumeMode) {
                case 0:
                    // One key per mode for the system stream. resetVolumes writes the same six
                    // keys, using zero for meeting, sleep and mute.
                    VolumeActivity.this.preferences.edit().putInt("USER_NORMAL_MODE_SYSTEM_VOLUME_KEY", i).commit();
                    return;
                case 1:
                    VolumeActivity.this.preferences.edit().putInt("USER_MUSIC_MODE_SYSTEM_VOLUME_KEY", i).commit();
                    return;
                case 2:
                    VolumeActivity.this.preferences.edit().putInt("USER_OUTDOOR_MODE_SYSTEM_VOLUME_KEY", i).commit();
                    return;
                case 3:
                    VolumeActivity.this.preferences.edit().putInt("USER_MEETING_MODE_SYSTEM_VOLUME_KEY", i).commit();
                    return;
                case 4:
                    VolumeActivity.this.preferences.edit().putInt("USER_SLEEP_MODE_SYSTEM_VOLUME_KEY", i).commit();
                    return;
                case 5:
                    VolumeActivity.this.preferences.edit().putInt("USER_MUTE_MODE_SYSTEM_VOLUME_KEY", i).commit();
                    return;
                default:
                    return;
            }
        }

        /**
         * Applies and records the system volume while rotat2 turns.
         */
        @Override
        public void onChange(float f) {
            int i = (int) (rotat2.getDeta_degree() * MusicService.maxSystemVolume);
            // Applied live through VolumeApplier, whichever mode is shown.
            VolumeApplier.setSystemVolume(i);
            switch (VolumeActivity.this.volumeMode) {
                case 0:
                    // The per-mode field that updateRotatViews reads for rotat2.
                    MusicService.normalModeSystemVolume = i;
                    break;
                case 1:
                    MusicService.musicModeSystemVolume = i;
                    break;
                case 2:
                    MusicService.outdoorModeSystemVolume = i;
                    break;
                case 3:
                    MusicService.meetingModeSystemVolume = i;
                    break;
                case 4:
                    MusicService.sleepModeSystemVolume = i;
                    break;
                case 5:
                    MusicService.muteModeSystemVolume = i;
                    break;
            }
            // Moves systemLevel to rotat2's current degree.
            systemLevel.setDegree(rotat2.getDegree());
            VolumeActivity.this.vibrate();
        }
    }

    /**
     * Ring stream: driven by rotat3, scaled by maxRingVolume and mirrored on ringLevel.
     */
    class RingVolumeListener implements RotatView.RotatViewChangeListener {
        RingVolumeListener() {
        }

        /**
         * Runs when the ring knob is released.
         */
        @Override
        public void onChangeFinished(float f) {
            // Uses rotat3 and maxRingVolume. For example, a getDeta_degree of 0.2 with a maximum
            // of 7 gives 1.4, which becomes 1.
            int i = (int) (rotat3.getDeta_degree() * MusicService.maxRingVolume);
            switch (VolumeActivity.this.volumeMode) {
                case 0:
                    // Ring keys follow the same mode-by-mode naming as the other streams.
                    VolumeActivity.this.preferences.edit().putInt("USER_NORMAL_MODE_RING_VOLUME_KEY", i).commit();
                    return;
                case 1:
                    VolumeActivity.this.preferences.edit().putInt("USER_MUSIC_MODE_RING_VOLUME_KEY", i).commit();
                    return;
                case 2:
                    VolumeActivity.this.preferences.edit().putInt("USER_OUTDOOR_MODE_RING_VOLUME_KEY", i).commit();
                    return;
                case 3:
                    VolumeActivity.this.preferences.edit().putInt("USER_MEETING_MODE_RING_VOLUME_KEY", i).commit();
                    return;
                case 4:
                    VolumeActivity.this.preferences.edit().putInt("USER_SLEEP_MODE_RING_VOLUME_KEY", i).commit();
                    return;
                case 5:
                    VolumeActivity.this.preferences.edit().putInt("USER_MUTE_MODE_RING_VOLUME_KEY", i).commit();
                    return;
                default:
                    return;
            }
        }

        /**
         * Applies and records the ring volume while rotat3 turns.
         */
        @Override
        public void onChange(float f) {
            int i = (int) (rotat3.getDeta_degree() * MusicService.maxRingVolume);
            // The ring volume is applied before the per-mode field is updated.
            VolumeApplier.setRingVolume(i);
            switch (VolumeActivity.this.volumeMode) {
                case 0:
                    MusicService.normalModeRingVolume = i;
                    break;
                case 1:
                    MusicService.musicModeRingVolume = i;
                    break;
                case 2:
                    MusicService.outdoorModeRingVolume = i;
                    break;
                case 3:
                    MusicService.meetingModeRingVolume = i;
                    break;
                case 4:
                    MusicService.sleepModeRingVolume = i;
                    break;
                case 5:
                    MusicService.muteModeRingVolume = i;
                    break;
            }
            // Moves ringLevel to rotat3's current degree.
            ringLevel.setDegree(rotat3.getDegree());
            VolumeActivity.this.vibrate();
        }
    }

    /**
     * Alarm stream: driven by rotat4, scaled by maxAlarmVolume and mirrored on alarmLevel.
     */
    class AlarmVolumeListener implements RotatView.RotatViewChangeListener {
        AlarmVolumeListener() {
        }

        /**
         * Runs when the alarm knob is released.
         */
        @Override
        public void onChangeFinished(float f) {
            // Uses rotat4 and maxAlarmVolume.
            int i = (int) (rotat4.getDeta_degree() * MusicService.maxAlarmVolume);
            switch (VolumeActivity.this.volumeMode) {
                case 0:
                    // Stores the alarm volume for the current mode. resetVolumes sets the preset
                    // to half the maximum for normal and sleep, and to zero for meeting and mute.
                    VolumeActivity.this.preferences.edit().putInt("USER_NORMAL_MODE_ALARM_VOLUME_KEY", i).commit();
                    return;
                case 1:
                    VolumeActivity.this.preferences.edit().putInt("USER_MUSIC_MODE_ALARM_VOLUME_KEY", i).commit();
                    return;
                case 2:
                    VolumeActivity.this.preferences.edit().putInt("USER_OUTDOOR_MODE_ALARM_VOLUME_KEY", i).commit();
                    return;
                case 3:
                    VolumeActivity.this.preferences.edit().putInt("USER_MEETING_MODE_ALARM_VOLUME_KEY", i).commit();
                    return;
                case 4:
                    VolumeActivity.this.preferences.edit().putInt("USER_SLEEP_MODE_ALARM_VOLUME_KEY", i).commit();
                    return;
                case 5:
                    VolumeActivity.this.preferences.edit().putInt("USER_MUTE_MODE_ALARM_VOLUME_KEY", i).commit();
                    return;
                default:
                    return;
            }
        }

        /**
         * Applies and records the alarm volume while rotat4 turns.
         */
        @Override
        public void onChange(float f) {
            int i = (int) (rotat4.getDeta_degree() * MusicService.maxAlarmVolume);
            // The alarm volume is applied live.
            VolumeApplier.setAlarmVolume(i);
            switch (VolumeActivity.this.volumeMode) {
                case 0:
                    MusicService.normalModeAlarmVolume = i;
                    break;
                case 1:
                    MusicService.musicModeAlarmVolume = i;
                    break;
                case 2:
                    MusicService.outdoorModeAlarmVolume = i;
                    break;
                case 3:
                    MusicService.meetingModeAlarmVolume = i;
                    break;
                case 4:
                    MusicService.sleepModeAlarmVolume = i;
                    break;
                case 5:
                    MusicService.muteModeAlarmVolume = i;
                    break;
            }
            // Moves alarmLevel to rotat4's current degree.
            alarmLevel.setDegree(rotat4.getDegree());
            VolumeActivity.this.vibrate();
        }
    }

    /**
     * Notification stream: driven by rotat5, scaled by maxNotificationVolume and mirrored on
     * notificationLevel.
     */
    class NotificationVolumeListener implements RotatView.RotatViewChangeListener {
        NotificationVolumeListener() {
        }

        /**
         * Runs when the notification knob is released.
         */
        @Override
        public void onChangeFinished(float f) {
            // Uses rotat5 and maxNotificationVolume.
            int i = (int) (rotat5.getDeta_degree() * MusicService.maxNotificationVolume);
            switch (VolumeActivity.this.volumeMode) {
                case 0:
                    // The notification keys are spelled exactly as they are in resetVolumes. Any
                    // rename must change both places, or the reset and the knob would write
                    // different keys.
                    VolumeActivity.this.preferences.edit().putInt("USER_NORMAL_MODE_NOFICATION_VOLUME_KEY", i).commit();
                    return;
                case 1:
                    VolumeActivity.this.preferences.edit().putInt("USER_MUSIC_MODE_NOFICATION_VOLUME_KEY", i).commit();
                    return;
                case 2:
                    VolumeActivity.this.preferences.edit().putInt("USER_OUTDOOR_MODE_NOFICATION_VOLUME_KEY", i).commit();
                    return;
                case 3:
                    VolumeActivity.this.preferences.edit().putInt("USER_MEETING_MODE_NOFICATION_VOLUME_KEY", i).commit();
                    return;
                case 4:
                    VolumeActivity.this.preferences.edit().putInt("USER_SLEEP_MODE_NOFICATION_VOLUME_KEY", i).commit();
                    return;
                case 5:
                    VolumeActivity.this.preferences.edit().putInt("USER_MUTE_MODE_NOFICATION_VOLUME_KEY", i).commit();
                    return;
                default:
                    return;
            }
        }

        /**
         * Applies and records the notification volume while rotat5 turns.
         */
        @Override
        public void onChange(float f) {
            int i = (int) (rotat5.getDeta_degree() * MusicService.maxNotificationVolume);
            // The notification volume is applied live.
            VolumeApplier.setNotificationVolume(i);
            switch (VolumeActivity.this.volumeMode) {
                case 0:
                    MusicService.normalModeNotificationVolume = i;
                    break;
                case 1:
                    MusicService.musicModeNotificationVolume = i;
                    break;
                case 2:
                    MusicService.outdoorModeNotificationVolume = i;
                    break;
                case 3:
                    MusicService.meetingModeNotificationVolume = i;
                    break;
                case 4:
                    MusicService.sleepModeNotificationVolume = i;
                    break;
                case 5:
                    MusicService.muteModeNotificationVolume = i;
                    break;
            }
            // Moves notificationLevel to rotat5's current degree.
            notificationLevel.setDegree(rotat5.getDegree());
            VolumeActivity.this.vibrate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first, because later steps and every listener write to it.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Runs before the layout is inflated. finish() does not return from onCreate, so if the
        // mode is missing, the remaining steps still run with volumeMode -1, and every mode switch
        // below matches no case.
        readVolumeMode();
        // The layout must be set before bind_UI looks up views in it.
        setContentView(R.layout.demer_bass_activity_volume);
        bind_UI();
        // Needs both the bound views and volumeMode.
        initUi();
        // Listeners are attached only after initUi has given every knob its starting degree.
        initListener();
        setupExtra();
    }

    public final void showSelectModeToast() {
        // Shown only from readVolumeMode, just before the activity finishes.
        Toast.makeText(this, "please select a volume demer_bass_mode!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the mode index from the launching Intent. If the Intent is null, the method does
     * nothing and volumeMode stays -1 without finishing.
     */
    public final void readVolumeMode() {
        Intent lIntent = getIntent();
        if (lIntent != null) {
            // Defaults to -1 when the "volume_mode" extra is absent, which is the case that
            // triggers the toast and finish.
            this.volumeMode = lIntent.getIntExtra("volume_mode", -1);
            if (this.volumeMode == -1) {
                showSelectModeToast();
                finish();
            }
        }
    }

    public final void setupExtra() {
    }

    /**
     * Looks up every view field in the inflated layout. findViewById returns null for an id
     * missing from that layout, and later calls on these fields would then fail.
     */
    public final void bind_UI() {
        this.adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
        this.backButton = (ImageView) findViewById(R.id.backBtn);
        this.titleText = (TextView) findViewById(R.id.title_main_text);
        this.musicLevelBg = (ArcProgressView) findViewById(R.id.music_level_bg);
        this.callLevelBg = (ArcProgressView) findViewById(R.id.voice_call_level_bg);
        this.systemLevelBg = (ArcProgressView) findViewById(R.id.system_level_bg);
        this.ringLevelBg = (ArcProgressView) findViewById(R.id.ring_level_bg);
        this.alarmLevelBg = (ArcProgressView) findViewById(R.id.alarm_level_bg);
        this.notificationLevelBg = (ArcProgressView) findViewById(R.id.notification_level_bg);
        this.musicLevel = (ArcProgressView) findViewById(R.id.music_level);
        this.callLevel = (ArcProgressView) findViewById(R.id.voice_call_level);
        this.systemLevel = (ArcProgressView) findViewById(R.id.system_level);
        this.ringLevel = (ArcProgressView) findViewById(R.id.ring_level);
        this.alarmLevel = (ArcProgressView) findViewById(R.id.alarm_level);
        this.notificationLevel = (ArcProgressView) findViewById(R.id.notification_level);
        this.rotat0 = (RotatView) findViewById(R.id.music_rotatview);
        this.rotat1 = (RotatView) findViewById(R.id.voice_call_rotatview);
        this.rotat2 = (RotatView) findViewById(R.id.system_rotatview);
        this.rotat3 = (RotatView) findViewById(R.id.ring_rotatview);
        this.rotat4 = (RotatView) findViewById(R.id.alarm_rotatview);
        this.rotat5 = (RotatView) findViewById(R.id.notification_rotatview);
        this.resetButton = (TextView) findViewById(R.id.tv_reset);
    }

    public final void initUi() {
        // Kept in a field so that vibrate() can use it on each knob change.
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Sets the screen title to the mode's string resource. For a mode outside 0 to 5, the
        // title keeps whatever the layout gives it.
        switch (this.volumeMode) {
            case 0:
                this.titleText.setText(getResources().getString(R.string.normal));
                break;
            case 1:
                this.titleText.setText(getResources().getString(R.string.music));
                break;
            case 2:
                this.titleText.setText(getResources().getString(R.string.outdoor));
                break;
            case 3:
                this.titleText.setText(getResources().getString(R.string.meeting));
                break;
            case 4:
                this.titleText.setText(getResources().getString(R.string.sleep));
                break;
            case 5:
                this.titleText.setText(getResources().getString(R.string.mute));
                break;
        }
        // Each background arc gets the background drawable and is set to 360 degrees.
        this.musicLevelBg.setImageResource(R.drawable.demer_bass_pbb_bg);
        this.musicLevelBg.setDegree(360.0f);
        this.callLevelBg.setImageResource(R.drawable.demer_bass_pbb_bg);
        this.callLevelBg.setDegree(360.0f);
        this.systemLevelBg.setImageResource(R.drawable.demer_bass_pbb_bg);
        this.systemLevelBg.setDegree(360.0f);
        this.ringLevelBg.setImageResource(R.drawable.demer_bass_pbb_bg);
        this.ringLevelBg.setDegree(360.0f);
        this.alarmLevelBg.setImageResource(R.drawable.demer_bass_pbb_bg);
        this.alarmLevelBg.setDegree(360.0f);
        this.notificationLevelBg.setImageResource(R.drawable.demer_bass_pbb_bg);
        this.notificationLevelBg.setDegree(360.0f);
        // Every knob starts with arc 45 and degree 45. For modes 0 to 5, updateRotatViews then
        // replaces the degree. Any other mode leaves the knobs at 45.
        this.rotat0.setArc(45);
        this.rotat0.setDegree(45.0f);
        this.rotat1.setArc(45);
        this.rotat1.setDegree(45.0f);
        this.rotat2.setArc(45);
        this.rotat2.setDegree(45.0f);
        this.rotat3.setArc(45);
        this.rotat3.setDegree(45.0f);
        this.rotat4.setArc(45);
        this.rotat4.setDegree(45.0f);
        this.rotat5.setArc(45);
        this.rotat5.setDegree(45.0f);
        // Level arcs get the "on" drawable here, and their degrees are set at the end of
        // updateRotatViews by syncLevels.
        this.musicLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.callLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.systemLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.ringLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.alarmLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.notificationLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        // Places the knobs from MusicService and copies their degrees onto the level arcs.
        updateRotatViews();
    }

    public final void initListener() {
        // One shared click listener serves both buttons.
        ClickListener clickListener = new ClickListener();
        this.backButton.setOnClickListener(clickListener);
        this.resetButton.setOnClickListener(clickListener);
        // Each knob gets the listener for its own stream, matching the index-to-stream mapping
        // used in bind_UI.
        this.rotat0.setOnChangeListener(musicListener);
        this.rotat1.setOnChangeListener(callListener);
        this.rotat2.setOnChangeListener(systemListener);
        this.rotat3.setOnChangeListener(ringListener);
        this.rotat4.setOnChangeListener(alarmListener);
        this.rotat5.setOnChangeListener(notificationListener);
    }

    /**
     * Requests a redraw of all six knobs. resetVolumes calls it after updateRotatViews has changed
     * their degrees.
     */
    public final void invalidateRotatViews() {
        this.rotat0.invalidate();
        this.rotat1.invalidate();
        this.rotat2.invalidate();
        this.rotat3.invalidate();
        this.rotat4.invalidate();
        this.rotat5.invalidate();
    }

    // Restores the preset volumes of the current mode
    public final void resetVolumes() {
        // Each case sets all six streams of one mode in the same three steps: the MusicService
        // field, the committed preference, then the live volume through VolumeApplier. Multiplying
        // before dividing keeps the fraction, because 50 / 100 alone would truncate to zero.
        switch (this.volumeMode) {
            case 0:
                // The value goes to putInt, so the expression is an integer and the division
                // truncates. For example, a maximum of 15 gives 15 * 50 = 750, and 750 / 100 = 7.
                MusicService.normalModeMusicVolume = (MusicService.maxMusicVolume * 50) / 100;
                this.preferences.edit().putInt("USER_NORMAL_MODE_MUSIC_VOLUME_KEY", (MusicService.maxMusicVolume * 50) / 100).commit();
                VolumeApplier.setMusicVolume((int) MusicService.normalModeMusicVolume);
                MusicService.normalModeCallVolume = (MusicService.maxCallVolume * 50) / 100;
                this.preferences.edit().putInt("USER_NORMAL_MODE_CALL_VOLUME_KEY", (MusicService.maxCallVolume * 50) / 100).commit();
                VolumeApplier.setCallVolume((int) MusicService.normalModeCallVolume);
                MusicService.normalModeSystemVolume = (MusicService.maxSystemVolume * 50) / 100;
                this.preferences.edit().putInt("USER_NORMAL_MODE_SYSTEM_VOLUME_KEY", (MusicService.maxSystemVolume * 50) / 100).commit();
                VolumeApplier.setSystemVolume((int) MusicService.normalModeSystemVolume);
                MusicService.normalModeNotificationVolume = (MusicService.maxNotificationVolume * 50) / 100;
                this.preferences.edit().putInt("USER_NORMAL_MODE_NOFICATION_VOLUME_KEY", (MusicService.maxNotificationVolume * 50) / 100).commit();
                VolumeApplier.setNotificationVolume((int) MusicService.normalModeNotificationVolume);
                MusicService.normalModeRingVolume = (MusicService.maxRingVolume * 50) / 100;
                this.preferences.edit().putInt("USER_NORMAL_MODE_RING_VOLUME_KEY", (MusicService.maxRingVolume * 50) / 100).commit();
                VolumeApplier.setRingVolume((int) MusicService.normalModeRingVolume);
                MusicService.normalModeAlarmVolume = (MusicService.maxAlarmVolume * 50) / 100;
                this.preferences.edit().putInt("USER_NORMAL_MODE_ALARM_VOLUME_KEY", (MusicService.maxAlarmVolume * 50) / 100).commit();
                VolumeApplier.setAlarmVolume((int) MusicService.normalModeAlarmVolume);
                break;
            // Music mode presets: music at 70 percent, call at 50, system and notification at 15,
            // ring and alarm at 45.
            case 1:
                MusicService.musicModeMusicVolume = (MusicService.maxMusicVolume * 70) / 100;
                this.preferences.edit().putInt("USER_MUSIC_MODE_MUSIC_VOLUME_KEY", (MusicService.maxMusicVolume * 70) / 100).commit();
                VolumeApplier.setMusicVolume((int) MusicService.musicModeMusicVolume);
                MusicService.musicModeCallVolume = (MusicService.maxCallVolume * 50) / 100;
                this.preferences.edit().putInt("USER_MUSIC_MODE_CALL_VOLUME_KEY", (MusicService.maxCallVolume * 50) / 100).commit();
                VolumeApplier.setCallVolume((int) MusicService.musicModeCallVolume);
                MusicService.musicModeSystemVolume = (MusicService.maxSystemVolume * 15) / 100;
                this.preferences.edit().putInt("USER_MUSIC_MODE_SYSTEM_VOLUME_KEY", (MusicService.maxSystemVolume * 15) / 100).commit();
                VolumeApplier.setSystemVolume((int) MusicService.musicModeSystemVolume);
                MusicService.musicModeNotificationVolume = (MusicService.maxNotificationVolume * 15) / 100;
                this.preferences.edit().putInt("USER_MUSIC_MODE_NOFICATION_VOLUME_KEY", (MusicService.maxNotificationVolume * 15) / 100).commit();
                VolumeApplier.setNotificationVolume((int) MusicService.musicModeNotificationVolume);
                MusicService.musicModeRingVolume = (MusicService.maxRingVolume * 45) / 100;
                this.preferences.edit().putInt("USER_MUSIC_MODE_RING_VOLUME_KEY", (MusicService.maxRingVolume * 45) / 100).commit();
                VolumeApplier.setRingVolume((int) MusicService.musicModeRingVolume);
                MusicService.musicModeAlarmVolume = (MusicService.maxAlarmVolume * 45) / 100;
                this.preferences.edit().putInt("USER_MUSIC_MODE_ALARM_VOLUME_KEY", (MusicService.maxAlarmVolume * 45) / 100).commit();
                VolumeApplier.setAlarmVolume((int) MusicService.musicModeAlarmVolume);
                break;
            // Outdoor mode presets: music at 85 percent, call at 75, and the other four streams at
            // 70.
            case 2:
                MusicService.outdoorModeMusicVolume = (MusicService.maxMusicVolume * 85) / 100;
                this.preferences.edit().putInt("USER_OUTDOOR_MODE_MUSIC_VOLUME_KEY", (MusicService.maxMusicVolume * 85) / 100).commit();
                VolumeApplier.setMusicVolume((int) MusicService.outdoorModeMusicVolume);
                MusicService.outdoorModeCallVolume = (MusicService.maxCallVolume * 75) / 100;
                this.preferences.edit().putInt("USER_OUTDOOR_MODE_CALL_VOLUME_KEY", (MusicService.maxCallVolume * 75) / 100).commit();
                VolumeApplier.setCallVolume((int) MusicService.outdoorModeCallVolume);
                MusicService.outdoorModeSystemVolume = (MusicService.maxSystemVolume * 70) / 100;
                this.preferences.edit().putInt("USER_OUTDOOR_MODE_SYSTEM_VOLUME_KEY", (MusicService.maxSystemVolume * 70) / 100).commit();
                VolumeApplier.setSystemVolume((int) MusicService.outdoorModeSystemVolume);
                MusicService.outdoorModeNotificationVolume = (MusicService.maxNotificationVolume * 70) / 100;
                this.preferences.edit().putInt("USER_OUTDOOR_MODE_NOFICATION_VOLUME_KEY", (MusicService.maxNotificationVolume * 70) / 100).commit();
                VolumeApplier.setNotificationVolume((int) MusicService.outdoorModeNotificationVolume);
                MusicService.outdoorModeRingVolume = (MusicService.maxRingVolume * 70) / 100;
                this.preferences.edit().putInt("USER_OUTDOOR_MODE_RING_VOLUME_KEY", (MusicService.maxRingVolume * 70) / 100).commit();
                VolumeApplier.setRingVolume((int) MusicService.outdoorModeRingVolume);
                MusicService.outdoorModeAlarmVolume = (MusicService.maxAlarmVolume * 70) / 100;
                this.preferences.edit().putInt("USER_OUTDOOR_MODE_ALARM_VOLUME_KEY", (MusicService.maxAlarmVolume * 70) / 100).commit();
                VolumeApplier.setAlarmVolume((int) MusicService.outdoorModeAlarmVolume);
                break;
            // Meeting mode presets: music at 15 percent, call and ring at 20, and system,
            // notification and alarm at zero, since anything times 0 gives 0.
            case 3:
                MusicService.meetingModeMusicVolume = (MusicService.maxMusicVolume * 15) / 100;
                this.preferences.edit().putInt("USER_MEETING_MODE_MUSIC_VOLUME_KEY", (MusicService.maxMusicVolume * 15) / 100).commit();
                VolumeApplier.setMusicVolume((int) MusicService.meetingModeMusicVolume);
                MusicService.meetingModeCallVolume = (MusicService.maxCallVolume * 20) / 100;
                this.preferences.edit().putInt("USER_MEETING_MODE_CALL_VOLUME_KEY", (MusicService.maxCallVolume * 20) / 100).commit();
                VolumeApplier.setCallVolume((int) MusicService.meetingModeCallVolume);
                MusicService.meetingModeSystemVolume = (MusicService.maxSystemVolume * 0) / 100;
                this.preferences.edit().putInt("USER_MEETING_MODE_SYSTEM_VOLUME_KEY", (MusicService.maxSystemVolume * 0) / 100).commit();
                VolumeApplier.setSystemVolume((int) MusicService.meetingModeSystemVolume);
                MusicService.meetingModeNotificationVolume = (MusicService.maxNotificationVolume * 0) / 100;
                this.preferences.edit().putInt("USER_MEETING_MODE_NOFICATION_VOLUME_KEY", (MusicService.maxNotificationVolume * 0) / 100).commit();
                VolumeApplier.setNotificationVolume((int) MusicService.meetingModeNotificationVolume);
                MusicService.meetingModeRingVolume = (MusicService.maxRingVolume * 20) / 100;
                this.preferences.edit().putInt("USER_MEETING_MODE_RING_VOLUME_KEY", (MusicService.maxRingVolume * 20) / 100).commit();
                VolumeApplier.setRingVolume((int) MusicService.meetingModeRingVolume);
                MusicService.meetingModeAlarmVolume = (MusicService.maxAlarmVolume * 0) / 100;
                this.preferences.edit().putInt("USER_MEETING_MODE_ALARM_VOLUME_KEY", (MusicService.maxAlarmVolume * 0) / 100).commit();
                VolumeApplier.setAlarmVolume((int) MusicService.meetingModeAlarmVolume);
                break;
            // Sleep mode presets: music and ring at 5 percent, call at 20, system and notification
            // at zero, alarm at 50. With a maximum of 7, the 5 percent case gives 35 / 100 = 0.
            case 4:
                MusicService.sleepModeMusicVolume = (MusicService.maxMusicVolume * 5) / 100;
                this.preferences.edit().putInt("USER_SLEEP_MODE_MUSIC_VOLUME_KEY", (MusicService.maxMusicVolume * 5) / 100).commit();
                VolumeApplier.setMusicVolume((int) MusicService.sleepModeMusicVolume);
                MusicService.sleepModeCallVolume = (MusicService.maxCallVolume * 20) / 100;
                this.preferences.edit().putInt("USER_SLEEP_MODE_CALL_VOLUME_KEY", (MusicService.maxCallVolume * 20) / 100).commit();
                VolumeApplier.setCallVolume((int) MusicService.sleepModeCallVolume);
                MusicService.sleepModeSystemVolume = (MusicService.maxSystemVolume * 0) / 100;
                this.preferences.edit().putInt("USER_SLEEP_MODE_SYSTEM_VOLUME_KEY", (MusicService.maxSystemVolume * 0) / 100).commit();
                VolumeApplier.setSystemVolume((int) MusicService.sleepModeSystemVolume);
                MusicService.sleepModeNotificationVolume = (MusicService.maxNotificationVolume * 0) / 100;
                this.preferences.edit().putInt("USER_SLEEP_MODE_NOFICATION_VOLUME_KEY", (MusicService.maxNotificationVolume * 0) / 100).commit();
                VolumeApplier.setNotificationVolume((int) MusicService.sleepModeNotificationVolume);
                MusicService.sleepModeRingVolume = (MusicService.maxRingVolume * 5) / 100;
                this.preferences.edit().putInt("USER_SLEEP_MODE_RING_VOLUME_KEY", (MusicService.maxRingVolume * 5) / 100).commit();
                VolumeApplier.setRingVolume((int) MusicService.sleepModeRingVolume);
                MusicService.sleepModeAlarmVolume = (MusicService.maxAlarmVolume * 50) / 100;
                this.preferences.edit().putInt("USER_SLEEP_MODE_ALARM_VOLUME_KEY", (MusicService.maxAlarmVolume * 50) / 100).commit();
                VolumeApplier.setAlarmVolume((int) MusicService.sleepModeAlarmVolume);
                break;
            // Mute mode presets: every stream at zero except call, which stays at 20 percent.
            case 5:
                MusicService.muteModeMusicVolume = (MusicService.maxMusicVolume * 0) / 100;
                this.preferences.edit().putInt("USER_MUTE_MODE_MUSIC_VOLUME_KEY", (MusicService.maxMusicVolume * 0) / 100).commit();
                VolumeApplier.setMusicVolume((int) MusicService.muteModeMusicVolume);
                MusicService.muteModeCallVolume = (MusicService.maxCallVolume * 20) / 100;
                this.preferences.edit().putInt("USER_MUTE_MODE_CALL_VOLUME_KEY", (MusicService.maxCallVolume * 20) / 100).commit();
                VolumeApplier.setCallVolume((int) MusicService.muteModeCallVolume);
                MusicService.muteModeSystemVolume = (MusicService.maxSystemVolume * 0) / 100;
                this.preferences.edit().putInt("USER_MUTE_MODE_SYSTEM_VOLUME_KEY", (MusicService.maxSystemVolume * 0) / 100).commit();
                VolumeApplier.setSystemVolume((int) MusicService.muteModeSystemVolume);
                MusicService.muteModeNotificationVolume = (MusicService.maxNotificationVolume * 0) / 100;
                this.preferences.edit().putInt("USER_MUTE_MODE_NOFICATION_VOLUME_KEY", (MusicService.maxNotificationVolume * 0) / 100).commit();
                VolumeApplier.setNotificationVolume((int) MusicService.muteModeNotificationVolume);
                MusicService.muteModeRingVolume = (MusicService.maxRingVolume * 0) / 100;
                this.preferences.edit().putInt("USER_MUTE_MODE_RING_VOLUME_KEY", (MusicService.maxRingVolume * 0) / 100).commit();
                VolumeApplier.setRingVolume((int) MusicService.muteModeRingVolume);
                MusicService.muteModeAlarmVolume = (MusicService.maxAlarmVolume * 0) / 100;
                this.preferences.edit().putInt("USER_MUTE_MODE_ALARM_VOLUME_KEY", (MusicService.maxAlarmVolume * 0) / 100).commit();
                VolumeApplier.setAlarmVolume((int) MusicService.muteModeAlarmVolume);
                break;
        }
        // Reads back the fields just written, so the knobs and level arcs move to the preset
        // values. The knobs are then invalidated so they redraw. A mode outside 0 to 5 changes
        // nothing here.
        updateRotatViews();
        invalidateRotatViews();
    }

    /**
     * Copies each knob's degree onto its level arc. The pairing follows the same index-to-stream
     * mapping as the listeners.
     */
    public final void syncLevels() {
        musicLevel.setDegree(rotat0.getDegree());
        callLevel.setDegree(rotat1.getDegree());
        systemLevel.setDegree(rotat2.getDegree());
        ringLevel.setDegree(rotat3.getDegree());
        alarmLevel.setDegree(rotat4.getDegree());
        notificationLevel.setDegree(rotat5.getDegree());
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, so pressing back also ends with RESULT_OK.
        finishWithResult();
    }

    // Maps each stored volume of the current mode onto the knob's arc, starting at 46 degrees
    public final void updateRotatViews() {
        // Only modes 0 to 5 move the knobs. syncLevels still runs afterward for any mode.
        switch (this.volumeMode) {
            case 0:
                // Divides the mode's stored music volume by maxMusicVolume, scales it across 269
                // degrees and adds the 46-degree offset.
                this.rotat0.setDegree(MusicService.normalModeMusicVolume / MusicService.maxMusicVolume * 269.0f + 46.0f);
                this.rotat1.setDegree(MusicService.normalModeCallVolume / MusicService.maxCallVolume * 269.0f + 46.0f);
                this.rotat2.setDegree(MusicService.normalModeSystemVolume / MusicService.maxSystemVolume * 269.0f + 46.0f);
                this.rotat3.setDegree(MusicService.normalModeRingVolume / MusicService.maxRingVolume * 269.0f + 46.0f);
                this.rotat4.setDegree(MusicService.normalModeAlarmVolume / MusicService.maxAlarmVolume * 269.0f + 46.0f);
                this.rotat5.setDegree(MusicService.normalModeNotificationVolume / MusicService.maxNotificationVolume * 269.0f + 46.0f);
                break;
            case 1:
                this.rotat0.setDegree(MusicService.musicModeMusicVolume / MusicService.maxMusicVolume * 269.0f + 46.0f);
                this.rotat1.setDegree(MusicService.musicModeCallVolume / MusicService.maxCallVolume * 269.0f + 46.0f);
                this.rotat2.setDegree(MusicService.musicModeSystemVolume / MusicService.maxSystemVolume * 269.0f + 46.0f);
                this.rotat3.setDegree(MusicService.musicModeRingVolume / MusicService.maxRingVolume * 269.0f + 46.0f);
                this.rotat4.setDegree(MusicService.musicModeAlarmVolume / MusicService.maxAlarmVolume * 269.0f + 46.0f);
                this.rotat5.setDegree(MusicService.musicModeNotificationVolume / MusicService.maxNotificationVolume * 269.0f + 46.0f);
                break;
            case 2:
                this.rotat0.setDegree(MusicService.outdoorModeMusicVolume / MusicService.maxMusicVolume * 269.0f + 46.0f);
                this.rotat1.setDegree(MusicService.outdoorModeCallVolume / MusicService.maxCallVolume * 269.0f + 46.0f);
                this.rotat2.setDegree(MusicService.outdoorModeSystemVolume / MusicService.maxSystemVolume * 269.0f + 46.0f);
                this.rotat3.setDegree(MusicService.outdoorModeRingVolume / MusicService.maxRingVolume * 269.0f + 46.0f);
                this.rotat4.setDegree(MusicService.outdoorModeAlarmVolume / MusicService.maxAlarmVolume * 269.0f + 46.0f);
                this.rotat5.setDegree(MusicService.outdoorModeNotificationVolume / MusicService.maxNotificationVolume * 269.0f + 46.0f);
                break;
            case 3:
                this.rotat0.setDegree(MusicService.meetingModeMusicVolume / MusicService.maxMusicVolume * 269.0f + 46.0f);
                this.rotat1.setDegree(MusicService.meetingModeCallVolume / MusicService.maxCallVolume * 269.0f + 46.0f);
                this.rotat2.setDegree(MusicService.meetingModeSystemVolume / MusicService.maxSystemVolume * 269.0f + 46.0f);
                this.rotat3.setDegree(MusicService.meetingModeRingVolume / MusicService.maxRingVolume * 269.0f + 46.0f);
                this.rotat4.setDegree(MusicService.meetingModeAlarmVolume / MusicService.maxAlarmVolume * 269.0f + 46.0f);
                this.rotat5.setDegree(MusicService.meetingModeNotificationVolume / MusicService.maxNotificationVolume * 269.0f + 46.0f);
                break;
            case 4:
                this.rotat0.setDegree(MusicService.sleepModeMusicVolume / MusicService.maxMusicVolume * 269.0f + 46.0f);
                this.rotat1.setDegree(MusicService.sleepModeCallVolume / MusicService.maxCallVolume * 269.0f + 46.0f);
                this.rotat2.setDegree(MusicService.sleepModeSystemVolume / MusicService.maxSystemVolume * 269.0f + 46.0f);
                this.rotat3.setDegree(MusicService.sleepModeRingVolume / MusicService.maxRingVolume * 269.0f + 46.0f);
                this.rotat4.setDegree(MusicService.sleepModeAlarmVolume / MusicService.maxAlarmVolume * 269.0f + 46.0f);
                this.rotat5.setDegree(MusicService.sleepModeNotificationVolume / MusicService.maxNotificationVolume * 269.0f + 46.0f);
                break;
            case 5:
                this.rotat0.setDegree(MusicService.muteModeMusicVolume / MusicService.maxMusicVolume * 269.0f + 46.0f);
                this.rotat1.setDegree(MusicService.muteModeCallVolume / MusicService.maxCallVolume * 269.0f + 46.0f);
                this.rotat2.setDegree(MusicService.muteModeSystemVolume / MusicService.maxSystemVolume * 269.0f + 46.0f);
                this.rotat3.setDegree(MusicService.muteModeRingVolume / MusicService.maxRingVolume * 269.0f + 46.0f);
                this.rotat4.setDegree(MusicService.muteModeAlarmVolume / MusicService.maxAlarmVolume * 269.0f + 46.0f);
                this.rotat5.setDegree(MusicService.muteModeNotificationVolume / MusicService.maxNotificationVolume * 269.0f + 46.0f);
                break;
        }
        // Keeps the level arcs on the new knob degrees, since setting a knob's degree here does
        // not move its arc on its own.
        syncLevels();
    }

    /**
     * Gives a short pulse on each knob change, but only when the vibrator was obtained and the
     * flag in BaseEqualizerFragment allows it.
     */
    public void vibrate() {
        if (this.vibrator != null && BaseEqualizerFragment.vibrationEnabled) {
            // The pattern waits 0 ms and then vibrates for 30 ms. A repeat index of -1 plays it
            // once.
            this.vibrator.vibrate(new long[]{0, 30}, -1);
        }
    }

    /**
     * The result intent carries no extras. Both the back key and the back button end here.
     */
    public final void finishWithResult() {
        // The result must be set before finish() for the caller to receive RESULT_OK.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
