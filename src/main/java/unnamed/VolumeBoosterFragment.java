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
     * Each value selects one set of per-mode fields and keys. SPORT_MODE maps to the musicMode*
     * fields and the USER_MUSIC_MODE_* keys.
     */
    static final int NORMAL_MODE = 0;
    static final int SPORT_MODE = 1;
    static final int OUTDOOR_MODE = 2;
    static final int MEETING_MODE = 3;
    static final int SLEEP_MODE = 4;
    static final int MUTE_MODE = 5;

    /**
     * Knob angles span 46 to 46 + 269 = 315 degrees: volume 0 sits at 46 and the maximum at 315.
     */
    private static final float SLIDER_MIN_DEGREE = 46.0f;
    private static final float ANGLE_RANGE = 269.0f;
    private static final float ARC_OFFSET = 45.0f;
    private static final float FULL_CIRCLE = 360.0f;

    /**
     * Selects which MusicService fields and preference keys every listener and the reset touch. It
     * is read at event time, so after a change the next slider event goes to the new mode.
     */
    public int mode = NORMAL_MODE;

    public ImageView backButton;
    public View statusBar;
    public TextView titleText;
    public ArcProgressView musicLevelBg;
    public ArcProgressView voiceCallLevelBg;
    public ArcProgressView systemLevelBg;
    public ArcProgressView ringLevelBg;
    public ArcProgressView alarmLevelBg;
    public ArcProgressView notificationLevelBg;
    public ArcProgressView musicLevel;
    public ArcProgressView voiceCallLevel;
    public ArcProgressView systemLevel;
    public ArcProgressView ringLevel;
    public ArcProgressView alarmLevel;
    public ArcProgressView notificationLevel;
    public RotatView musicRotat;
    public RotatView voiceCallRotat;
    public RotatView systemRotat;
    public RotatView ringRotat;
    public RotatView alarmRotat;
    public RotatView notificationRotat;
    public SharedPreferences prefs;
    public TextView resetButton;
    public Vibrator vibrator;

    /**
     * All six listeners share one split. onChange applies the value live (EqualizerState, the
     * mode's MusicService field, the level arc, a vibration), and onChangeFinished persists it for
     * the current mode. Keep the six in step when changing one.
     */
    public RotatView.RotatViewChangeListener musicChangeListener = new RotatView.RotatViewChangeListener() {
        @Override
        public void onChange(float degree) {
            // The cast truncates toward zero rather than rounding, so 14.9 becomes 14. The same
            // conversion is repeated in onChangeFinished, and both must stay identical or the live
            // value and the persisted value will differ.
            int volumeValue = (int) (musicRotat.getDeta_degree() * MusicService.musicMax);
            EqualizerState.setMusicVolume(volumeValue);
            // With a mode outside 0 to 5 no per-mode field is written, but EqualizerState and the
            // arc still change.
            switch (mode) {
                case NORMAL_MODE:
                    MusicService.normalMusicVolume = volumeValue;
                    break;
                case SPORT_MODE:
                    MusicService.musicModeMusicVolume = volumeValue;
                    break;
                case OUTDOOR_MODE:
                    MusicService.outdoorMusicVolume = volumeValue;
                    break;
                case MEETING_MODE:
                    MusicService.meetingMusicVolume = volumeValue;
                    break;
                case SLEEP_MODE:
                    MusicService.sleepMusicVolume = volumeValue;
                    break;
                case MUTE_MODE:
                    MusicService.muteMusicVolume = volumeValue;
                    break;
            }
            // The arc copies the knob's own angle, not the truncated volume, so while dragging it
            // can sit between volume steps. A later applyRotatDegrees recomputes the angle from
            // the stored integer step.
            musicLevel.setDegree(musicRotat.getDegree());
            vibrate();
        }

        @Override
        public void onChangeFinished(float degree) {
            // Recomputed from the knob instead of reused from onChange, so the stored value
            // matches what the knob shows at release. Persisting happens only here, once per
            // gesture, while onChange runs on every movement.
            int volumeValue = (int) (musicRotat.getDeta_degree() * MusicService.musicMax);
            switch (mode) {
                case NORMAL_MODE:
                    // commit() writes synchronously on the calling thread before returning.
                    // SPORT_MODE uses the USER_MUSIC_MODE_* keys. Each key string must match
                    // exactly the key used when the value is read back: a renamed key starts empty
                    // and the old value stays behind.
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
            // Only the music slider refreshes the host fragment on release; the other five sliders
            // do not.
            refreshHostFragment();
        }
    };

    public RotatView.RotatViewChangeListener voiceCallChangeListener = new RotatView.RotatViewChangeListener() {
        @Override
        public void onChange(float degree) {
            int volumeValue = (int) (voiceCallRotat.getDeta_degree() * MusicService.callMax);
            EqualizerState.setCallVolume(volumeValue);
            switch (mode) {
                case NORMAL_MODE:
                    MusicService.normalCallVolume = volumeValue;
                    break;
                case SPORT_MODE:
                    MusicService.musicModeCallVolume = volumeValue;
                    break;
                case OUTDOOR_MODE:
                    MusicService.outdoorCallVolume = volumeValue;
                    break;
                case MEETING_MODE:
                    MusicService.meetingCallVolume = volumeValue;
                    break;
                case SLEEP_MODE:
                    MusicService.sleepCallVolume = volumeValue;
                    break;
                case MUTE_MODE:
                    MusicService.muteCallVolume = volumeValue;
                    break;
            }
            voiceCallLevel.setDegree(voiceCallRotat.getDegree());
            vibrate();
        }

        @Override
        public void onChangeFinished(float degree) {
            int volumeValue = (int) (voiceCallRotat.getDeta_degree() * MusicService.callMax);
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
                default:
                    return;
            }
        }
    };

    public RotatView.RotatViewChangeListener systemChangeListener = new RotatView.RotatViewChangeListener() {
        @Override
        public void onChange(float degree) {
            int volumeValue = (int) (systemRotat.getDeta_degree() * MusicService.systemMax);
            EqualizerState.setSystemVolume(volumeValue);
            switch (mode) {
                case NORMAL_MODE:
                    MusicService.normalSystemVolume = volumeValue;
                    break;
                case SPORT_MODE:
                    MusicService.musicModeSystemVolume = volumeValue;
                    break;
                case OUTDOOR_MODE:
                    MusicService.outdoorSystemVolume = volumeValue;
                    break;
                case MEETING_MODE:
                    MusicService.meetingSystemVolume = volumeValue;
                    break;
                case SLEEP_MODE:
                    MusicService.sleepSystemVolume = volumeValue;
                    break;
                case MUTE_MODE:
                    MusicService.muteSystemVolume = volumeValue;
                    break;
            }
            systemLevel.setDegree(systemRotat.getDegree());
            vibrate();
        }

        @Override
        public void onChangeFinished(float degree) {
            int volumeValue = (int) (systemRotat.getDeta_degree() * MusicService.systemMax);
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

    public RotatView.RotatViewChangeListener ringChangeListener = new RotatView.RotatViewChangeListener() {
        @Override
        public void onChange(float degree) {
            int volumeValue = (int) (ringRotat.getDeta_degree() * MusicService.ringMax);
            EqualizerState.setRingVolume(volumeValue);
            switch (mode) {
                case NORMAL_MODE:
                    MusicService.normalRingVolume = volumeValue;
                    break;
                case SPORT_MODE:
                    MusicService.musicModeRingVolume = volumeValue;
                    break;
                case OUTDOOR_MODE:
                    MusicService.outdoorRingVolume = volumeValue;
                    break;
                case MEETING_MODE:
                    MusicService.meetingRingVolume = volumeValue;
                    break;
                case SLEEP_MODE:
                    MusicService.sleepRingVolume = volumeValue;
                    break;
                case MUTE_MODE:
                    MusicService.muteRingVolume = volumeValue;
                    break;
            }
            ringLevel.setDegree(ringRotat.getDegree());
            vibrate();
        }

        @Override
        public void onChangeFinished(float degree) {
            int volumeValue = (int) (ringRotat.getDeta_degree() * MusicService.ringMax);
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

    public RotatView.RotatViewChangeListener alarmChangeListener = new RotatView.RotatViewChangeListener() {
        @Override
        public void onChange(float degree) {
            int volumeValue = (int) (alarmRotat.getDeta_degree() * MusicService.alarmMax);
            EqualizerState.setAlarmVolume(volumeValue);
            switch (mode) {
                case NORMAL_MODE:
                    MusicService.normalAlarmVolume = volumeValue;
                    break;
                case SPORT_MODE:
                    MusicService.musicModeAlarmVolume = volumeValue;
                    break;
                case OUTDOOR_MODE:
                    MusicService.outdoorAlarmVolume = volumeValue;
                    break;
                case MEETING_MODE:
                    MusicService.meetingAlarmVolume = volumeValue;
                    break;
                case SLEEP_MODE:
                    MusicService.sleepAlarmVolume = volumeValue;
                    break;
                case MUTE_MODE:
                    MusicService.muteAlarmVolume = volumeValue;
                    break;
            }
            alarmLevel.setDegree(alarmRotat.getDegree());
            vibrate();
        }

        @Override
        public void onChangeFinished(float degree) {
            int volumeValue = (int) (alarmRotat.getDeta_degree() * MusicService.alarmMax);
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

    public RotatView.RotatViewChangeListener notificationChangeListener = new RotatView.RotatViewChangeListener() {
        @Override
        public void onChange(float degree) {
            int volumeValue = (int) (notificationRotat.getDeta_degree() * MusicService.notificationMax);
            EqualizerState.setNotificationVolume(volumeValue);
            switch (mode) {
                case NORMAL_MODE:
                    MusicService.normalNotificationVolume = volumeValue;
                    break;
                case SPORT_MODE:
                    MusicService.musicModeNotificationVolume = volumeValue;
                    break;
                case OUTDOOR_MODE:
                    MusicService.outdoorNotificationVolume = volumeValue;
                    break;
                case MEETING_MODE:
                    MusicService.meetingNotificationVolume = volumeValue;
                    break;
                case SLEEP_MODE:
                    MusicService.sleepNotificationVolume = volumeValue;
                    break;
                case MUTE_MODE:
                    MusicService.muteNotificationVolume = volumeValue;
                    break;
            }
            notificationLevel.setDegree(notificationRotat.getDegree());
            vibrate();
        }

        @Override
        public void onChangeFinished(float degree) {
            int volumeValue = (int) (notificationRotat.getDeta_degree() * MusicService.notificationMax);
            switch (mode) {
                case NORMAL_MODE:
                    // The spelling NOFICATION is part of the stored key and is used the same way
                    // in applyModeDefaults. Both places must stay in step.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be assigned before any listener can fire, since every onChangeFinished writes
        // through prefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());

        View view = inflater.inflate(R.layout.demer_bass_activity_volume, container, false);
        // Order matters: initViews and bindListeners dereference the fields set here. An id
        // missing from the layout leaves its field null, and the first call on it fails.
        bindViews(view);
        initViews();
        bindListeners();
        onViewsBound();
        return view;
    }

    public final void onViewsBound() {
    }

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

    public final void initViews() {
        // vibrate() checks for null, so without a vibrator service the knobs simply give no
        // pulses.
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        this.titleText.setText(getResources().getString(R.string.volume_booster));
        this.musicLevelBg.setImageResource(R.drawable.demer_bass_pbb_bg);
        // 360 draws the background arc as a full ring behind the level arc.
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
        this.musicRotat.setArc(45);
        // Starting angle only. applyRotatDegrees at the end of this method overwrites it with the
        // current mode's stored volume, which maps to 46 or more.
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
        this.musicLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.voiceCallLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.systemLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.ringLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.alarmLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        this.notificationLevel.setImageResource(R.drawable.demer_bass_pbb_on);
        // Runs after the level arcs have their images and before bindListeners attaches the change
        // listeners.
        applyRotatDegrees();
        // The height is changed on the layout params without a layout request. This takes effect
        // because the view has not been laid out yet during onCreateView.
        setStatusBarHeight();
    }

    public final void bindListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.backBtn) {
                    FragmentActivity parentActivity = getActivity();
                    // Navigation happens only when hosted by MainActivity; otherwise the back
                    // button does nothing.
                    if (parentActivity != null && (parentActivity instanceof MainActivity)) {
                        ((MainActivity) parentActivity).setCurrentPage(MainActivity.lastPage);
                    }
                } else if (id == R.id.tv_reset) {
                    // Resets only the current mode; the other five modes keep their values.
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

    public final void applyModeDefaults() {
        // Restore per-scene volume defaults.
        switch (mode) {
            // Each target is written to three places in a fixed order: the MusicService field, the
            // preference, then EqualizerState. EqualizerState reads the field back, so the field
            // must be assigned first.
            case NORMAL_MODE:
                // Multiply first, then divide, all in integers, so percentages of small maxima
                // truncate. With max 15, 50% gives 750/100 = 7 and 15% gives 225/100 = 2. Dividing
                // first (15/100 = 0) would zero every value.
                MusicService.normalMusicVolume = (MusicService.musicMax * 50) / 100;
                prefs.edit().putInt("USER_NORMAL_MODE_MUSIC_VOLUME_KEY", (MusicService.musicMax * 50) / 100).commit();
                EqualizerState.setMusicVolume((int) MusicService.normalMusicVolume);
                MusicService.normalCallVolume = (MusicService.callMax * 50) / 100;
                prefs.edit().putInt("USER_NORMAL_MODE_CALL_VOLUME_KEY", (MusicService.callMax * 50) / 100).commit();
                EqualizerState.setCallVolume((int) MusicService.normalCallVolume);
                MusicService.normalSystemVolume = (MusicService.systemMax * 50) / 100;
                prefs.edit().putInt("USER_NORMAL_MODE_SYSTEM_VOLUME_KEY", (MusicService.systemMax * 50) / 100).commit();
                EqualizerState.setSystemVolume((int) MusicService.normalSystemVolume);
                MusicService.normalNotificationVolume = (MusicService.notificationMax * 50) / 100;
                prefs.edit().putInt("USER_NORMAL_MODE_NOFICATION_VOLUME_KEY", (MusicService.notificationMax * 50) / 100).commit();
                EqualizerState.setNotificationVolume((int) MusicService.normalNotificationVolume);
                MusicService.normalRingVolume = (MusicService.ringMax * 50) / 100;
                prefs.edit().putInt("USER_NORMAL_MODE_RING_VOLUME_KEY", (MusicService.ringMax * 50) / 100).commit();
                EqualizerState.setRingVolume((int) MusicService.normalRingVolume);
                MusicService.normalAlarmVolume = (MusicService.alarmMax * 50) / 100;
                prefs.edit().putInt("USER_NORMAL_MODE_ALARM_VOLUME_KEY", (MusicService.alarmMax * 50) / 100).commit();
                EqualizerState.setAlarmVolume((int) MusicService.normalAlarmVolume);
                break;
            case SPORT_MODE:
                MusicService.musicModeMusicVolume = (MusicService.musicMax * 70) / 100;
                prefs.edit().putInt("USER_MUSIC_MODE_MUSIC_VOLUME_KEY", (MusicService.musicMax * 70) / 100).commit();
                EqualizerState.setMusicVolume((int) MusicService.musicModeMusicVolume);
                MusicService.musicModeCallVolume = (MusicService.callMax * 50) / 100;
                prefs.edit().putInt("USER_MUSIC_MODE_CALL_VOLUME_KEY", (MusicService.callMax * 50) / 100).commit();
                EqualizerState.setCallVolume((int) MusicService.musicModeCallVolume);
                MusicService.musicModeSystemVolume = (MusicService.systemMax * 15) / 100;
                prefs.edit().putInt("USER_MUSIC_MODE_SYSTEM_VOLUME_KEY", (MusicService.systemMax * 15) / 100).commit();
                EqualizerState.setSystemVolume((int) MusicService.musicModeSystemVolume);
                MusicService.musicModeNotificationVolume = (MusicService.notificationMax * 15) / 100;
                prefs.edit().putInt("USER_MUSIC_MODE_NOFICATION_VOLUME_KEY", (MusicService.notificationMax * 15) / 100).commit();
                EqualizerState.setNotificationVolume((int) MusicService.musicModeNotificationVolume);
                MusicService.musicModeRingVolume = (MusicService.ringMax * 45) / 100;
                prefs.edit().putInt("USER_MUSIC_MODE_RING_VOLUME_KEY", (MusicService.ringMax * 45) / 100).commit();
                EqualizerState.setRingVolume((int) MusicService.musicModeRingVolume);
                MusicService.musicModeAlarmVolume = (MusicService.alarmMax * 45) / 100;
                prefs.edit().putInt("USER_MUSIC_MODE_ALARM_VOLUME_KEY", (MusicService.alarmMax * 45) / 100).commit();
                EqualizerState.setAlarmVolume((int) MusicService.musicModeAlarmVolume);
                break;
            case OUTDOOR_MODE:
                MusicService.outdoorMusicVolume = (MusicService.musicMax * 85) / 100;
                prefs.edit().putInt("USER_OUTDOOR_MODE_MUSIC_VOLUME_KEY", (MusicService.musicMax * 85) / 100).commit();
                EqualizerState.setMusicVolume((int) MusicService.outdoorMusicVolume);
                MusicService.outdoorCallVolume = (MusicService.callMax * 75) / 100;
                prefs.edit().putInt("USER_OUTDOOR_MODE_CALL_VOLUME_KEY", (MusicService.callMax * 75) / 100).commit();
                EqualizerState.setCallVolume((int) MusicService.outdoorCallVolume);
                MusicService.outdoorSystemVolume = (MusicService.systemMax * 70) / 100;
                prefs.edit().putInt("USER_OUTDOOR_MODE_SYSTEM_VOLUME_KEY", (MusicService.systemMax * 70) / 100).commit();
                EqualizerState.setSystemVolume((int) MusicService.outdoorSystemVolume);
                MusicService.outdoorNotificationVolume = (MusicService.notificationMax * 70) / 100;
                prefs.edit().putInt("USER_OUTDOOR_MODE_NOFICATION_VOLUME_KEY", (MusicService.notificationMax * 70) / 100).commit();
                EqualizerState.setNotificationVolume((int) MusicService.outdoorNotificationVolume);
                MusicService.outdoorRingVolume = (MusicService.ringMax * 70) / 100;
                prefs.edit().putInt("USER_OUTDOOR_MODE_RING_VOLUME_KEY", (MusicService.ringMax * 70) / 100).commit();
                EqualizerState.setRingVolume((int) MusicService.outdoorRingVolume);
                MusicService.outdoorAlarmVolume = (MusicService.alarmMax * 70) / 100;
                prefs.edit().putInt("USER_OUTDOOR_MODE_ALARM_VOLUME_KEY", (MusicService.alarmMax * 70) / 100).commit();
                EqualizerState.setAlarmVolume((int) MusicService.outdoorAlarmVolume);
                break;
            case MEETING_MODE:
                MusicService.meetingMusicVolume = (MusicService.musicMax * 15) / 100;
                prefs.edit().putInt("USER_MEETING_MODE_MUSIC_VOLUME_KEY", (MusicService.musicMax * 15) / 100).commit();
                EqualizerState.setMusicVolume((int) MusicService.meetingMusicVolume);
                MusicService.meetingCallVolume = (MusicService.callMax * 20) / 100;
                prefs.edit().putInt("USER_MEETING_MODE_CALL_VOLUME_KEY", (MusicService.callMax * 20) / 100).commit();
                EqualizerState.setCallVolume((int) MusicService.meetingCallVolume);
                MusicService.meetingSystemVolume = (MusicService.systemMax * 0) / 100;
                prefs.edit().putInt("USER_MEETING_MODE_SYSTEM_VOLUME_KEY", (MusicService.systemMax * 0) / 100).commit();
                EqualizerState.setSystemVolume((int) MusicService.meetingSystemVolume);
                MusicService.meetingNotificationVolume = (MusicService.notificationMax * 0) / 100;
                prefs.edit().putInt("USER_MEETING_MODE_NOFICATION_VOLUME_KEY", (MusicService.notificationMax * 0) / 100).commit();
                EqualizerState.setNotificationVolume((int) MusicService.meetingNotificationVolume);
                MusicService.meetingRingVolume = (MusicService.ringMax * 20) / 100;
                prefs.edit().putInt("USER_MEETING_MODE_RING_VOLUME_KEY", (MusicService.ringMax * 20) / 100).commit();
                EqualizerState.setRingVolume((int) MusicService.meetingRingVolume);
                MusicService.meetingAlarmVolume = (MusicService.alarmMax * 0) / 100;
                prefs.edit().putInt("USER_MEETING_MODE_ALARM_VOLUME_KEY", (MusicService.alarmMax * 0) / 100).commit();
                EqualizerState.setAlarmVolume((int) MusicService.meetingAlarmVolume);
                break;
            case SLEEP_MODE:
                MusicService.sleepMusicVolume = (MusicService.musicMax * 5) / 100;
                prefs.edit().putInt("USER_SLEEP_MODE_MUSIC_VOLUME_KEY", (MusicService.musicMax * 5) / 100).commit();
                EqualizerState.setMusicVolume((int) MusicService.sleepMusicVolume);
                MusicService.sleepCallVolume = (MusicService.callMax * 20) / 100;
                prefs.edit().putInt("USER_SLEEP_MODE_CALL_VOLUME_KEY", (MusicService.callMax * 20) / 100).commit();
                EqualizerState.setCallVolume((int) MusicService.sleepCallVolume);
                MusicService.sleepSystemVolume = (MusicService.systemMax * 0) / 100;
                prefs.edit().putInt("USER_SLEEP_MODE_SYSTEM_VOLUME_KEY", (MusicService.systemMax * 0) / 100).commit();
                EqualizerState.setSystemVolume((int) MusicService.sleepSystemVolume);
                MusicService.sleepNotificationVolume = (MusicService.notificationMax * 0) / 100;
                prefs.edit().putInt("USER_SLEEP_MODE_NOFICATION_VOLUME_KEY", (MusicService.notificationMax * 0) / 100).commit();
                EqualizerState.setNotificationVolume((int) MusicService.sleepNotificationVolume);
                MusicService.sleepRingVolume = (MusicService.ringMax * 5) / 100;
                prefs.edit().putInt("USER_SLEEP_MODE_RING_VOLUME_KEY", (MusicService.ringMax * 5) / 100).commit();
                EqualizerState.setRingVolume((int) MusicService.sleepRingVolume);
                MusicService.sleepAlarmVolume = (MusicService.alarmMax * 50) / 100;
                prefs.edit().putInt("USER_SLEEP_MODE_ALARM_VOLUME_KEY", (MusicService.alarmMax * 50) / 100).commit();
                EqualizerState.setAlarmVolume((int) MusicService.sleepAlarmVolume);
                break;
            case MUTE_MODE:
                MusicService.muteMusicVolume = (MusicService.musicMax * 0) / 100;
                prefs.edit().putInt("USER_MUTE_MODE_MUSIC_VOLUME_KEY", (MusicService.musicMax * 0) / 100).commit();
                EqualizerState.setMusicVolume((int) MusicService.muteMusicVolume);
                MusicService.muteCallVolume = (MusicService.callMax * 20) / 100;
                prefs.edit().putInt("USER_MUTE_MODE_CALL_VOLUME_KEY", (MusicService.callMax * 20) / 100).commit();
                EqualizerState.setCallVolume((int) MusicService.muteCallVolume);
                MusicService.muteSystemVolume = (MusicService.systemMax * 0) / 100;
                prefs.edit().putInt("USER_MUTE_MODE_SYSTEM_VOLUME_KEY", (MusicService.systemMax * 0) / 100).commit();
                EqualizerState.setSystemVolume((int) MusicService.muteSystemVolume);
                MusicService.muteNotificationVolume = (MusicService.notificationMax * 0) / 100;
                prefs.edit().putInt("USER_MUTE_MODE_NOFICATION_VOLUME_KEY", (MusicService.notificationMax * 0) / 100).commit();
                EqualizerState.setNotificationVolume((int) MusicService.muteNotificationVolume);
                MusicService.muteRingVolume = (MusicService.ringMax * 0) / 100;
                prefs.edit().putInt("USER_MUTE_MODE_RING_VOLUME_KEY", (MusicService.ringMax * 0) / 100).commit();
                EqualizerState.setRingVolume((int) MusicService.muteRingVolume);
                MusicService.muteAlarmVolume = (MusicService.alarmMax * 0) / 100;
                prefs.edit().putInt("USER_MUTE_MODE_ALARM_VOLUME_KEY", (MusicService.alarmMax * 0) / 100).commit();
                EqualizerState.setAlarmVolume((int) MusicService.muteAlarmVolume);
                break;
        }
        // Must follow the assignments above because applyRotatDegrees reads the MusicService
        // fields. The invalidate calls afterwards make the knobs redraw at the new angles. With a
        // mode outside 0 to 5 nothing above is written, yet the knobs are still re-synced and the
        // host refreshed.
        applyRotatDegrees();
        invalidateRotats();
        refreshHostFragment();
    }

    /**
     * Copies each knob's current angle onto its level arc, re-aligning them after angles are set
     * in code.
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
     * Sets every knob from the current mode's MusicService fields, then aligns the level arcs.
     * Changing mode alone does not move the knobs; this must be called afterwards. With a mode
     * outside 0 to 5 the knobs keep their angles.
     */
    public void applyRotatDegrees() {
        switch (mode) {
            case NORMAL_MODE:
                // Maps a stored volume to a knob angle: degree = 46 + (volume / max) * 269. Zero
                // sits at 46 and full volume at 315. With max 15 and volume 7, 7/15 * 269 ≈ 125.5,
                // which gives about 171.5. The division is floating point because the stored
                // volume is not an int, so the ratio keeps its fraction instead of dropping to 0.
                // Every max must be positive for the angle to mean anything.
                musicRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.normalMusicVolume / MusicService.musicMax) * ANGLE_RANGE));
                voiceCallRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.normalCallVolume / MusicService.callMax) * ANGLE_RANGE));
                systemRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.normalSystemVolume / MusicService.systemMax) * ANGLE_RANGE));
                ringRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.normalRingVolume / MusicService.ringMax) * ANGLE_RANGE));
                alarmRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.normalAlarmVolume / MusicService.alarmMax) * ANGLE_RANGE));
                notificationRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.normalNotificationVolume / MusicService.notificationMax) * ANGLE_RANGE));
                break;
            case SPORT_MODE:
                musicRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.musicModeMusicVolume / MusicService.musicMax) * ANGLE_RANGE));
                voiceCallRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.musicModeCallVolume / MusicService.callMax) * ANGLE_RANGE));
                systemRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.musicModeSystemVolume / MusicService.systemMax) * ANGLE_RANGE));
                ringRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.musicModeRingVolume / MusicService.ringMax) * ANGLE_RANGE));
                alarmRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.musicModeAlarmVolume / MusicService.alarmMax) * ANGLE_RANGE));
                notificationRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.musicModeNotificationVolume / MusicService.notificationMax) * ANGLE_RANGE));
                break;
            case OUTDOOR_MODE:
                musicRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.outdoorMusicVolume / MusicService.musicMax) * ANGLE_RANGE));
                voiceCallRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.outdoorCallVolume / MusicService.callMax) * ANGLE_RANGE));
                systemRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.outdoorSystemVolume / MusicService.systemMax) * ANGLE_RANGE));
                ringRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.outdoorRingVolume / MusicService.ringMax) * ANGLE_RANGE));
                alarmRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.outdoorAlarmVolume / MusicService.alarmMax) * ANGLE_RANGE));
                notificationRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.outdoorNotificationVolume / MusicService.notificationMax) * ANGLE_RANGE));
                break;
            case MEETING_MODE:
                musicRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.meetingMusicVolume / MusicService.musicMax) * ANGLE_RANGE));
                voiceCallRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.meetingCallVolume / MusicService.callMax) * ANGLE_RANGE));
                systemRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.meetingSystemVolume / MusicService.systemMax) * ANGLE_RANGE));
                ringRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.meetingRingVolume / MusicService.ringMax) * ANGLE_RANGE));
                alarmRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.meetingAlarmVolume / MusicService.alarmMax) * ANGLE_RANGE));
                notificationRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.meetingNotificationVolume / MusicService.notificationMax) * ANGLE_RANGE));
                break;
            case SLEEP_MODE:
                musicRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.sleepMusicVolume / MusicService.musicMax) * ANGLE_RANGE));
                voiceCallRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.sleepCallVolume / MusicService.callMax) * ANGLE_RANGE));
                systemRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.sleepSystemVolume / MusicService.systemMax) * ANGLE_RANGE));
                ringRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.sleepRingVolume / MusicService.ringMax) * ANGLE_RANGE));
                alarmRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.sleepAlarmVolume / MusicService.alarmMax) * ANGLE_RANGE));
                notificationRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.sleepNotificationVolume / MusicService.notificationMax) * ANGLE_RANGE));
                break;
            case MUTE_MODE:
                musicRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.muteMusicVolume / MusicService.musicMax) * ANGLE_RANGE));
                voiceCallRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.muteCallVolume / MusicService.callMax) * ANGLE_RANGE));
                systemRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.muteSystemVolume / MusicService.systemMax) * ANGLE_RANGE));
                ringRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.muteRingVolume / MusicService.ringMax) * ANGLE_RANGE));
                alarmRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.muteAlarmVolume / MusicService.alarmMax) * ANGLE_RANGE));
                notificationRotat.setDegree(SLIDER_MIN_DEGREE + ((MusicService.muteNotificationVolume / MusicService.notificationMax) * ANGLE_RANGE));
                break;
        }
        syncLevelDegrees();
    }

    public final void setStatusBarHeight() {
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        statusBar.getLayoutParams().height = statusBarHeight;
    }

    /**
     * invalidate must be called on the UI thread.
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
     * postInvalidate schedules the redraw through the view's message queue, so unlike
     * invalidateRotats this may be called from a thread other than the UI thread.
     */
    public void postInvalidateRotats() {
        this.musicRotat.postInvalidate();
        this.voiceCallRotat.postInvalidate();
        this.systemRotat.postInvalidate();
        this.ringRotat.postInvalidate();
        this.alarmRotat.postInvalidate();
        this.notificationRotat.postInvalidate();
    }

    public void vibrate() {
        if (vibrator != null && BaseEqualizerFragment.vibrateEnabled) {
            // Pattern {0, 30} starts at once and vibrates for 30 ms; repeat index -1 plays it
            // once. This runs on every onChange, so dragging a knob gives one pulse per callback.
            vibrator.vibrate(new long[]{0, 30}, -1);
        }
    }

    public final void refreshHostFragment() {
        // Any failure is caught and only printed, so the refresh is skipped without notice. That
        // covers no MainActivity, no fragment under that tag, or a fragment of another type. The
        // tag is BaseEqualizerFragment's simple name, while the cast is to EqualizerFragment.
        try {
            ((EqualizerFragment) ((MainActivity) getActivity()).getSupportFragmentManager()
                    .findFragmentByTag(BaseEqualizerFragment.class.getSimpleName())).updateBalanceSeek();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
