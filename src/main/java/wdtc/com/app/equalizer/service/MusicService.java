/*
 * Fills every static field through load, from AudioManager's stream maxima and the default
 * SharedPreferences. Each mode volume is looked up under a key built from the mode and stream
 * names; when the key is absent, the preset percentage of that stream's maximum is used instead.
 * load overwrites every field, so calling it again discards edits that were made to the fields but
 * not saved.
 */
package wdtc.com.app.equalizer.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

/**
 * The volume state behind the equalizer, the booster and VolumeActivity: each stream's maximum
 * and, for each of the six modes, the volume of each stream. The screens read and write these
 * fields directly; load fills them once, before any screen reads them.
 */
public class MusicService {
    /**
     * Maximum volume steps per stream as AudioManager reports them; the mode volumes count in
     * these same steps.
     */
    public static int maxMusicVolume, maxCallVolume, maxSystemVolume, maxRingVolume, maxAlarmVolume, maxNotificationVolume;
    /**
     * Mode volumes are floats, but load stores only whole numbers; VolumeApplier truncates them
     * when it applies a mode.
     */
    public static float normalModeMusicVolume, normalModeCallVolume, normalModeSystemVolume, normalModeRingVolume, normalModeAlarmVolume, normalModeNotificationVolume;
    public static float musicModeMusicVolume, musicModeCallVolume, musicModeSystemVolume, musicModeRingVolume, musicModeAlarmVolume, musicModeNotificationVolume;
    public static float outdoorModeMusicVolume, outdoorModeCallVolume, outdoorModeSystemVolume, outdoorModeRingVolume, outdoorModeAlarmVolume, outdoorModeNotificationVolume;
    public static float meetingModeMusicVolume, meetingModeCallVolume, meetingModeSystemVolume, meetingModeRingVolume, meetingModeAlarmVolume, meetingModeNotificationVolume;
    public static float sleepModeMusicVolume, sleepModeCallVolume, sleepModeSystemVolume, sleepModeRingVolume, sleepModeAlarmVolume, sleepModeNotificationVolume;
    public static float muteModeMusicVolume, muteModeCallVolume, muteModeSystemVolume, muteModeRingVolume, muteModeAlarmVolume, muteModeNotificationVolume;
    public static String currentPresetName;

    /**
     * Also used by VolumeApplier.markModeChanged, which writes the name back under this key.
     */
    public static final String PRESET_NAME_KEY = "CURRENT_PRESET_NAME_KEY";

