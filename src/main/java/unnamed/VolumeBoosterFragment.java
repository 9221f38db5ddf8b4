/*
 * Lets the user set six stream volumes (music, call, system, ring, alarm, notification) for
 * whichever of six modes the public mode field selects, with one RotatView knob and two
 * ArcProgressView rings per stream. onCreateView fills the view fields, places each knob from
 * MusicService's per-mode static fields and then attaches listeners, in that order, because each
 * step uses fields the step before it filled. While a knob turns, its listener turns the knob
 * position into an integer volume, applies it through VolumeApplier, stores it in the current
 * mode's MusicService field and moves the level ring. When the turn finishes, the listener commits
 * the value to SharedPreferences under a key for that mode and stream. The reset button overwrites
 * all six volumes of the current mode with fixed percentages of each stream's maximum and places
 * the knobs again. MusicService's static fields are shared state: this screen reads them to place
 * knobs and writes them on every knob change and reset.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import bass.eq.music.player.equalizer.pro.R;
import wdtc.com.app.equalizer.ArcProgressView;
import wdtc.com.app.equalizer.RotatView;
import wdtc.com.app.equalizer.activity.MainActivity;
import wdtc.com.app.equalizer.service.MusicService;

/**
 * Screen for setting music, call, system, ring, alarm and notification
 * volumes. Per-scene sliders are persisted through {@link SharedPreferences}.
 */
public class VolumeBoosterFragment extends Fragment {
    /**
     * Values for the mode field; each one selects one set of MusicService fields and one set of
     * preference keys in every switch below. SPORT_MODE maps to the fields and keys named
     * musicMode... and USER_MUSIC_MODE_..., not to names containing sport.
     */
    static final int NORMAL_MODE = 0;
    static final int SPORT_MODE = 1;
    static final int OUTDOOR_MODE = 2;
    static final int MEETING_MODE = 3;
    static final int SLEEP_MODE = 4;
    /**
     * Highest valid mode. A mode below 0 or above 5 matches no case in any switch here, so knob
     * changes still reach VolumeApplier and the level ring but write no MusicService field and
     * save nothing, and reset writes nothing before placing the knobs again.
     */
    static final int MUTE_MODE = 5;

    /**
     * Knob angle that stands for zero volume when applyRotatDegrees turns a stored volume into an
     * angle.
     */
    private static final float SLIDER_MIN_DEGREE = 46.0f;
    /**
     * Angle span from zero to full volume. A volume ratio of 1 puts the knob at 46 + 269 = 315
     * degrees, so stored volumes map onto 46 through 315.
     */
    private static final float ANGLE_RANGE = 269.0f;
    /**
     * Starting knob angle set in initViews; applyRotatDegrees then moves each knob to its stored
     * level during the same call, so this angle is not left showing after setup.
     */
    private static final float ARC_OFFSET = 45.0f;
    /**
     * Sweep given to each background ring, so it is drawn as a whole circle behind its level ring.
     */
    private static final float FULL_CIRCLE = 360.0f;

    /**
     * Read at every knob event, reset and placement, so a new value takes effect at the next of
     * these. Changing it does not move the knobs by itself; they keep the old mode's angles until
     * applyRotatDegrees runs.
     */
    public int mode = NORMAL_MODE;

    public ImageView backButton;
    public View statusBar;
    public TextView titleText;
    /**
     * Background rings; each gets the same drawable and a 360-degree sweep once in initViews and
     * is not changed afterwards.
     */
    public ArcProgressView musicLevelBg;
    public ArcProgressView voiceCallLevelBg;
    public ArcProgressView systemLevelBg;
    public ArcProgressView ringLevelBg;
    public ArcProgressView alarmLevelBg;
    public ArcProgressView notificationLevelBg;
    /**
     * Level rings; each copies its knob's angle through setDegree when the knob moves, when
     * applyRotatDegrees places it, and in syncLevelDegrees.
     */
    public ArcProgressView musicLevel;
    public ArcProgressView voiceCallLevel;
    public ArcProgressView systemLevel;
    public ArcProgressView ringLevel;
    public ArcProgressView alarmLevel;
    public ArcProgressView notificationLevel;
    /**
     * Knobs; the listeners read getDeta_degree to compute the volume and getDegree to move the
     * matching level ring.
     */
    public RotatView musicRotat;
    public RotatView voiceCallRotat;
    public RotatView systemRotat;
    public RotatView ringRotat;
    public RotatView alarmRotat;
    public RotatView notificationRotat;
    /**
     * Default SharedPreferences, assigned at the start of onCreateView. Every onChangeFinished and
     * applyModeDefaults write through it, so they depend on onCreateView having run first.
     */
    public SharedPreferences prefs;
    public TextView resetButton;
    /**
     * Fetched in initViews and possibly null; vibrate checks for null before use.
     */
    public Vibrator vibrator;

