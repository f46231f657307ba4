/*
 * Screen that creates a new lock password for the mode given by the caller, hosting the matching
 * create fragment. The mode comes from the params_data extra on first start and from saved state
 * after a restore, and is saved again on each onSaveInstanceState. Modes 1 to 7 each pick one
 * fragment. Any other value, including the default 0, leaves the screen with no fragment.
 */
package com.dorvarix.galnolio.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.dorvarix.galnolio.ui.fragment.BaseFragment;
import com.dorvarix.galnolio.ui.fragment.CreateDigitalPasswordFragment;
import com.dorvarix.galnolio.ui.fragment.HeartCreatePasswordFragment;
import com.dorvarix.galnolio.ui.fragment.CustomPatternCreateFragment;
import com.dorvarix.galnolio.ui.fragment.PatternCreateFragment;
import com.dorvarix.galnolio.ui.fragment.PictureCreateFragment;
import com.dorvarix.galnolio.ui.fragment.PicturePatternCreateFragment;
import com.dorvarix.galnolio.ui.fragment.RingCreatePasswordFragment;

import com.dorvarix.galnolio.R;

public class CreatePasswordActivity extends BaseActivity {

    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password);
        if (savedInstanceState == null) {
            mode = getIntent().getIntExtra("params_data", 0);
        } else {
            mode = savedInstanceState.getInt("params_data");
        }
        BaseFragment baseFragment = null;
        switch (mode) {
            case 1:
                baseFragment = new PicturePatternCreateFragment();
                break;
            case 2:
                baseFragment = new HeartCreatePasswordFragment();
                break;
            case 3:
                baseFragment = new PictureCreateFragment();
                break;
            case 4:
                baseFragment = new PatternCreateFragment();
                break;
            case 5:
                baseFragment = new CustomPatternCreateFragment();
                break;
            case 6:
                baseFragment = new CreateDigitalPasswordFragment();
                break;
            case 7:
                baseFragment = new RingCreatePasswordFragment();
                break;
        }
        // Runs only on a fresh start; after a restore the fragment manager brings back the
        // fragment it saved, so adding one here would stack a duplicate.
        if (baseFragment != null && savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.replace(R.id.fl_fragment_container, baseFragment, baseFragment.getSimpleClassName());
            transaction.commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the mode across recreation so onCreate picks the same fragment again.
        outState.putInt("params_data", mode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Home finishes and still lets the superclass decide the return value.
        return super.onOptionsItemSelected(item);
    }
}