    /**
     * Reads the stream maxima from the device and each mode's volumes from the keys the screens
     * save under. A volume never saved is the mode's preset, the percentage of the maximum that
     * VolumeActivity.resetVolumes restores.
     */
    public static void load(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxMusicVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        maxCallVolume = audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        maxSystemVolume = audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        maxRingVolume = audio.getStreamMaxVolume(AudioManager.STREAM_RING);
        maxAlarmVolume = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        maxNotificationVolume = audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        // The same default preferences file that VolumeApplier.markModeChanged writes to.
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        // Stays null until some preset name has been saved.
        currentPresetName = p.getString(PRESET_NAME_KEY, null);

        // Normal mode presets every stream at half: a music maximum of 15 gives 15 * 50 / 100 = 7.
        normalModeMusicVolume = read(p, "NORMAL", "MUSIC", maxMusicVolume, 50);
        normalModeCallVolume = read(p, "NORMAL", "CALL", maxCallVolume, 50);
        normalModeSystemVolume = read(p, "NORMAL", "SYSTEM", maxSystemVolume, 50);
        normalModeRingVolume = read(p, "NORMAL", "RING", maxRingVolume, 50);
        normalModeAlarmVolume = read(p, "NORMAL", "ALARM", maxAlarmVolume, 50);
        // The key part NOFICATION must match the spelling the writer uses exactly, or the preset
        // is used instead.
        normalModeNotificationVolume = read(p, "NORMAL", "NOFICATION", maxNotificationVolume, 50);

        musicModeMusicVolume = read(p, "MUSIC", "MUSIC", maxMusicVolume, 70);
        musicModeCallVolume = read(p, "MUSIC", "CALL", maxCallVolume, 50);
        musicModeSystemVolume = read(p, "MUSIC", "SYSTEM", maxSystemVolume, 15);
        musicModeRingVolume = read(p, "MUSIC", "RING", maxRingVolume, 45);
        musicModeAlarmVolume = read(p, "MUSIC", "ALARM", maxAlarmVolume, 45);
        musicModeNotificationVolume = read(p, "MUSIC", "NOFICATION", maxNotificationVolume, 15);

        outdoorModeMusicVolume = read(p, "OUTDOOR", "MUSIC", maxMusicVolume, 85);
        outdoorModeCallVolume = read(p, "OUTDOOR", "CALL", maxCallVolume, 75);
        outdoorModeSystemVolume = read(p, "OUTDOOR", "SYSTEM", maxSystemVolume, 70);
        outdoorModeRingVolume = read(p, "OUTDOOR", "RING", maxRingVolume, 70);
        outdoorModeAlarmVolume = read(p, "OUTDOOR", "ALARM", maxAlarmVolume, 70);
        outdoorModeNotificationVolume = read(p, "OUTDOOR", "NOFICATION", maxNotificationVolume, 70);

        meetingModeMusicVolume = read(p, "MEETING", "MUSIC", maxMusicVolume, 15);
        meetingModeCallVolume = read(p, "MEETING", "CALL", maxCallVolume, 20);
        // A preset of 0 gives 0 whatever the maximum, so meeting mode silences system, alarm and
        // notification until other values are saved.
        meetingModeSystemVolume = read(p, "MEETING", "SYSTEM", maxSystemVolume, 0);
        meetingModeRingVolume = read(p, "MEETING", "RING", maxRingVolume, 20);
        meetingModeAlarmVolume = read(p, "MEETING", "ALARM", maxAlarmVolume, 0);
        meetingModeNotificationVolume = read(p, "MEETING", "NOFICATION", maxNotificationVolume, 0);

        sleepModeMusicVolume = read(p, "SLEEP", "MUSIC", maxMusicVolume, 5);
        sleepModeCallVolume = read(p, "SLEEP", "CALL", maxCallVolume, 20);
        sleepModeSystemVolume = read(p, "SLEEP", "SYSTEM", maxSystemVolume, 0);
        sleepModeRingVolume = read(p, "SLEEP", "RING", maxRingVolume, 5);
        sleepModeAlarmVolume = read(p, "SLEEP", "ALARM", maxAlarmVolume, 50);
        sleepModeNotificationVolume = read(p, "SLEEP", "NOFICATION", maxNotificationVolume, 0);

        muteModeMusicVolume = read(p, "MUTE", "MUSIC", maxMusicVolume, 0);
        muteModeCallVolume = read(p, "MUTE", "CALL", maxCallVolume, 20);
        muteModeSystemVolume = read(p, "MUTE", "SYSTEM", maxSystemVolume, 0);
        muteModeRingVolume = read(p, "MUTE", "RING", maxRingVolume, 0);
        muteModeAlarmVolume = read(p, "MUTE", "ALARM", maxAlarmVolume, 0);
        muteModeNotificationVolume = read(p, "MUTE", "NOFICATION", maxNotificationVolume, 0);
    }

    private static float read(SharedPreferences p, String mode, String stream, int max, int presetPercent) {
        // Builds keys such as USER_MUSIC_MODE_RING_VOLUME_KEY. Multiplying before dividing floors
        // only once: 45 percent of 7 is 315 / 100 = 3. A value stored under the key as a type
        // other than int makes getInt throw ClassCastException.
        return p.getInt("USER_" + mode + "_MODE_" + stream + "_VOLUME_KEY", (max * presetPercent) / 100);
    }
}