    /**
     * All six listeners share one split. onChange applies the value live (VolumeApplier, the
     * mode's MusicService field, the level arc, a vibration), and onChangeFinished persists it for
     * the current mode. Keep the six in step when changing one.
     */
    public RotatView.RotatViewChangeListener musicChangeListener = new RotatView.RotatViewChangeListener() {
        // Nothing is saved in this method. If a turn never reaches onChangeFinished, the new level
        // is applied and held in MusicService but is not written to SharedPreferences.
        @Override
        public void onChange(float degree) {
            // The int cast truncates toward zero: a getDeta_degree of 0.5 with a maximum of 15
            // gives 7.5, which becomes 7. onChangeFinished repeats the same expression, so both
            // methods get the same value for a knob that has not moved in between.
            int volumeValue = (int) (musicRotat.getDeta_degree() * MusicService.maxMusicVolume);
            // The volume is applied on every call, whatever the mode, before the switch below
            // decides which per-mode field records it.
            VolumeApplier.setMusicVolume(volumeValue);
            // With a mode outside 0 to 5 no per-mode field is written, but VolumeApplier and the
            // arc still change.
            switch (mode) {
                case NORMAL_MODE:
                    MusicService.normalModeMusicVolume = volumeValue;
                    break;
                case SPORT_MODE:
                    MusicService.musicModeMusicVolume = volumeValue;
                    break;
                case OUTDOOR_MODE:
                    MusicService.outdoorModeMusicVolume = volumeValue;
                    break;
                case MEETING_MODE:
                    MusicService.meetingModeMusicVolume = volumeValue;
                    break;
                case SLEEP_MODE:
                    MusicService.sleepModeMusicVolume = volumeValue;
                    break;
                case MUTE_MODE:
                    MusicService.muteModeMusicVolume = volumeValue;
                    break;
            }
            // The ring copies the knob's raw angle rather than an angle rebuilt from volumeValue,
            // so ring and knob stay aligned even when the cast drops a fraction of a step.
            musicLevel.setDegree(musicRotat.getDegree());
            // Runs on each onChange call, so a long drag produces a series of short pulses when
            // vibration is on.
            vibrate();
        }

        // Recomputes the volume from the knob instead of keeping the last onChange value, so the
        // saved number matches the knob's position at the moment this runs.
        @Override
        public void onChangeFinished(float degree) {
            int volumeValue = (int) (musicRotat.getDeta_degree() * MusicService.maxMusicVolume);
            switch (mode) {
                case NORMAL_MODE:
                    // commit writes synchronously on the calling thread, and its boolean result is
                    // discarded, so a write that fails is not reported here.
                    prefs.edit().putInt("USER_NORMAL_MODE_MUSIC_VOLUME_KEY", volumeValue).commit();
                    break;
                case SPORT_MODE:
                    prefs.edit().putInt("USER_MUSIC_MODE_MUSIC_VOLUME_KEY", volumeValue).commit();
                    break;
                case OUTDOOR_MODE:
                    prefs.edit().putInt("USER_OUTDOOR_MODE_MUSIC_VOLUME_KEY", volumeValue).commit();
                    break;
                case MEETING_MODE:
                    prefs.edit().putInt("USER_MEETING_MODE_MUSIC_VOLUME_KEY", volumeValue).commit();
                    break;
                case SLEEP_MODE:
                    prefs.edit().putInt("USER_SLEEP_MODE_MUSIC_VOLUME_KEY", volumeValue).commit();
                    break;
                case MUTE_MODE:
                    prefs.edit().putInt("USER_MUTE_MODE_MUSIC_VOLUME_KEY", volumeValue).commit();
                    break;
            }
            // Of the six listeners, only this one tells the equalizer fragment to refresh after
            // saving.
            refreshHostFragment();
        }
    };

    /**
     * Call knob: same split as the music listener, scaled by maxCallVolume and saved under the
     * _CALL_VOLUME_KEY names. Its onChangeFinished does not refresh the equalizer fragment.
     */
    public RotatView.RotatViewChangeListener voiceCallChangeListener = new RotatView.RotatViewChangeListener() {
        @Override
        public void onChange(float degree) {
            // A maximum of 0 makes every knob position give a volume of 0.
            int volumeValue = (int) (voiceCallRotat.getDeta_degree() * MusicService.maxCallVolume);
            VolumeApplier.setCallVolume(volumeValue);
            switch (mode) {
                case NORMAL_MODE:
                    MusicService.normalModeCallVolume = volumeValue;
                    break;
                case SPORT_MODE:
                    MusicService.musicModeCallVolume = volumeValue;
                    break;
                case OUTDOOR_MODE:
                    MusicService.outdoorModeCallVolume = volumeValue;
                    break;
                case MEETING_MODE:
                    MusicService.meetingModeCallVolume = volumeValue;
                    break;
                case SLEEP_MODE:
                    MusicService.sleepModeCallVolume = volumeValue;
                    break;
                case MUTE_MODE:
                    MusicService.muteModeCallVolume = volumeValue;
                    break;
            }
            // As for music, the ring follows the knob angle and not the truncated volume.
            voiceCallLevel.setDegree(voiceCallRotat.getDegree());
            vibrate();
        }

        @Override
        public void onChangeFinished(float degree) {
            // Each case below returns instead of breaking; nothing follows the switch, so the
            // effect is the same.
            int volumeValue = (int) (voiceCallRotat.getDeta_degree() * MusicService.maxCallVolume);
            switch (mode) {
                case NORMAL_MODE:
                    prefs.edit().putInt("USER_NORMAL_MODE_CALL_VOLUME_KEY", volumeValue).commit();
                    return;
                case SPORT_MODE:
                    prefs.edit().putInt("USER_MUSIC_MODE_CALL_VOLUME_KEY", volumeValue).commit();
                    return;
                case OUTDOOR_MODE:
                    prefs.edit().putInt("USER_OUTDOOR_MODE_CALL_VOLUME_KEY", volumeValue).commit();
                    return;
                case MEETING_MODE:
                    prefs.edit().putInt("USER_MEETING_MODE_CALL_VOLUME_KEY", volumeValue).commit();
                    return;
                case SLEEP_MODE:
                    prefs.edit().putInt("USER_SLEEP_MODE_CALL_VOLUME_KEY", volumeValue).commit();
                    return;
                case MUTE_MODE:
                    prefs.edit().putInt("USER_MUTE_MODE_CALL_VOLUME_KEY", volumeValue).commit();
                    return;
                // Modes outside 0 to 5 save nothing, although onChange has already applied the
                // value.
                default:
                    return;
            }
        }
    };

