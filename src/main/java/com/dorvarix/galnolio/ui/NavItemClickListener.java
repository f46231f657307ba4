/*
 * Handles taps in the main screen's navigation drawer. Each tap closes the drawer. When the tapped
 * position differs from the adapter's current selection, the listener records the new position and
 * swaps the fragment container to the screen for it. All state lives in MainStageActivity's
 * fields, so the selection and currentFragment set here are what its back-key handling sees.
 */
package com.dorvarix.galnolio.ui;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.dorvarix.galnolio.ui.fragment.AboutFragment;
import com.dorvarix.galnolio.ui.fragment.LockSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.MainScreenFragment;
import com.dorvarix.galnolio.ui.fragment.MainStageFragment;
import com.dorvarix.galnolio.ui.fragment.WallpaperFragment;

import com.dorvarix.galnolio.R;

final class NavItemClickListener implements AdapterView.OnItemClickListener {
    final MainStageActivity mainActivity;

    NavItemClickListener(MainStageActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer closes on every tap, including a tap on the entry that is already selected.
        this.mainActivity.drawerLayout.closeDrawer(this.mainActivity.navDrawer);
        // Tapping the selected entry again does nothing more, so the current fragment and its
        // state are kept.
        if (this.mainActivity.navAdapter.getSelectedPosition() != position) {
            // The selection is stored before the switch runs, so a position outside 0 to 4 still
            // becomes selected while the default case leaves the fragment unchanged.
            this.mainActivity.navAdapter.setSelectedPosition(position);
            // Position picks the fragment: 0 MainStageFragment, 1 WallpaperFragment, 2
            // MainScreenFragment, 3 LockSettingsFragment, 4 AboutFragment.
            switch (position) {
                default:
                    return;
                case 0:
                    // Each case follows the same pattern: if currentFragment is not already that
                    // type, build a fresh instance, replace the container with a fade, tag it with
                    // the class's TAG so findFragmentByTag can locate it, and store it as
                    // currentFragment.
                    if (!(this.mainActivity.currentFragment instanceof MainStageFragment)) {
                        FragmentTransaction transaction = this.mainActivity.fragmentManager.beginTransaction();
                        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        // This always creates a new instance, whereas the back-key path in
                        // MainStageActivity first tries to reuse a tagged one.
                        this.mainActivity.currentFragment = new MainStageFragment();
                        transaction.replace(R.id.rl_fragment_container, this.mainActivity.currentFragment, MainStageFragment.TAG);
                        transaction.commit();
                    }
                    break;
                case 1:
                    if (!(this.mainActivity.currentFragment instanceof WallpaperFragment)) {
                        FragmentTransaction transaction = this.mainActivity.fragmentManager.beginTransaction();
                        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        this.mainActivity.currentFragment = new WallpaperFragment();
                        transaction.replace(R.id.rl_fragment_container, this.mainActivity.currentFragment, WallpaperFragment.TAG);
                        transaction.commit();
                    }
                    break;
                case 2:
                    if (!(this.mainActivity.currentFragment instanceof MainScreenFragment)) {
                        FragmentTransaction transaction = this.mainActivity.fragmentManager.beginTransaction();
                        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        this.mainActivity.currentFragment = new MainScreenFragment();
                        transaction.replace(R.id.rl_fragment_container, this.mainActivity.currentFragment, MainScreenFragment.TAG);
                        transaction.commit();
                    }
                    break;
                case 3:
                    if (!(this.mainActivity.currentFragment instanceof LockSettingsFragment)) {
                        FragmentTransaction transaction = this.mainActivity.fragmentManager.beginTransaction();
                        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        this.mainActivity.currentFragment = new LockSettingsFragment();
                        transaction.replace(R.id.rl_fragment_container, this.mainActivity.currentFragment, LockSettingsFragment.TAG);
                        transaction.commit();
                    }
                    break;
                case 4:
                    if (!(this.mainActivity.currentFragment instanceof AboutFragment)) {
                        FragmentTransaction transaction = this.mainActivity.fragmentManager.beginTransaction();
                        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        this.mainActivity.currentFragment = new AboutFragment();
                        transaction.replace(R.id.rl_fragment_container, this.mainActivity.currentFragment, AboutFragment.TAG);
                        transaction.commit();
                        // Returning here has the same effect as break, because nothing follows the
                        // switch.
                        return;
                    }
                    break;
            }
        }
    }
}
