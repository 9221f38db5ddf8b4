/*
 * Adds both fragments once to one container and afterwards only shows or hides them, so each keeps
 * its views and state while hidden. Page numbers map to fragments by tag, and each switch records
 * the previous page in the static lastPage.
 */
package wdtc.com.app.equalizer.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bass.eq.music.player.equalizer.pro.R;

import unnamed.BaseActivity;
import unnamed.BaseEqualizerFragment;
import unnamed.EqualizerFragment;
import unnamed.VolumeApplier;
import unnamed.VolumeBoosterFragment;

/**
 * The launcher. It holds two pages, the equalizer and the volume booster, and shows one at a time,
 * opening on the equalizer.
 */
public class MainActivity extends BaseActivity {
    public static final int equalizerPage = 0;
    /** The booster page, opened by the equalizer's switch icon. */
    public static int mainPage = 1;
    /** The page shown before the current one; the booster's back button returns to it. */
    public static int lastPage = equalizerPage;
    public int currentPage = equalizerPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only a fresh start adds the fragments; after recreation the FragmentManager restores
        // them under the same tags. commitNow finishes at once, so showPage can find both by tag
        // right after.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.page_container, new EqualizerFragment(), BaseEqualizerFragment.class.getSimpleName())
                    .add(R.id.page_container, new VolumeBoosterFragment(), VolumeBoosterFragment.class.getSimpleName())
                    .commitNow();
        }
        // currentPage is not saved, so a recreated activity opens on the equalizer again.
        showPage(currentPage);
    }

    private Fragment page(int page) {
        FragmentManager manager = getSupportFragmentManager();
        // Any number other than mainPage means the equalizer, which is looked up by
        // BaseEqualizerFragment's name although an EqualizerFragment was added.
        return manager.findFragmentByTag(page == mainPage
                ? VolumeBoosterFragment.class.getSimpleName() : BaseEqualizerFragment.class.getSimpleName());
    }

    private void showPage(int page) {
        // Both pages appear in every transaction, so showing one always hides the other, whichever
        // was visible before.
        getSupportFragmentManager().beginTransaction()
                .show(page(page))
                .hide(page(page == mainPage ? equalizerPage : mainPage))
                .commitNow();
    }

    /** Shows that page and keeps the one it leaves as lastPage. */
    public void setCurrentPage(int page) {
        // Choosing the page already shown makes lastPage equal to it.
        lastPage = currentPage;
        currentPage = page;
        showPage(page);
    }

    /** The equalizer's power icon: switches the effects off or on, and the equalizer shows it. */
    public void resetFragments() {
        VolumeApplier.setEnabled(!VolumeApplier.isEnabled());
        ((EqualizerFragment) page(equalizerPage)).updateEnabledState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VolumeActivity, opened from the equalizer's tip, changed the volumes the knobs show.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            ((VolumeBoosterFragment) page(mainPage)).applyRotatDegrees();
        }
    }
}