    /**
     * System knob: same split, scaled by maxSystemVolume and saved under the _SYSTEM_VOLUME_KEY
     * names. It does not refresh the equalizer fragment when a turn finishes.
     */
    public RotatView.RotatViewChangeListener systemChangeListener = new RotatView.RotatViewChangeListener() {
        @Override
        public void onChange(float degree) {
            // Same truncating conversion as the other knobs, against the system maximum.
            int volumeValue = (int) (systemRotat.getDeta_degree() * MusicService.maxSystemVolume);
            VolumeApplier.setSystemVolume(volumeValue);
            switch (mode) {
                case NORMAL_MODE:
                    MusicService.normalModeSystemVolume = volumeValue;
                    break;
                case SPORT_MODE:
                    MusicService.musicModeSystemVolume = volumeValue;
                    break;
                case OUTDOOR_MODE:
                    MusicService.outdoorModeSystemVolume = volumeValue;
                    break;
                case MEETING_MODE:
                    MusicService.meetingModeSystemVolume = volumeValue;
                    break;
                case SLEEP_MODE:
                    MusicService.sleepModeSystemVolume = volumeValue;
                    break;
                case MUTE_MODE:
                    MusicService.muteModeSystemVolume = volumeValue;
                    break;
            }
            systemLevel.setDegree(systemRotat.getDegree());
            vibrate();
        }

        @Override
        public void onChangeFinished(float degree) {
            // Recomputed from the knob so the saved value matches its final position.
            int volumeValue = (int) (systemRotat.getDeta_degree() * MusicService.maxSystemVolume);
            switch (mode) {
                case NORMAL_MODE:
                    prefs.edit().putInt("USER_NORMAL_MODE_SYSTEM_VOLUME_KEY", volumeValue).commit();
                    return;
                case SPORT_MODE:
                    prefs.edit().putInt("USER_MUSIC_MODE_SYSTEM_VOLUME_KEY", volumeValue).commit();

                    return;
                case OUTDOOR_MODE:
                    prefs.edit().putInt("USER_OUTDOOR_MODE_SYSTEM_VOLUME_KEY", volumeValue).commit();

                    return;
                case MEETING_MODE:
                    prefs.edit().putInt("USER_MEETING_MODE_SYSTEM_VOLUME_KEY", volumeValue).commit();

                    return;
                case SLEEP_MODE:
                    prefs.edit().putInt("USER_SLEEP_MODE_SYSTEM_VOLUME_KEY", volumeValue).commit();

                    return;
                case MUTE_MODE:
                    prefs.edit().putInt("USER_MUTE_MODE_SYSTEM_VOLUME_KEY", volumeValue).commit();

                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Ring knob: same split, scaled by maxRingVolume and saved under the _RING_VOLUME_KEY names.
     * It does not refresh the equalizer fragment.
     */
    public RotatView.RotatViewChangeListener ringChangeListener = new RotatView.RotatViewChangeListener() {
        @Override
        public void onChange(float degree) {
            // The truncating cast means a ring maximum below the knob's resolution can leave small
            // turns at the same volume.
            int volumeValue = (int) (ringRotat.getDeta_degree() * MusicService.maxRingVolume);
            VolumeApplier.setRingVolume(volumeValue);
            switch (mode) {
                case NORMAL_MODE:
                    MusicService.normalModeRingVolume = volumeValue;
                    break;
                case SPORT_MODE:
                    MusicService.musicModeRingVolume = volumeValue;
                    break;
                case OUTDOOR_MODE:
                    MusicService.outdoorModeRingVolume = volumeValue;
                    break;
                case MEETING_MODE:
                    MusicService.meetingModeRingVolume = volumeValue;
                    break;
                case SLEEP_MODE:
                    MusicService.sleepModeRingVolume = volumeValue;
                    break;
                case MUTE_MODE:
                    MusicService.muteModeRingVolume = volumeValue;
                    break;
            }
            ringLevel.setDegree(ringRotat.getDegree());
            vibrate();
        }

        @Override
        public void onChangeFinished(float degree) {
            // Saved value is built the same way as in onChange, from the knob's current position.
            int volumeValue = (int) (ringRotat.getDeta_degree() * MusicService.maxRingVolume);
            switch (mode) {
                case NORMAL_MODE:
                    prefs.edit().putInt("USER_NORMAL_MODE_RING_VOLUME_KEY", volumeValue).commit();
                    return;
                case SPORT_MODE:
                    prefs.edit().putInt("USER_MUSIC_MODE_RING_VOLUME_KEY", volumeValue).commit();

                    return;
                case OUTDOOR_MODE:
                    prefs.edit().putInt("USER_OUTDOOR_MODE_RING_VOLUME_KEY", volumeValue).commit();

                    return;
                case MEETING_MODE:
                    prefs.edit().putInt("USER_MEETING_MODE_RING_VOLUME_KEY", volumeValue).commit();

                    return;
                case SLEEP_MODE:
                    prefs.edit().putInt("USER_SLEEP_MODE_RING_VOLUME_KEY", volumeValue).commit();

                    return;
                case MUTE_MODE:
                    prefs.edit().putInt("USER_MUTE_MODE_RING_VOLUME_KEY", volumeValue).commit();

                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Alarm knob: same split, scaled by maxAlarmVolume and saved under the _ALARM_VOLUME_KEY
     * names. It does not refresh the equalizer fragment.
     */
    public RotatView.RotatViewChangeListener alarmChangeListener = new RotatView.RotatViewChangeListener() {
        @Override
        public void onChange(float degree) {
            // Same truncating conversion, against the alarm maximum.
            int volumeValue = (int) (alarmRotat.getDeta_degree() * MusicService.maxAlarmVolume);
            VolumeApplier.setAlarmVolume(volumeValue);
            switch (mode) {
                case NORMAL_MODE:
                    MusicService.normalModeAlarmVolume = volumeValue;
                    break;
                case SPORT_MODE:
                    MusicService.musicModeAlarmVolume = volumeValue;
                    break;
                case OUTDOOR_MODE:
                    MusicService.outdoorModeAlarmVolume = volumeValue;
                    break;
                case MEETING_MODE:
                    MusicService.meetingModeAlarmVolume = volumeValue;
                    break;
                case SLEEP_MODE:
                    MusicService.sleepModeAlarmVolume = volumeValue;
                    break;
                case MUTE_MODE:
                    MusicService.muteModeAlarmVolume = volumeValue;
                    break;
            }
            alarmLevel.setDegree(alarmRotat.getDegree());
            vibrate();
        }

        @Override
        public void onChangeFinished(float degree) {
            // Recomputed from the knob so the stored value matches where the knob stopped.
            int volumeValue = (int) (alarmRotat.getDeta_degree() * MusicService.maxAlarmVolume);
            switch (mode) {
                case NORMAL_MODE:
                    prefs.edit().putInt("USER_NORMAL_MODE_ALARM_VOLUME_KEY", volumeValue).commit();
                    return;
                case SPORT_MODE:
                    prefs.edit().putInt("USER_MUSIC_MODE_ALARM_VOLUME_KEY", volumeValue).commit();

                    return;
                case OUTDOOR_MODE:
                    prefs.edit().putInt("USER_OUTDOOR_MODE_ALARM_VOLUME_KEY", volumeValue).commit();

                    return;
                case MEETING_MODE:
                    prefs.edit().putInt("USER_MEETING_MODE_ALARM_VOLUME_KEY", volumeValue).commit();

                    return;
                case SLEEP_MODE:
                    prefs.edit().putInt("USER_SLEEP_MODE_ALARM_VOLUME_KEY", volumeValue).commit();

                    return;
                case MUTE_MODE:
                    prefs.edit().putInt("USER_MUTE_MODE_ALARM_VOLUME_KEY", volumeValue).commit();

                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Notification knob: same split, scaled by maxNotificationVolume and saved under the
     * _NOFICATION_VOLUME_KEY names. It does not refresh the equalizer fragment.
     */
    public RotatView.RotatViewChangeListener notificationChangeListener = new RotatView.RotatViewChangeListener() {
        @Override
        public void onChange(float degree) {
            // Same truncating conversion, against the notification maximum.
            int volumeValue = (int) (notificationRotat.getDeta_degree() * MusicService.maxNotificationVolume);
            VolumeApplier.setNotificationVolume(volumeValue);
            switch (mode) {
                case NORMAL_MODE:
                    MusicService.normalModeNotificationVolume = volumeValue;
                    break;
                case SPORT_MODE:
                    MusicService.musicModeNotificationVolume = volumeValue;
                    break;
                case OUTDOOR_MODE:
                    MusicService.outdoorModeNotificationVolume = volumeValue;
                    break;
                case MEETING_MODE:
                    MusicService.meetingModeNotificationVolume = volumeValue;
                    break;
                case SLEEP_MODE:
                    MusicService.sleepModeNotificationVolume = volumeValue;
                    break;
                case MUTE_MODE:
                    MusicService.muteModeNotificationVolume = volumeValue;
                    break;
            }
            notificationLevel.setDegree(notificationRotat.getDegree());
            vibrate();
        }

        @Override
        public void onChangeFinished(float degree) {
            // Recomputed from the knob at the end of the turn.
            int volumeValue = (int) (notificationRotat.getDeta_degree() * MusicService.maxNotificationVolume);
            switch (mode) {
                case NORMAL_MODE:
                    // These key strings, NOFICATION spelling included, are the only link between
                    // the saved level and later reads; a renamed key no longer finds the stored
                    // value, and applyModeDefaults writes the same strings.
                    prefs.edit().putInt("USER_NORMAL_MODE_NOFICATION_VOLUME_KEY", volumeValue).commit();
                    return;
                case SPORT_MODE:
                    prefs.edit().putInt("USER_MUSIC_MODE_NOFICATION_VOLUME_KEY", volumeValue).commit();

                    return;
                case OUTDOOR_MODE:
                    prefs.edit().putInt("USER_OUTDOOR_MODE_NOFICATION_VOLUME_KEY", volumeValue).commit();

                    return;
                case MEETING_MODE:
                    prefs.edit().putInt("USER_MEETING_MODE_NOFICATION_VOLUME_KEY", volumeValue).commit();

                    return;
                case SLEEP_MODE:
                    prefs.edit().putInt("USER_SLEEP_MODE_NOFICATION_VOLUME_KEY", volumeValue).commit();

                    return;
                case MUTE_MODE:
                    prefs.edit().putInt("USER_MUTE_MODE_NOFICATION_VOLUME_KEY", volumeValue).commit();

                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Builds the screen in a fixed order; each helper depends on fields the one before it filled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before any listener is attached, since the listeners and the reset path write
        // through prefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.demer_bass_activity_volume, container, false);
        // Must run first: initViews and bindListeners read the view fields filled here and would
        // throw NullPointerException on them otherwise.
        bindViews(view);
        // Styles the rings and places the knobs from MusicService before bindListeners registers
        // any knob listener.
        initViews();
        bindListeners();
        // Runs last, after every view and listener is in place.
        onViewsBound();
        return view;
    }

    /**
     * final, so subclasses cannot override it, and its body is empty; onCreateView calls it after
     * all bindings.
     */
    public final void onViewsBound() {
    }

    /**
     * Looks up each widget by ID in the inflated layout. A cast throws ClassCastException if an ID
     * names a different widget type, and an ID absent from the layout leaves its field null, which
     * later setup steps would dereference.
     */
    public final void bindViews(View view) {
        this.backButton = (ImageView) view.findViewById(R.id.backBtn);
        this.titleText = (TextView) view.findViewById(R.id.title_main_text);
        this.musicLevelBg = (ArcProgressView) view.findViewById(R.id.music_level_bg);
        this.voiceCallLevelBg = (ArcProgressView) view.findViewById(R.id.voice_call_level_bg);
        this.systemLevelBg = (ArcProgressView) view.findViewById(R.id.system_level_bg);
        this.ringLevelBg = (ArcProgressView) view.findViewById(R.id.ring_level_bg);
        this.alarmLevelBg = (ArcProgressView) view.findViewById(R.id.alarm_level_bg);
        this.notificationLevelBg = (ArcProgressView) view.findViewById(R.id.notification_level_bg);
        this.musicLevel = (ArcProgressView) view.findViewById(R.id.music_level);
        this.voiceCallLevel = (ArcProgressView) view.findViewById(R.id.voice_call_level);
        this.systemLevel = (ArcProgressView) view.findViewById(R.id.system_level);
        this.ringLevel = (ArcProgressView) view.findViewById(R.id.ring_level);
        this.alarmLevel = (ArcProgressView) view.findViewById(R.id.alarm_level);
        this.notificationLevel = (ArcProgressView) view.findViewById(R.id.notification_level);
        this.musicRotat = (RotatView) view.findViewById(R.id.music_rotatview);
        this.voiceCallRotat = (RotatView) view.findViewById(R.id.voice_call_rotatview);
        this.systemRotat = (RotatView) view.findViewById(R.id.system_rotatview);
        this.ringRotat = (RotatView) view.findViewById(R.id.ring_rotatview);
        this.alarmRotat = (RotatView) view.findViewById(R.id.alarm_rotatview);
        this.notificationRotat = (RotatView) view.findViewById(R.id.notification_rotatview);
        this.statusBar = view.findViewById(R.id.status_bar);
        this.resetButton = (TextView) view.findViewById(R.id.tv_reset);
    }

    /**
     * Sets up the vibrator, title, ring drawables and knob start angles, then places the knobs
     * from the current mode's stored volumes and sizes the status-bar spacer. Because the vibrator
     * is fetched here, vibrate does nothing until initViews has run.
     */
    public final void initViews() {
        // getSystemService can return null when the service is unavailable; vibrate checks for
        // that case.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        this.titleText.setText(getResources().getString(R.string.volume_booster));
        this.musicLevelBg.setImageResource(R.drawable.demer_bass_pbb_bg);
        // A 360-degree sweep draws the background ring as a whole circle.
        this.musicLevelBg.setDegree(FULL_CIRCLE);
        this.voiceCallLevelBg.setImageResource(R.drawable.demer_bass_pbb_bg);
        this.voiceCallLevelBg.setDegree(FULL_CIRCLE);
        this.systemLevelBg.setImageResource(R.drawable.demer_bass_pbb_bg);
        this.systemLevelBg.setDegree(FULL_CIRCLE);
        this.ringLevelBg.setImageResource(R.drawable.demer_bass_pbb_bg);
        this.ringLevelBg.setDegree(FULL_CIRCLE);
        this.alarmLevelBg.setImageResource(R.drawable.demer_bass_pbb_bg);
        this.alarmLevelBg.setDegree(FULL_CIRCLE);
        this.notificationLevelBg.setImageResource(R.drawable.demer_bass_pbb_bg);
        this.notificationLevelBg.setDegree(FULL_CIRCLE);
        // setArc gets the literal 45, the same number as ARC_OFFSET; each knob then starts at 45
        // degrees until applyRotatDegrees moves it.
        this.musicRotat.setArc(45);
        this.musicRotat.setDegree(ARC_OFFSET);
        this.voiceCallRotat.setArc(45);
        this.voiceCallRotat.setDegree(ARC_OFFSET);
        this.systemRotat.setArc(45);
        this.systemRotat.setDegree(ARC_OFFSET);
        this.ringRotat.setArc(45);
        this.ringRotat.setDegree(ARC_OFFSET);
        this.alarmRotat.setArc(45);
        this.alarmRotat.setDegree(ARC_OFFSET);
        this.notificationRotat.setArc(45);
        this.notificationRotat.setDegree(ARC_OFFSET);
        // Level rings get their drawable here, but their angles are set only when
        // applyRotatDegrees calls syncLevelDegrees at the end of this method.
        this.musicLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.voiceCallLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.systemLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.ringLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.alarmLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.notificationLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        // Replaces the 45-degree start angles with the mode's stored volumes and syncs the level
        // rings to match.
        applyRotatDegrees();
        // Runs during onCreateView, before the first layout of the returned view.
        setStatusBarHeight();
    }

    /**
     * One click listener serves both buttons and chooses its action by view ID; each knob gets its
     * own listener field.
     */
    public final void bindListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.backBtn) {
                    FragmentActivity parentActivity = getActivity();
                    // Back is handled only when the host is a MainActivity; with any other host,
                    // or none, the click does nothing.
                    if (parentActivity != null && (parentActivity instanceof MainActivity)) {
                        ((MainActivity) parentActivity).setCurrentPage(MainActivity.lastPage);
                    }
                } else if (id == R.id.tv_reset) {
                    // Reset covers only the current mode; the stored volumes of the other five
                    // modes are untouched.
                    applyModeDefaults();
                }
            }
        };
        this.backButton.setOnClickListener(clickListener);
        this.resetButton.setOnClickListener(clickListener);
        this.musicRotat.setOnChangeListener(musicChangeListener);
        this.voiceCallRotat.setOnChangeListener(voiceCallChangeListener);
        this.systemRotat.setOnChangeListener(systemChangeListener);
        this.ringRotat.setOnChangeListener(ringChangeListener);
        this.alarmRotat.setOnChangeListener(alarmChangeListener);
        this.notificationRotat.setOnChangeListener(notificationChangeListener);
    }

    /**
     * Preset percentages of each stream's maximum, as music/call/system/notification/ring/alarm:
     * normal 50/50/50/50/50/50, sport 70/50/15/15/45/45, outdoor 85/75/70/70/70/70, meeting
     * 15/20/0/0/20/0, sleep 5/20/0/0/5/50, mute 0/20/0/0/0/0. Each percentage is taken of the
     * current maximum at reset time.
     */
    public final void applyModeDefaults() {
        // Restore per-scene volume defaults.
        switch (mode) {
            // Each target is written to three places in a fixed order: the MusicService field, the
            // preference, then VolumeApplier. VolumeApplier reads the field back, so the field
            // must be assigned first.
            case NORMAL_MODE:
                // Integer arithmetic multiplies before dividing: with a maximum of 15, 15 * 50 =
                // 750 and 750 / 100 = 7. Dividing first would give 15 / 100 = 0 and lose the
                // level.
                MusicService.normalModeMusicVolume = (MusicService.maxMusicVolume * 50) / 100;
                prefs.edit().putInt("USER_NORMAL_MODE_MUSIC_VOLUME_KEY", (MusicService.maxMusicVolume * 50) / 100).commit();
                VolumeApplier.setMusicVolume((int) MusicService.normalModeMusicVolume);
                MusicService.normalModeCallVolume = (MusicService.maxCallVolume * 50) / 100;
                prefs.edit().putInt("USER_NORMAL_MODE_CALL_VOLUME_KEY", (MusicService.maxCallVolume * 50) / 100).commit();
                VolumeApplier.setCallVolume((int) MusicService.normalModeCallVolume);
                MusicService.normalModeSystemVolume = (MusicService.maxSystemVolume * 50) / 100;
                prefs.edit().putInt("USER_NORMAL_MODE_SYSTEM_VOLUME_KEY", (MusicService.maxSystemVolume * 50) / 100).commit();
                VolumeApplier.setSystemVolume((int) MusicService.normalModeSystemVolume);
                MusicService.normalModeNotificationVolume = (MusicService.maxNotificationVolume * 50) / 100;
                prefs.edit().putInt("USER_NORMAL_MODE_NOFICATION_VOLUME_KEY", (MusicService.maxNotificationVolume * 50) / 100).commit();
                VolumeApplier.setNotificationVolume((int) MusicService.normalModeNotificationVolume);
                MusicService.normalModeRingVolume = (MusicService.maxRingVolume * 50) / 100;
                prefs.edit().putInt("USER_NORMAL_MODE_RING_VOLUME_KEY", (MusicService.maxRingVolume * 50) / 100).commit();
                VolumeApplier.setRingVolume((int) MusicService.normalModeRingVolume);
                MusicService.normalModeAlarmVolume = (MusicService.maxAlarmVolume * 50) / 100;
                prefs.edit().putInt("USER_NORMAL_MODE_ALARM_VOLUME_KEY", (MusicService.maxAlarmVolume * 50) / 100).commit();
                VolumeApplier.setAlarmVolume((int) MusicService.normalModeAlarmVolume);
                break;
            // Sport mode writes the musicMode fields and USER_MUSIC_MODE keys, the same ones the
            // knob listeners use for this mode.
            case SPORT_MODE:
                MusicService.musicModeMusicVolume = (MusicService.maxMusicVolume * 70) / 100;
                prefs.edit().putInt("USER_MUSIC_MODE_MUSIC_VOLUME_KEY", (MusicService.maxMusicVolume * 70) / 100).commit();
                VolumeApplier.setMusicVolume((int) MusicService.musicModeMusicVolume);
                MusicService.musicModeCallVolume = (MusicService.maxCallVolume * 50) / 100;
                prefs.edit().putInt("USER_MUSIC_MODE_CALL_VOLUME_KEY", (MusicService.maxCallVolume * 50) / 100).commit();
                VolumeApplier.setCallVolume((int) MusicService.musicModeCallVolume);
                // Small percentages truncate: with a maximum of 7, 7 * 15 = 105 and 105 / 100 = 1.
                MusicService.musicModeSystemVolume = (MusicService.maxSystemVolume * 15) / 100;
                prefs.edit().putInt("USER_MUSIC_MODE_SYSTEM_VOLUME_KEY", (MusicService.maxSystemVolume * 15) / 100).commit();
                VolumeApplier.setSystemVolume((int) MusicService.musicModeSystemVolume);
                MusicService.musicModeNotificationVolume = (MusicService.maxNotificationVolume * 15) / 100;
                prefs.edit().putInt("USER_MUSIC_MODE_NOFICATION_VOLUME_KEY", (MusicService.maxNotificationVolume * 15) / 100).commit();
                VolumeApplier.setNotificationVolume((int) MusicService.musicModeNotificationVolume);
                MusicService.musicModeRingVolume = (MusicService.maxRingVolume * 45) / 100;
                prefs.edit().putInt("USER_MUSIC_MODE_RING_VOLUME_KEY", (MusicService.maxRingVolume * 45) / 100).commit();
                VolumeApplier.setRingVolume((int) MusicService.musicModeRingVolume);
                MusicService.musicModeAlarmVolume = (MusicService.maxAlarmVolume * 45) / 100;
                prefs.edit().putInt("USER_MUSIC_MODE_ALARM_VOLUME_KEY", (MusicService.maxAlarmVolume * 45) / 100).commit();
                VolumeApplier.setAlarmVolume((int) MusicService.musicModeAlarmVolume);
                break;
            // Outdoor mode has the highest presets in the table, with music at 85 percent.
            case OUTDOOR_MODE:
                MusicService.outdoorModeMusicVolume = (MusicService.maxMusicVolume * 85) / 100;
                prefs.edit().putInt("USER_OUTDOOR_MODE_MUSIC_VOLUME_KEY", (MusicService.maxMusicVolume * 85) / 100).commit();
                VolumeApplier.setMusicVolume((int) MusicService.outdoorModeMusicVolume);
                MusicService.outdoorModeCallVolume = (MusicService.maxCallVolume * 75) / 100;
                prefs.edit().putInt("USER_OUTDOOR_MODE_CALL_VOLUME_KEY", (MusicService.maxCallVolume * 75) / 100).commit();
                VolumeApplier.setCallVolume((int) MusicService.outdoorModeCallVolume);
                MusicService.outdoorModeSystemVolume = (MusicService.maxSystemVolume * 70) / 100;
                prefs.edit().putInt("USER_OUTDOOR_MODE_SYSTEM_VOLUME_KEY", (MusicService.maxSystemVolume * 70) / 100).commit();
                VolumeApplier.setSystemVolume((int) MusicService.outdoorModeSystemVolume);
                MusicService.outdoorModeNotificationVolume = (MusicService.maxNotificationVolume * 70) / 100;
                prefs.edit().putInt("USER_OUTDOOR_MODE_NOFICATION_VOLUME_KEY", (MusicService.maxNotificationVolume * 70) / 100).commit();
                VolumeApplier.setNotificationVolume((int) MusicService.outdoorModeNotificationVolume);
                MusicService.outdoorModeRingVolume = (MusicService.maxRingVolume * 70) / 100;
                prefs.edit().putInt("USER_OUTDOOR_MODE_RING_VOLUME_KEY", (MusicService.maxRingVolume * 70) / 100).commit();
                VolumeApplier.setRingVolume((int) MusicService.outdoorModeRingVolume);
                MusicService.outdoorModeAlarmVolume = (MusicService.maxAlarmVolume * 70) / 100;
                prefs.edit().putInt("USER_OUTDOOR_MODE_ALARM_VOLUME_KEY", (MusicService.maxAlarmVolume * 70) / 100).commit();
                VolumeApplier.setAlarmVolume((int) MusicService.outdoorModeAlarmVolume);
                break;
            case MEETING_MODE:
                MusicService.meetingModeMusicVolume = (MusicService.maxMusicVolume * 15) / 100;
                prefs.edit().putInt("USER_MEETING_MODE_MUSIC_VOLUME_KEY", (MusicService.maxMusicVolume * 15) / 100).commit();
                VolumeApplier.setMusicVolume((int) MusicService.meetingModeMusicVolume);
                MusicService.meetingModeCallVolume = (MusicService.maxCallVolume * 20) / 100;
                prefs.edit().putInt("USER_MEETING_MODE_CALL_VOLUME_KEY", (MusicService.maxCallVolume * 20) / 100).commit();
                VolumeApplier.setCallVolume((int) MusicService.meetingModeCallVolume);
                // Multiplying by 0 gives 0 for any maximum, so these streams are set silent in
                // this mode.
                MusicService.meetingModeSystemVolume = (MusicService.maxSystemVolume * 0) / 100;
                prefs.edit().putInt("USER_MEETING_MODE_SYSTEM_VOLUME_KEY", (MusicService.maxSystemVolume * 0) / 100).commit();
                VolumeApplier.setSystemVolume((int) MusicService.meetingModeSystemVolume);
                MusicService.meetingModeNotificationVolume = (MusicService.maxNotificationVolume * 0) / 100;
                prefs.edit().putInt("USER_MEETING_MODE_NOFICATION_VOLUME_KEY", (MusicService.maxNotificationVolume * 0) / 100).commit();
                VolumeApplier.setNotificationVolume((int) MusicService.meetingModeNotificationVolume);
                MusicService.meetingModeRingVolume = (MusicService.maxRingVolume * 20) / 100;
                prefs.edit().putInt("USER_MEETING_MODE_RING_VOLUME_KEY", (MusicService.maxRingVolume * 20) / 100).commit();
                VolumeApplier.setRingVolume((int) MusicService.meetingModeRingVolume);
                MusicService.meetingModeAlarmVolume = (MusicService.maxAlarmVolume * 0) / 100;
                prefs.edit().putInt("USER_MEETING_MODE_ALARM_VOLUME_KEY", (MusicService.maxAlarmVolume * 0) / 100).commit();
                VolumeApplier.setAlarmVolume((int) MusicService.meetingModeAlarmVolume);
                break;
            case SLEEP_MODE:
                // 5 percent of a maximum below 20 truncates to 0: 15 * 5 = 75 and 75 / 100 = 0, so
                // sleep music can end up silent on devices with small maxima.
                MusicService.sleepModeMusicVolume = (MusicService.maxMusicVolume * 5) / 100;
                prefs.edit().putInt("USER_SLEEP_MODE_MUSIC_VOLUME_KEY", (MusicService.maxMusicVolume * 5) / 100).commit();
                VolumeApplier.setMusicVolume((int) MusicService.sleepModeMusicVolume);
                MusicService.sleepModeCallVolume = (MusicService.maxCallVolume * 20) / 100;
                prefs.edit().putInt("USER_SLEEP_MODE_CALL_VOLUME_KEY", (MusicService.maxCallVolume * 20) / 100).commit();
                VolumeApplier.setCallVolume((int) MusicService.sleepModeCallVolume);
                MusicService.sleepModeSystemVolume = (MusicService.maxSystemVolume * 0) / 100;
                prefs.edit().putInt("USER_SLEEP_MODE_SYSTEM_VOLUME_KEY", (MusicService.maxSystemVolume * 0) / 100).commit();
                VolumeApplier.setSystemVolume((int) MusicService.sleepModeSystemVolume);
                MusicService.sleepModeNotificationVolume = (MusicService.maxNotificationVolume * 0) / 100;
                prefs.edit().putInt("USER_SLEEP_MODE_NOFICATION_VOLUME_KEY", (MusicService.maxNotificationVolume * 0) / 100).commit();
                VolumeApplier.setNotificationVolume((int) MusicService.sleepModeNotificationVolume);
                MusicService.sleepModeRingVolume = (MusicService.maxRingVolume * 5) / 100;
                prefs.edit().putInt("USER_SLEEP_MODE_RING_VOLUME_KEY", (MusicService.maxRingVolume * 5) / 100).commit();
                VolumeApplier.setRingVolume((int) MusicService.sleepModeRingVolume);
                // Sleep keeps the alarm at half volume while system and notification go to 0.
                MusicService.sleepModeAlarmVolume = (MusicService.maxAlarmVolume * 50) / 100;
                prefs.edit().putInt("USER_SLEEP_MODE_ALARM_VOLUME_KEY", (MusicService.maxAlarmVolume * 50) / 100).commit();
                VolumeApplier.setAlarmVolume((int) MusicService.sleepModeAlarmVolume);
                break;
            case MUTE_MODE:
                MusicService.muteModeMusicVolume = (MusicService.maxMusicVolume * 0) / 100;
                prefs.edit().putInt("USER_MUTE_MODE_MUSIC_VOLUME_KEY", (MusicService.maxMusicVolume * 0) / 100).commit();
                VolumeApplier.setMusicVolume((int) MusicService.muteModeMusicVolume);
                // Mute still keeps the call stream at 20 percent; the other five streams are set
                // to 0.
                MusicService.muteModeCallVolume = (MusicService.maxCallVolume * 20) / 100;
                prefs.edit().putInt("USER_MUTE_MODE_CALL_VOLUME_KEY", (MusicService.maxCallVolume * 20) / 100).commit();
                VolumeApplier.setCallVolume((int) MusicService.muteModeCallVolume);
                MusicService.muteModeSystemVolume = (MusicService.maxSystemVolume * 0) / 100;
                prefs.edit().putInt("USER_MUTE_MODE_SYSTEM_VOLUME_KEY", (MusicService.maxSystemVolume * 0) / 100).commit();
                VolumeApplier.setSystemVolume((int) MusicService.muteModeSystemVolume);
                MusicService.muteModeNotificationVolume = (MusicService.maxNotificationVolume * 0) / 100;
                prefs.edit().putInt("USER_MUTE_MODE_NOFICATION_VOLUME_KEY", (MusicService.maxNotificationVolume * 0) / 100).commit();
                VolumeApplier.setNotificationVolume((int) MusicService.muteModeNotificationVolume);
                MusicService.muteModeRingVolume = (MusicService.maxRingVolume * 0) / 100;
                prefs.edit().putInt("USER_MUTE_MODE_RING_VOLUME_KEY", (MusicService.maxRingVolume * 0) / 100).commit();
                VolumeApplier.setRingVolume((int) MusicService.muteModeRingVolume);
                MusicService.muteModeAlarmVolume = (MusicService.maxAlarmVolume * 0) / 100;
                prefs.edit().putInt("USER_MUTE_MODE_ALARM_VOLUME_KEY", (MusicService.maxAlarmVolume * 0) / 100).commit();
                VolumeApplier.setAlarmVolume((int) MusicService.muteModeAlarmVolume);
                break;
        }
        // Places the knobs from the fields just written; applyRotatDegrees also syncs the level
        // rings.
        applyRotatDegrees();
        // invalidate must be called on the UI thread; reset runs from a click handler, which is on
        // that thread.
        invalidateRotats();
        // Reset refreshes the equalizer fragment for every mode, including modes outside 0 to 5.
        refreshHostFragment();
    }

    /**
     * Copies each knob's current angle to its level ring so both show the same position.
     */
    public void syncLevelDegrees() {
        musicLevel.setDegree(musicRotat.getDegree());
        voiceCallLevel.setDegree(voiceCallRotat.getDegree());
        systemLevel.setDegree(systemRotat.getDegree());
        ringLevel.setDegree(ringRotat.getDegree());
        alarmLevel.setDegree(alarmRotat.getDegree());
        notificationLevel.setDegree(notificationRotat.getDegree());
    }

    /**
     * Turns each stored per-mode volume into a knob angle: 46 + (volume / max) * 269. A ratio of
     * 0.5 gives 46 + 134.5 = 180.5 degrees, 0 gives 46 and 1 gives 315.
     */
    public void applyRotatDegrees() {
        // A mode that matches no case leaves every knob where it is, but the rings are still
        // synced below.
        switch (mode) {
            case NORMAL_MODE:
                // The volume is divided by its maximum before scaling, so the angle depends on the
                // ratio and not on the raw size of the stream's range.
                musicRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.normalModeMusicVolume / MusicService.maxMusicVolume) * ANGLE_RANGE));
                voiceCallRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.normalModeCallVolume / MusicService.maxCallVolume) * ANGLE_RANGE));
                systemRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.normalModeSystemVolume / MusicService.maxSystemVolume) * ANGLE_RANGE));
                ringRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.normalModeRingVolume / MusicService.maxRingVolume) * ANGLE_RANGE));
                alarmRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.normalModeAlarmVolume / MusicService.maxAlarmVolume) * ANGLE_RANGE));
                notificationRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.normalModeNotificationVolume / MusicService.maxNotificationVolume) * ANGLE_RANGE));
                break;
            case SPORT_MODE:
                musicRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.musicModeMusicVolume / MusicService.maxMusicVolume) * ANGLE_RANGE));
                voiceCallRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.musicModeCallVolume / MusicService.maxCallVolume) * ANGLE_RANGE));
                systemRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.musicModeSystemVolume / MusicService.maxSystemVolume) * ANGLE_RANGE));
                ringRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.musicModeRingVolume / MusicService.maxRingVolume) * ANGLE_RANGE));
                alarmRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.musicModeAlarmVolume / MusicService.maxAlarmVolume) * ANGLE_RANGE));
                notificationRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.musicModeNotificationVolume / MusicService.maxNotificationVolume) * ANGLE_RANGE));
                break;
            case OUTDOOR_MODE:
                musicRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.outdoorModeMusicVolume / MusicService.maxMusicVolume) * ANGLE_RANGE));
                voiceCallRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.outdoorModeCallVolume / MusicService.maxCallVolume) * ANGLE_RANGE));
                systemRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.outdoorModeSystemVolume / MusicService.maxSystemVolume) * ANGLE_RANGE));
                ringRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.outdoorModeRingVolume / MusicService.maxRingVolume) * ANGLE_RANGE));
                alarmRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.outdoorModeAlarmVolume / MusicService.maxAlarmVolume) * ANGLE_RANGE));
                notificationRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.outdoorModeNotificationVolume / MusicService.maxNotificationVolume) * ANGLE_RANGE));
                break;
            case MEETING_MODE:
                musicRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.meetingModeMusicVolume / MusicService.maxMusicVolume) * ANGLE_RANGE));
                voiceCallRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.meetingModeCallVolume / MusicService.maxCallVolume) * ANGLE_RANGE));
                systemRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.meetingModeSystemVolume / MusicService.maxSystemVolume) * ANGLE_RANGE));
                ringRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.meetingModeRingVolume / MusicService.maxRingVolume) * ANGLE_RANGE));
                alarmRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.meetingModeAlarmVolume / MusicService.maxAlarmVolume) * ANGLE_RANGE));
                notificationRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.meetingModeNotificationVolume / MusicService.maxNotificationVolume) * ANGLE_RANGE));
                break;
            case SLEEP_MODE:
                musicRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.sleepModeMusicVolume / MusicService.maxMusicVolume) * ANGLE_RANGE));
                voiceCallRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.sleepModeCallVolume / MusicService.maxCallVolume) * ANGLE_RANGE));
                systemRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.sleepModeSystemVolume / MusicService.maxSystemVolume) * ANGLE_RANGE));
                ringRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.sleepModeRingVolume / MusicService.maxRingVolume) * ANGLE_RANGE));
                alarmRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.sleepModeAlarmVolume / MusicService.maxAlarmVolume) * ANGLE_RANGE));
                notificationRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.sleepModeNotificationVolume / MusicService.maxNotificationVolume) * ANGLE_RANGE));
                break;
            case MUTE_MODE:
                musicRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.muteModeMusicVolume / MusicService.maxMusicVolume) * ANGLE_RANGE));
                voiceCallRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.muteModeCallVolume / MusicService.maxCallVolume) * ANGLE_RANGE));
                systemRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.muteModeSystemVolume / MusicService.maxSystemVolume) * ANGLE_RANGE));
                ringRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.muteModeRingVolume / MusicService.maxRingVolume) * ANGLE_RANGE));
                alarmRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.muteModeAlarmVolume / MusicService.maxAlarmVolume) * ANGLE_RANGE));
                notificationRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.muteModeNotificationVolume / MusicService.maxNotificationVolume) * ANGLE_RANGE));
                break;
        }
        // Runs for every mode value, so the level rings always end up matching the knobs.
        syncLevelDegrees();
    }

    /**
     * Sizes the spacer view to the status bar height reported by ScreenUtil. The layout params are
     * changed in place without requestLayout; this works because the method runs inside
     * onCreateView, before the first layout reads them.
     */
    public final void setStatusBarHeight() {
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        statusBar.getLayoutParams().height = statusBarHeight;
    }

    /**
     * Requests an immediate redraw of each knob; invalidate has to be called on the UI thread.
     */
    public final void invalidateRotats() {
        this.musicRotat.invalidate();
        this.voiceCallRotat.invalidate();
        this.systemRotat.invalidate();
        this.ringRotat.invalidate();
        this.alarmRotat.invalidate();
        this.notificationRotat.invalidate();
    }

    /**
     * postInvalidate queues each redraw on the UI thread, so this variant may be called from a
     * background thread.
     */
    public void postInvalidateRotats() {
        this.musicRotat.postInvalidate();
        this.voiceCallRotat.postInvalidate();
        this.systemRotat.postInvalidate();
        this.ringRotat.postInvalidate();
        this.alarmRotat.postInvalidate();
        this.notificationRotat.postInvalidate();
    }

    /**
     * Plays one short pulse as feedback for a knob change.
     */
    public void vibrate() {
        // Does nothing when no vibrator was obtained or when the static
        // BaseEqualizerFragment.vibrationEnabled flag is off.
        if (vibrator != null && BaseEqualizerFragment.vibrationEnabled) {
            // Pattern {0, 30} means no initial delay, then 30 ms of vibration; repeat index -1
            // plays the pattern once.
            vibrator.vibrate(new long[]{0, 30}, -1);
        }
    }

    /**
     * Finds the fragment stored under BaseEqualizerFragment's simple class name and asks it to
     * update its balance control. If the host is not a MainActivity, getActivity returns null,
     * findFragmentByTag finds nothing, or the fragment is not an EqualizerFragment, the resulting
     * cast or null exception is caught, so the refresh is skipped and the screen keeps running.
     */
    public final void refreshHostFragment() {
        try {
            ((EqualizerFragment) ((MainActivity) getActivity()).getSupportFragmentManager()
                    .findFragmentByTag(BaseEqualizerFragment.class.getSimpleName())).updateBalanceSeek();
        } catch (Exception e) {
            // The exception is only printed to standard error; nothing is retried and the caller
            // is not told.
            e.printStackTrace();
        }
    }
}
