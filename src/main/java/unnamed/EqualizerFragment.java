/*
 * Drives the equalizer screen: it inflates the layout, binds the bass, 3D, balance and band
 * controls, fills a tab strip with presets, and wires six mode tiles that switch a listening mode
 * through VolumeApplier. Seekbar listeners pass each change to VolumeApplier at once. The balance
 * bar also records its value in a MusicService field for the active mode and saves it to the
 * default SharedPreferences when a drag ends. currentMode and userModeActive are shared by the
 * listeners, the tab logic and the tip snackbar: they decide which preference key is written,
 * whether the trailing user tab survives, and whether the snackbar offers a settings action.
 * onCreateView binds views before initModeIcons and attaches listeners last.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;

import bass.eq.music.player.equalizer.pro.R;
import wdtc.com.app.equalizer.MySeekbar;
import wdtc.com.app.equalizer.activity.MainActivity;
import wdtc.com.app.equalizer.service.MusicService;

import wetc.mylibrary.snackbar.TipSnackbar;

public class EqualizerFragment extends BaseEqualizerFragment {
    public Short snackbarDuration;
    public Short idleDuration;
    /**
     * Delay in milliseconds before the volume readout hides again, used by scheduleHide.
     */
    public long seekDelayMillis;
    public Handler hideHandler;
    /**
     * Set by onTabShown and cleared when a preset tab is selected; the tab listener removes a
     * trailing user tab only while this is false.
     */
    public boolean userModeActive;
    /**
     * True only while a finger is on the balance bar, so progress set from code does not show the
     * readout through the listener.
     */
    public boolean isTracking;
    public SeekBar.OnSeekBarChangeListener bassListener;
    public SeekBar.OnSeekBarChangeListener threeDListener;
    public SeekBar.OnSeekBarChangeListener balanceListener;
    public TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Active mode, 0 to 5 as in the MODE_ constants, or -1 when none is active; it picks the
     * MusicService field and preference key the balance bar writes to.
     */
    public int currentMode;
    /**
     * Static, so it is shared by every instance in the process and the +5 bump in applyMode
     * happens at most once per process.
     */
    public static boolean isFirstRun = true;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_MUSIC = 1;
    private static final int MODE_OUTDOOR = 2;
    private static final int MODE_MEETING = 3;
    private static final int MODE_SLEEP = 4;
    private static final int MODE_MUTE = 5;
    public TabLayout tabLayout;
    public TextView visualizerTip;
    /**
     * Indexed by band number, the same index onBandChanged, onBandReset and syncSeekBars use.
     */
    public TextView[] bandValues;
    public TextView eq5Value;
    public TextView eq4Value;
    public TextView eq1Value;
    public TextView eq2Value;
    public TextView eq3Value;
    public TextView threeDValue;
    public TextView bassValue;
    public TextView bassFlag;
    public TextView threeDFlag;
    public TextView volumeValue;
    /**
     * modeIcons and modeLabels share index order with onIconRes and offIconRes, and index i is lit
     * when highlightMode gets mode i.
     */
    public ImageView[] modeIcons;
    public TextView[] modeLabels;
    public int[] onIconRes;
    public int[] offIconRes;
    public ImageView userIcon;
    public ImageView novoiceIcon;
    public ImageView musicIcon;
    public ImageView sleepIcon;
    public ImageView meetingIcon;
    public ImageView screenIcon;
    public TextView userLabel;
    public TextView musicLabel;
    public TextView screenLabel;
    public TextView meetingLabel;
    public TextView sleepLabel;
    public TextView novoiceLabel;
    public ImageView closeIcon;
    public ImageView questionIcon;
    public ImageView transferIcon;
    public ImageView switchIcon;
    public View statusBar;
    public View outdoorLayout;
    public View meetingLayout;
    public View sleepLayout;
    public View musicLayout;
    public View rootView;
    public View muteLayout;
    public SeekBar balanceSeekbar;
    public MySeekbar bassSeekbar;
    public MySeekbar threeDSeekbar;
    /**
     * The only message code the hide handler acts on.
     */
    private static final int MSG_HIDE = 0;
    public RelativeLayout normalLayout;
    public final int baseMode = MODE_NORMAL;

    public EqualizerFragment() {
        seekDelayMillis = 2000;
        snackbarDuration = (short) 2000;
        idleDuration = (short) 5000;
        userModeActive = false;
        currentMode = -1;
        isTracking = false;

        // Every progress change, from a drag or from setProgress, goes to VolumeApplier and into
        // the MusicService field of the active mode; with currentMode -1 only VolumeApplier
        // receives it.
        balanceListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                onSeekbarAdjusted();
                VolumeApplier.setBalanceLevel(progress);
                switch (currentMode) {
                    case MODE_NORMAL:
                        MusicService.normalModeMusicVolume = progress;
                        break;
                    case MODE_MUSIC:
                        MusicService.musicModeMusicVolume = progress;
                        break;
                    case MODE_OUTDOOR:
                        MusicService.outdoorModeMusicVolume = progress;
                        break;
                    case MODE_MEETING:
                        MusicService.meetingModeMusicVolume = progress;
                        break;
                    case MODE_SLEEP:
                        MusicService.sleepModeMusicVolume = progress;
                        break;
                    case MODE_MUTE:
                        MusicService.muteModeMusicVolume = progress;
                        break;
                    default:
                        break;
                }
                // Only a drag shows the readout here; onVolumeChanged and onVolumeRestored call
                // showVolumeValue themselves after setProgress.
                if (isTracking) {
                    showVolumeValue(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
                isTracking = true;
            }

            // When the drag ends, the final value is saved under the active mode's key with
            // commit(), which writes synchronously. With currentMode -1 nothing is saved, but the
            // hide timer and the booster refresh still run.
            @Override
            public void onStopTrackingTouch(SeekBar s) {
                isTracking = false;
                switch (currentMode) {
                    case MODE_NORMAL:
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putInt("USER_NORMAL_MODE_MUSIC_VOLUME_KEY", s.getProgress()).commit();
                        break;
                    case MODE_MUSIC:
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putInt("USER_MUSIC_MODE_MUSIC_VOLUME_KEY", s.getProgress()).commit();
                        break;
                    case MODE_OUTDOOR:
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putInt("USER_OUTDOOR_MODE_MUSIC_VOLUME_KEY", s.getProgress()).commit();
                        break;
                    case MODE_MEETING:
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putInt("USER_MEETING_MODE_MUSIC_VOLUME_KEY", s.getProgress()).commit();
                        break;
                    case MODE_SLEEP:
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putInt("USER_SLEEP_MODE_MUSIC_VOLUME_KEY", s.getProgress()).commit();
                        break;
                    case MODE_MUTE:
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                .putInt("USER_MUTE_MODE_MUSIC_VOLUME_KEY", s.getProgress()).commit();
                        break;
                    default:
                        break;
                }
                // Restarts the timer, so the readout hides two seconds after release.
                scheduleHide();
                refreshMainFragment();
            }
        };

        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Every selected tab, preset or user, becomes the current preset name and
                    // flags a mode change.
                    MusicService.currentPresetName = tab.getText().toString();
                    VolumeApplier.markModeChanged(true);

                    int pos = tab.getPosition();
                    // Only positions inside presets load band levels. A user tab appended after
                    // the presets sits at presets.size(), so selecting it leaves the bands and
                    // userModeActive unchanged.
                    if (pos >= 0 && pos < presets.size()) {
                        userModeActive = false;
                        setSwitchVisibility(false);
                        // Preset band levels are stored offset by -15 relative to seekbar progress
                        for (int i = 0; i < bandSeekbars.length; i++) {
                            // A stored level of -3 gives progress 12, and 0 gives 15.
                            int level = presets.get(pos).getBandLevels()[i] + 15;
                            bandSeekbars[i].setProgress(level);
                        }
                    }

                    // Picking a preset drops a trailing tab whose trimmed title equals the user
                    // string, returning the strip to presets only.
                    if (!userModeActive) {
                        String lastTabTitle = tabLayout.getTabAt(tabLayout.getTabCount() - 1).getText().toString().trim();
                        if (lastTabTitle.equals(getResources().getString(R.string.user))) {
                            tabLayout.removeTabAt(tabLayout.getTabCount() - 1);
                        }
                    }
                } catch (Exception e) {
                    // Any exception is printed and the rest of the handler is skipped.
                    e.printStackTrace();
                }
            }
        };

        // The raw progress goes to VolumeApplier. The readout shows progress * 15 / 1000 in
        // integer math, so 500 shows 7 and 1000 shows 15. It stays in the accent colour while
        // changing and turns gray when the drag ends.
        threeDListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                onSeekbarAdjusted();
                VolumeApplier.setThreeDLevel(progress);
                int val = progress * 15 / 1000;
                threeDValue.setText(String.valueOf(val));
                int accent = getResources().getColor(R.color.colorAccent);
                threeDValue.setTextColor(accent);
                threeDFlag.setTextColor(accent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                int gray = getResources().getColor(R.color.txt_default_gray);
                threeDValue.setTextColor(gray);
                threeDFlag.setTextColor(gray);
            }
        };

        // Same flow as the 3D listener, using VolumeApplier.setBassLevel and the bass readout and
        // flag.
        bassListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                onSeekbarAdjusted();
                VolumeApplier.setBassLevel(progress);
                int val = progress * 15 / 1000;
                bassValue.setText(String.valueOf(val));
                int accent = getResources().getColor(R.color.colorAccent);
                bassValue.setTextColor(accent);
                bassFlag.setTextColor(accent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                int gray = getResources().getColor(R.color.txt_default_gray);
                bassValue.setTextColor(gray);
                bassFlag.setTextColor(gray);
            }
        };

        // Uses the looper of the thread that constructs the fragment, and hides the volume readout
        // when MSG_HIDE arrives.
        hideHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_HIDE) {
                    hideVolumeValue();
                }
            }
        };
    }

    /**
     * Finds every view in the inflated layout and groups the band readouts, mode icons and labels
     * into arrays. Because addModeTabs runs here, presets must already be filled when the view is
     * created.
     */
    private void bindViews(View container) {
        tabLayout = (TabLayout) container.findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorHeight(0);
        addModeTabs();

        visualizerTip = (TextView) container.findViewById(R.id.visualizer_tip);
        eq1Value = (TextView) container.findViewById(R.id.eq1_val);
        eq2Value = (TextView) container.findViewById(R.id.eq2_val);
        eq3Value = (TextView) container.findViewById(R.id.eq3_val);
        eq4Value = (TextView) container.findViewById(R.id.eq4_val);
        eq5Value = (TextView) container.findViewById(R.id.eq5_val);
        bandValues = new TextView[]{eq1Value, eq2Value, eq3Value, eq4Value, eq5Value};

        bassSeekbar = (MySeekbar) container.findViewById(R.id.seekbar_bass);
        threeDSeekbar = (MySeekbar) container.findViewById(R.id.seekbar_3d);
        bassValue = (TextView) container.findViewById(R.id.bass_val);
        threeDValue = (TextView) container.findViewById(R.id.d3_val);
        bassFlag = (TextView) container.findViewById(R.id.bass_flag);
        threeDFlag = (TextView) container.findViewById(R.id.d3_flag);
        balanceSeekbar = (SeekBar) container.findViewById(R.id.seekbar_balance);
        questionIcon = (ImageView) container.findViewById(R.id.iv_question);
        transferIcon = (ImageView) container.findViewById(R.id.iv_zhuan);
        volumeValue = (TextView) container.findViewById(R.id.volume_value);

        normalLayout = (RelativeLayout) container.findViewById(R.id.nomal_layout);
        musicLayout = container.findViewById(R.id.music_layout);
        outdoorLayout = container.findViewById(R.id.ourdor_layout);
        meetingLayout = container.findViewById(R.id.metting_layout);
        sleepLayout = container.findViewById(R.id.sleep_layout);
        muteLayout = container.findViewById(R.id.mute_layout);
        rootView = container.findViewById(R.id.root_view);
        switchIcon = (ImageView) container.findViewById(R.id.ico_switch);
        statusBar = container.findViewById(R.id.status_bar);

        userIcon = (ImageView) container.findViewById(R.id.iv_user);
        musicIcon = (ImageView) container.findViewById(R.id.iv_music);
        screenIcon = (ImageView) container.findViewById(R.id.iv_sceen);
        meetingIcon = (ImageView) container.findViewById(R.id.iv_huiyi);
        sleepIcon = (ImageView) container.findViewById(R.id.iv_sleep);
        novoiceIcon = (ImageView) container.findViewById(R.id.iv_novoic);
        // Index 0 (the user icon) lights up for MODE_NORMAL, and so on through index 5 for
        // MODE_MUTE.
        modeIcons = new ImageView[]{userIcon, musicIcon, screenIcon, meetingIcon, sleepIcon, novoiceIcon};

        userLabel = (TextView) container.findViewById(R.id.tv_user);
        musicLabel = (TextView) container.findViewById(R.id.tv_music);
        screenLabel = (TextView) container.findViewById(R.id.tv_screen);
        meetingLabel = (TextView) container.findViewById(R.id.tv_huiyi);
        sleepLabel = (TextView) container.findViewById(R.id.tv_sleep);
        novoiceLabel = (TextView) container.findViewById(R.id.tv_novoic);
        modeLabels = new TextView[]{userLabel, musicLabel, screenLabel, meetingLabel, sleepLabel, novoiceLabel};

        closeIcon = (ImageView) container.findViewById(R.id.iv_eq_close);
    }

    private void setupListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Question, close and switch return early. The six mode tiles break out of the
                // switch, so the balance bar is re-read after the mode has been applied.
                switch (v.getId()) {
                    case R.id.iv_question:
                        showEqTip();
                        return;
                    case R.id.iv_eq_close:
                        closeMainPanel();
                        return;
                    case R.id.nomal_layout:
                        // showTip true makes a second tap on the active tile cancel it, and
                        // updateBalance false routes that cancel to clearAllModes.
                        applyMode(MODE_NORMAL, true, false);
                        break;
                    case R.id.music_layout:
                        applyMode(MODE_MUSIC, true, false);
                        break;
                    case R.id.ourdor_layout:
                        applyMode(MODE_OUTDOOR, true, false);
                        break;
                    case R.id.metting_layout:
                        applyMode(MODE_MEETING, true, false);
                        break;
                    case R.id.sleep_layout:
                        applyMode(MODE_SLEEP, true, false);
                        break;
                    case R.id.mute_layout:
                        applyMode(MODE_MUTE, true, false);
                        break;
                    case R.id.ico_switch:
                        openMainPage();
                        return;
                    default:
                        return;
                }
                updateBalanceSeek();
            }
        };
        // Attached only after initModeIcons has set the starting progress, so startup values do
        // not run these listeners.
        threeDSeekbar.setOnSeekBarChangeListener(threeDListener);
        bassSeekbar.setOnSeekBarChangeListener(bassListener);
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
        balanceSeekbar.setOnSeekBarChangeListener(balanceListener);
        questionIcon.setOnClickListener(clickListener);
        normalLayout.setOnClickListener(clickListener);
        musicLayout.setOnClickListener(clickListener);
        meetingLayout.setOnClickListener(clickListener);
        outdoorLayout.setOnClickListener(clickListener);
        sleepLayout.setOnClickListener(clickListener);
        muteLayout.setOnClickListener(clickListener);
        switchIcon.setOnClickListener(clickListener);
        closeIcon.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One tab per preset in list order, so tab position equals preset index, which the tab
     * listener relies on.
     */
    public final void addModeTabs() {
        for (int i = 0; i < presets.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(presets.get(i).getName()));
        }
    }

    /**
     * Clears every pending message and callback on the handler, not only MSG_HIDE.
     */
    public void cancelHide() {
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
    }

    public final void resetTabs() {
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
    }

    public final void closeMainPanel() {
        // Skipped when the fragment is not attached to an activity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).resetFragments();
        }
    }

    public final void showEqTip() {
        Toast.makeText(getActivity(), getString(R.string.eq_tip), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateEnabledState();
    }

    /**
     * Selects the tab 200 ms later on the tab strip's queue. select() fires tabSelectedListener,
     * and the preset name is then set again here. For a position out of range, getTabAt returns
     * null and the resulting exception is printed.
     */
    public final void scheduleTabSelect(final int pos) {
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    tabLayout.getTabAt(pos).select();
                    MusicService.currentPresetName = tabLayout.getTabAt(pos).getText().toString();
                    VolumeApplier.markModeChanged(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Only the icon and label at index mode get the on image and accent colour. Every other index,
     * and every index when mode is -1, gets the off image and white. For example, mode 2 lights
     * only screenIcon and screenLabel.
     */
    public final void highlightMode(int mode) {
        try {
            for (int i = 0; i < modeIcons.length; i++) {
                if (mode >= 0 && mode == i) {
                    modeIcons[i].setImageResource(onIconRes[i]);
                    modeLabels[i].setTextColor(getResources().getColor(R.color.colorAccent));
                } else if (mode >= 0 && mode != i) {
                    modeIcons[i].setImageResource(offIconRes[i]);
                    modeLabels[i].setTextColor(getResources().getColor(R.color.a_white));
                } else if (mode < 0) {
                    modeIcons[i].setImageResource(offIconRes[i]);
                    modeLabels[i].setTextColor(getResources().getColor(R.color.a_white));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setCloseIcon(boolean enabled) {
        closeIcon.setImageResource(enabled ? R.drawable.demer_bass_eq_close : R.drawable.demer_bass_eq_close_off);
    }

    public void onBindComplete() {
    }

    /**
     * true shows the user preset indicator and hides the transfer icon, false does the reverse;
     * INVISIBLE keeps both in the layout, so nothing shifts.
     */
    public final void setSwitchVisibility(boolean manual) {
        transferIcon.setVisibility(manual ? View.INVISIBLE : View.VISIBLE);
        userPresetIndicator.setVisibility(manual ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Runs during onCreateView, before the first layout pass, so changing the height in the
     * existing params is enough.
     */
    public final void updateStatusBarHeight() {
        int h = ScreenUtil.getStatusBarHeight();
        statusBar.getLayoutParams().height = h;
    }

    /**
     * Copies the current levels from VolumeApplier into the bars and readouts. Float levels are
     * truncated to int for progress, and the readouts use the listeners' scale, so 1000 shows 15.
     */
    public final void syncSeekBars() {
        float bass = VolumeApplier.getBassLevel();
        float threeDVal = VolumeApplier.getThreeDLevel();

        bassSeekbar.setProgress((int) bass);
        threeDSeekbar.setProgress((int) threeDVal);
        bassValue.setText(String.valueOf((int) (bass * 15.0F / 1000.0F)));
        threeDValue.setText(String.valueOf((int) (threeDVal * 15.0F / 1000.0F)));

        for (int i = 0; i < bandValues.length; i++) {
            int v = VolumeApplier.getBandLevel(i);
            // Positive levels get a plus sign: 3 shows +3, 0 shows 0 and -4 shows -4.
            bandValues[i].setText(v > 0 ? "+" + String.valueOf(v) : String.valueOf(v));
        }
        // Max is set first because SeekBar clamps progress to its max; the level set in
        // updateBalanceSeek would otherwise be cut down to the old max.
        balanceSeekbar.setMax(MusicService.maxMusicVolume);
        updateBalanceSeek();
    }

    public void setVisualizerTipVisible(boolean visible) {
        if (visualizerTip != null) {
            visualizerTip.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Rebuilds the strip from presets, then selects the last tab, which after a rebuild is the
     * last preset.
     */
    @Override
    public void refreshTabs() {
        super.refreshTabs();
        resetTabs();
        addModeTabs();
        scheduleTabSelect(tabLayout.getTabCount() - 1);
    }

    /**
     * Changes visibility only when needed.
     */
    public final void hideVolumeValue() {
        if (volumeValue.getVisibility() != View.GONE) {
            volumeValue.setVisibility(View.GONE);
        }
    }

    /**
     * Sets userModeActive before the delayed selection so the tab listener keeps the user tab. A
     * user tab is appended only when the last trimmed title differs, so repeated calls add no
     * duplicates.
     */
    @Override
    public void onTabShown(boolean isUserTab) {
        super.onTabShown(isUserTab);
        userModeActive = true;
        setSwitchVisibility(true);

        if (tabLayout.getTabAt(tabLayout.getTabCount() - 1) != null) {
            String lastTab = tabLayout.getTabAt(tabLayout.getTabCount() - 1).getText().toString().trim();
            // Make sure the last tab is the user preset tab
            if (!lastTab.equals(getResources().getString(R.string.user))) {
                tabLayout.addTab(tabLayout.newTab().setText(R.string.user));
            }
            scheduleTabSelect(tabLayout.getTabCount() - 1);
        }
    }

    /**
     * Restarts the hide timer on each call, so the readout stays up until seekDelayMillis after
     * the last call.
     */
    public final void showVolumeValue(int val) {
        volumeValue.setText(String.valueOf(val));
        if (volumeValue.getVisibility() != View.VISIBLE) {
            volumeValue.setVisibility(View.VISIBLE);
        }
        scheduleHide();
    }

    /**
     * Clears user mode and restores the switch icon before selecting pos, so the listener removes
     * a trailing user tab.
     */
    @Override
    public void onTabSelected(int pos, boolean isUserTab) {
        super.onTabSelected(pos, isUserTab);
        userModeActive = false;
        setSwitchVisibility(false);
        scheduleTabSelect(pos);
    }

    /**
     * Must run after bindViews and bindBaseViews, because it touches the readouts, band seekbars
     * and tab strip. The base mode is applied with showTip false, so it is never toggled off and
     * no snackbar appears, and with updateBalance true, so a base mode of -1 restores the balance
     * level instead of clearing all modes.
     */
    public final void initModeIcons() {
        offIconRes = new int[]{
                R.drawable.demer_bass_user_icon,
                R.drawable.demer_bass_music_icon,
                R.drawable.demer_bass_sceen_icon,
                R.drawable.demer_bass_huiyi_icon,
                R.drawable.demer_bass_sleep_icon,
                R.drawable.demer_bass_novoice_icon
        };
        onIconRes = new int[]{
                R.drawable.demer_bass_user_icon_on,
                R.drawable.demer_bass_music_icon_on,
                R.drawable.demer_bass_sceen_icon_on,
                R.drawable.demer_bass_huiyi_icon_on,
                R.drawable.demer_bass_sleep_icon_on,
                R.drawable.demer_bass_novoice_icon_on
        };
        syncSeekBars();
        updateEnabledState();
        applyMode(VolumeApplier.getBaseMode(), false, true);
        // Reads the visualizer preference, defaulting to true when it was never stored.
        setVisualizerTipVisible((Boolean) PrefsUtil.get(getContext(), "visualizer", Boolean.TRUE));
        updateStatusBarHeight();
    }

    /**
     * Only user moves tint the readout accent; onBandReset turns it back to gray.
     */
    @Override
    public void onBandChanged(int band, int level, boolean fromUser) {
        super.onBandChanged(band, level, fromUser);
        bandValues[band].setText(level > 0 ? "+" + String.valueOf(level) : String.valueOf(level));
        if (fromUser) {
            bandValues[band].setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Does nothing unless fromUser. The snackbar joins the around-sound text with the mode name
     * and lasts snackbarDuration. A settings action is offered only while a mode is active; it
     * launches with the currentMode value at tap time and request code 1002.
     */
    public final void showTip(boolean fromUser, String msg) {
        if (fromUser) {
            TipSnackbar.Builder snackbar = new TipSnackbar.Builder(getActivity().getApplicationContext(), rootView)
                    .setMessage(getString(R.string.around_sound_tip) + " " + msg)
                    .setColorRes(R.color.colorAccent)
                    .setDuration(snackbarDuration);
            if (currentMode >= 0) {
                snackbar.setActionText(getResources().getString(R.string.action_settings)).setActionColor(actionColor)
                        .setOnActionListener(new TipSnackbar.OnActionListener() {
                            @Override
                            public void onAction(Parcelable token) {
                                ActivityLauncher.launchForResult(getActivity(), currentMode, 1002);
                            }
                        });
            } else {
                snackbar.setOnActionListener(null);
            }
            snackbar.show();
        }
    }

    @Override
    public void onBandReset(int band) {
        super.onBandReset(band);
        bandValues[band].setTextColor(getResources().getColor(R.color.txt_default_gray));
    }

    /**
     * Chooses the effective mode, calls the matching VolumeApplier method, then records the mode,
     * updates the tiles and shows the tip. Example: with currentMode 2, tapping the outdoor tile
     * gives -1, clearAllModes(true) and the cancel message; tapping music gives 1 and
     * applyMusicMode.
     */
    public final void applyMode(int mode, boolean showTip, boolean updateBalance) {
        try {
            String msg = "";
            // Selecting the already active mode again cancels it
            int effectiveMode = (showTip && currentMode == mode) ? -1 : mode;

            switch (effectiveMode) {
                case MODE_NORMAL:
                    msg = getString(R.string.normal);
                    VolumeApplier.applyNormalMode();
                    break;
                case MODE_MUSIC:
                    msg = getString(R.string.music_mode);
                    VolumeApplier.applyMusicMode();
                    break;
                case MODE_OUTDOOR:
                    msg = getString(R.string.ourdors_mode);
                    VolumeApplier.applyOutdoorMode();
                    break;
                case MODE_MEETING:
                    msg = getString(R.string.metting_mode);
                    VolumeApplier.applyMeetingMode();
                    break;
                case MODE_SLEEP:
                    msg = getString(R.string.sleep_mode);
                    VolumeApplier.applySleepMode();
                    break;
                case MODE_MUTE:
                    msg = getString(R.string.mute_mode);
                    VolumeApplier.applyMuteMode();
                    break;
                case -1:
                    if (!updateBalance) {
                        msg = getString(R.string.cancel_all_mode);
                        VolumeApplier.clearAllModes(true);
                    } else {
                        // Reached only with updateBalance true, which initModeIcons passes. The
                        // stored balance level is pushed back to VolumeApplier and the bar, raised
                        // by 5 on the first such call per process, so 7 becomes 12.
                        int level = VolumeApplier.getBalanceLevel();
                        if (isFirstRun) {
                            isFirstRun = false;
                            level += 5;
                        }
                        VolumeApplier.setBalanceLevel(level);
                        // During onCreateView the balance listener is not attached yet, so this
                        // only moves the bar.
                        balanceSeekbar.setProgress(level);
                    }
                    break;
                default:
                    break;
            }

            // Stored even when -1, so a later tap on any tile applies that mode instead of
            // cancelling it.
            currentMode = effectiveMode;
            highlightMode(effectiveMode);
            showTip(showTip, msg);
        } catch (Exception e) {
        }
    }

    /**
     * cancelHide runs first, so at most one hide message is pending.
     */
    public void scheduleHide() {
        if (hideHandler != null) {
            cancelHide();
            Message msg = new Message();
            msg.what = MSG_HIDE;
            hideHandler.sendMessageDelayed(msg, seekDelayMillis);
        }
    }

    public final void openMainPage() {
        ((MainActivity) getActivity()).setCurrentPage(MainActivity.mainPage);
    }

    /**
     * Finds the booster fragment by its simple class name tag. If it is absent, the cast or call
     * throws and the exception is printed.
     */
    public final void refreshMainFragment() {
        try {
            VolumeBoosterFragment fragment = (VolumeBoosterFragment)
                    ((MainActivity) getActivity()).getSupportFragmentManager().findFragmentByTag(VolumeBoosterFragment.class.getSimpleName());
            fragment.applyRotatDegrees();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors VolumeApplier.isEnabled() onto every band seekbar, the bass and 3D bars, the close
     * icon and each tab view. The first child of the TabLayout is taken as the strip holding the
     * tab views.
     */
    @Override
    public void updateEnabledState() {
        for (int i = 0; i < bandSeekbars.length; i++) {
            bandSeekbars[i].setEnabled(VolumeApplier.isEnabled());
        }
        bassSeekbar.setEnabled(VolumeApplier.isEnabled());
        threeDSeekbar.setEnabled(VolumeApplier.isEnabled());
        setCloseIcon(VolumeApplier.isEnabled());

        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            if (child != null) {
                child.setClickable(VolumeApplier.isEnabled());
            }
        }
        try {
            // Selected tab text uses the accent colour when enabled and the off colour when
            // disabled; unselected text keeps the normal colour.
            tabLayout.setTabTextColors(getResources().getColor(R.color.tab_nomal_text_color),
                    getResources().getColor(VolumeApplier.isEnabled() ? R.color.colorAccent : R.color.tab_off_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateBalanceSeek() {
        super.updateBalanceSeek();
        // The null check lets this run before bindViews has found the bar.
        if (balanceSeekbar != null) {
            balanceSeekbar.setProgress(VolumeApplier.getBalanceLevel());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Order matters: views are bound before initModeIcons reads and writes them, and listeners
        // are attached last, so the starting setProgress calls neither save preferences nor call
        // VolumeApplier. onStart is called here directly as well as by the framework.
        View view = inflater.inflate(R.layout.demer_bass_eq_0, parent, false);
        onStart();
        bindViews(view);
        bindBaseViews(view);
        onBindComplete();
        initModeIcons();
        setupListeners();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * setProgress reaches balanceListener when the value differs, storing it for the active mode;
     * the readout is shown here because isTracking is false outside a drag.
     */
    @Override
    public void onVolumeRestored(int vol) {
        super.onVolumeRestored(vol);
        balanceSeekbar.setProgress(vol);
        showVolumeValue(vol);
    }

    /**
     * Same path as onVolumeRestored: the bar and the active mode's stored value follow vol, then
     * the readout is shown and its hide timer restarted.
     */
    @Override
    public void onVolumeChanged(int vol) {
        super.onVolumeChanged(vol);
        balanceSeekbar.setProgress(vol);
        showVolumeValue(vol);
    }
}
