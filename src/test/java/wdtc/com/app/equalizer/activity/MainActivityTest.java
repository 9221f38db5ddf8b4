package wdtc.com.app.equalizer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import bass.eq.music.player.equalizer.pro.R;
import unnamed.BaseEqualizerFragment;
import unnamed.EqualizerFragment;
import unnamed.VolumeApplier;
import unnamed.VolumeBoosterFragment;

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
        VolumeApplier.setEnabled(true);
        ImageView power = activity.findViewById(R.id.iv_eq_close);
        power.performClick();
        assertFalse(VolumeApplier.isEnabled());
        assertFalse(equalizer.bassSeekbar.isEnabled());
        assertFalse(equalizer.threeDSeekbar.isEnabled());
        assertFalse(equalizer.bandSeekbars[0].isEnabled());
        assertFalse(equalizer.tabLayout.getChildAt(0).isEnabled() && ((android.view.ViewGroup) equalizer.tabLayout.getChildAt(0)).getChildAt(0).isClickable());
        assertEquals(R.drawable.demer_bass_eq_close_off, Shadows.shadowOf(power.getDrawable()).getCreatedFromResId());
        power.performClick();
        assertTrue(VolumeApplier.isEnabled());
        assertTrue(equalizer.bandSeekbars[4].isEnabled());
        assertEquals(R.drawable.demer_bass_eq_close, Shadows.shadowOf(power.getDrawable()).getCreatedFromResId());
    }
}
