/*
 * All state lives in static fields, so one set of effects and one mode value serve the whole
 * process. Volume setters write straight to AudioManager; the mode methods copy one mode's six
 * MusicService volumes onto the streams and record which mode that was; the effect accessors build
 * each effect on first use. init must run first, since audioManager and context are assigned only
 * there and every other method relies on one of them.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.preference.PreferenceManager;

import wdtc.com.app.equalizer.service.MusicService;

/**
 * Applies the screens' settings to the device: stream volumes through AudioManager, and the
 * Equalizer, BassBoost and Virtualizer on the output mix (session 0). The start hands it the
 * application context once through init.
 */
public final class VolumeApplier {
    private static Context context;
    private static AudioManager audioManager;
    private static Equalizer equalizer;
    private static BassBoost bassBoost;
    private static Virtualizer virtualizer;
    /**
     * Shared switch for all three effects; an effect built later starts in this state, so
     * switching off before the equalizer exists still leaves it off once built.
     */
    private static boolean enabled = true;
    /**
     * Starts at -1 and changes only in applyMode and clearAllModes.
     */
    private static int baseMode = -1;

    private VolumeApplier() {
    }

    public static void init(Context appContext) {
        context = appContext;
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    private static void setStream(int stream, int volume) {
        // Flags 0 asks for neither the volume panel nor a feedback sound; the volume is in the
        // stream's own steps, from 0 up to its maximum.
        audioManager.setStreamVolume(stream, volume, 0);
    }

    public static void setMusicVolume(int volume) {
        setStream(AudioManager.STREAM_MUSIC, volume);
    }

    public static void setCallVolume(int volume) {
        setStream(AudioManager.STREAM_VOICE_CALL, volume);
    }

    public static void setSystemVolume(int volume) {
        setStream(AudioManager.STREAM_SYSTEM, volume);
    }

    public static void setRingVolume(int volume) {
        setStream(AudioManager.STREAM_RING, volume);
    }

    public static void setAlarmVolume(int volume) {
        setStream(AudioManager.STREAM_ALARM, volume);
    }

    public static void setNotificationVolume(int volume) {
        setStream(AudioManager.STREAM_NOTIFICATION, volume);
    }

    /** The balance seekbar is the music stream's volume. */
    public static int getBalanceLevel() {
        // Reads the live device value, so changes made outside this class show up here too.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setBalanceLevel(int level) {
        setMusicVolume(level);
    }

    private static void applyMode(int mode, float music, float call, float system, float ring, float alarm, float notification) {
        // Each float is truncated toward zero, so a stored 7.9 sets step 7. baseMode changes only
        // after all six calls return, so if one throws it keeps its old value.
        setMusicVolume((int) music);
        setCallVolume((int) call);
        setSystemVolume((int) system);
        setRingVolume((int) ring);
        setAlarmVolume((int) alarm);
        setNotificationVolume((int) notification);
        baseMode = mode;
    }

    public static void applyNormalMode() {
        // The MusicService fields are read at call time, so edits the screens make to them take
        // effect on the next apply.
        applyMode(0, MusicService.normalModeMusicVolume, MusicService.normalModeCallVolume, MusicService.normalModeSystemVolume,
                MusicService.normalModeRingVolume, MusicService.normalModeAlarmVolume, MusicService.normalModeNotificationVolume);
    }

    public static void applyMusicMode() {
        applyMode(1, MusicService.musicModeMusicVolume, MusicService.musicModeCallVolume, MusicService.musicModeSystemVolume,
                MusicService.musicModeRingVolume, MusicService.musicModeAlarmVolume, MusicService.musicModeNotificationVolume);
    }

    public static void applyOutdoorMode() {
        applyMode(2, MusicService.outdoorModeMusicVolume, MusicService.outdoorModeCallVolume, MusicService.outdoorModeSystemVolume,
                MusicService.outdoorModeRingVolume, MusicService.outdoorModeAlarmVolume, MusicService.outdoorModeNotificationVolume);
    }

    public static void applyMeetingMode() {
        applyMode(3, MusicService.meetingModeMusicVolume, MusicService.meetingModeCallVolume, MusicService.meetingModeSystemVolume,
                MusicService.meetingModeRingVolume, MusicService.meetingModeAlarmVolume, MusicService.meetingModeNotificationVolume);
    }

    public static void applySleepMode() {
        applyMode(4, MusicService.sleepModeMusicVolume, MusicService.sleepModeCallVolume, MusicService.sleepModeSystemVolume,
                MusicService.sleepModeRingVolume, MusicService.sleepModeAlarmVolume, MusicService.sleepModeNotificationVolume);
    }

    public static void applyMuteMode() {
        // The mode numbers 0 to 5 follow the order normal, music, outdoor, meeting, sleep, mute.
        applyMode(5, MusicService.muteModeMusicVolume, MusicService.muteModeCallVolume, MusicService.muteModeSystemVolume,
                MusicService.muteModeRingVolume, MusicService.muteModeAlarmVolume, MusicService.muteModeNotificationVolume);
    }

    /** The mode last applied, 0 to 5, or -1 while none is. */
    public static int getBaseMode() {
        return baseMode;
    }

    public static void clearAllModes(boolean clear) {
        // False changes nothing; true resets only baseMode and leaves the device volumes as they
        // are.
        if (clear) {
            baseMode = -1;
        }
    }

    /** Keeps the current preset's name, so the equalizer selects it again when next built. */
    public static void markModeChanged(boolean changed) {
        if (changed) {
            // commit writes synchronously; putString with a null name, as when none was ever
            // saved, removes the key.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(MusicService.PRESET_NAME_KEY, MusicService.currentPresetName).commit();
        }
    }

    private static Equalizer equalizer() {
        if (equalizer == null) {
            // The effects start flat.
            equalizer = new Equalizer(0, 0);
            // Covers bands 0 to 4, the same range the band methods take.
            for (short band = 0; band < 5; band++) {
                equalizer.setBandLevel(band, (short) 0);
            }
            equalizer.setEnabled(enabled);
        }
        return equalizer;
    }

    private static BassBoost bassBoost() {
        if (bassBoost == null) {
            bassBoost = new BassBoost(0, 0);
            bassBoost.setStrength((short) 0);
            bassBoost.setEnabled(enabled);
        }
        return bassBoost;
    }

    private static Virtualizer virtualizer() {
        if (virtualizer == null) {
            virtualizer = new Virtualizer(0, 0);
            virtualizer.setStrength((short) 0);
            virtualizer.setEnabled(enabled);
        }
        return virtualizer;
    }

    /** The level of band 0 to 4 in dB, -15 to 15; the effect takes millibels. */
    public static void setBandLevel(int band, int level) {
        // Multiplying by 100 turns dB into millibels: 12 gives 1200 and -15 gives -1500, well
        // within a short.
        equalizer().setBandLevel((short) band, (short) (level * 100));
    }

    public static int getBandLevel(int band) {
        // Integer division truncates toward zero, so a device level of -1550 reads back as -15 and
        // 1299 reads back as 12.
        return equalizer().getBandLevel((short) band) / 100;
    }

    /** Strength 0 to 1000. */
    public static void setBassLevel(int level) {
        bassBoost().setStrength((short) level);
    }

    public static int getBassLevel() {
        // Reports the strength the effect holds, which may be rounded from the value that was set.
        return bassBoost().getRoundedStrength();
    }

    public static void setThreeDLevel(int level) {
        // Takes the same 0 to 1000 strength range as the bass boost.
        virtualizer().setStrength((short) level);
    }

    public static int getThreeDLevel() {
        return virtualizer().getRoundedStrength();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** Switches the equalizer, bass boost and virtualizer on or off together. */
    public static void setEnabled(boolean on) {
        // The flag is stored first, and each accessor builds any missing effect, so afterwards all
        // three exist and share the new state.
        enabled = on;
        equalizer().setEnabled(on);
        bassBoost().setEnabled(on);
        virtualizer().setEnabled(on);
    }
}
