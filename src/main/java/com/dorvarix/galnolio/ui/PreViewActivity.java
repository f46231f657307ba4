/*
 * Opens one lock-screen settings fragment chosen by a pair of integers, a lock type and a subtype,
 * read from the launching Intent or from saved state. The same pair selects both the action bar
 * title and the fragment. onSaveInstanceState writes the pair back under the same keys, so a
 * recreated activity shows the same screen. Up navigation returns to the declared parent activity.
 */
package com.dorvarix.galnolio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.view.MenuItem;

import com.dorvarix.galnolio.ui.fragment.BaseFragment;
import com.dorvarix.galnolio.ui.fragment.DigitalUnlockSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.HeartUnlockSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.LoversLockerSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.LockScreenSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.NameLockerSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.PicturePatternSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.PatternSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.CustomPatternSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.PictureUnlockSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.RingUnlockSettingsFragment;

import com.dorvarix.galnolio.R;

public class PreViewActivity extends BaseActivity {

    private BaseFragment lockFragment;

    /**
     * A value of 1 selects the first family (slide, lovers, name); any other value selects the
     * second family.
     */
    private int lockType;

    /**
     * Index within the family chosen by lockType; which values get a title and which get a
     * fragment differs by family, as shown in onCreate.
     */
    private int lockSubType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        // 初始化参数
        if (savedInstanceState == null) {
            // Missing extras default to type 1 and subtype 0, which is the slide lock.
            lockType = getIntent().getIntExtra("params_data", 1);

            lockSubType =  getIntent().getIntExtra("params_data1", 0);

        } else {
            lockType = savedInstanceState.getInt("params_data", 1);

            lockSubType = savedInstanceState.getInt("params_data1", 0);


        }

        String label = "";
        // For type 1, subtypes 0 to 2 have titles; for other types, 0 to 7 do. Anything else falls
        // back to the generic preview label, so type 1 with subtype 5 shows that label.
        if(lockType == 1){
            switch (lockSubType){
                case 0:
                    label = getString(R.string.label_lock_type_slide);
                    break;
                case 1:
                    label = getString(R.string.label_lock_type_mylover);
                    break;
                case 2:
                    label = getString(R.string.label_lock_type_myname);
                    break;
                default:
                    label = getString(R.string.label_preview);
                    break;
            }
        }else{
            switch (lockSubType){
                case 0:
                    label = getString(R.string.label_lock_type_none);
                    break;
                case 1:
                    label = getString(R.string.label_lock_type_ppicture);
                    break;
                case 2:
                    label = getString(R.string.label_lock_type_lpicture);
                    break;
                case 3:
                    label = getString(R.string.label_lock_type_dpicture);
                    break;
                case 4:
                    label = getString(R.string.label_lock_type_pattern);;
                    break;
                case 5:
                    label = getString(R.string.label_lock_type_cpattern);
                    break;
                case 6:
                    label = getString(R.string.label_lock_type_digit);
                    break;
                case 7:
                    label = getString(R.string.label_lock_type_ring);
                    break;
                default:
                    label = getString(R.string.label_preview);
                    break;
            }
        }

        // Needs an action bar, which BaseActivity.onCreate has already used for the up arrow.
        getActionBar().setTitle(label);

        // 初始化主界面内容

        if(lockType == 1){
            // Type 1 subtypes 0, 1 and 2 each map to a settings fragment.
            switch (lockSubType){
                case 0:
                    lockFragment = new LockScreenSettingsFragment();
                    break;
                case 1:
                    lockFragment = new LoversLockerSettingsFragment();
                    break;
                case 2:
                    lockFragment = new NameLockerSettingsFragment();
                    break;
            }

        }else{
            // Here subtype 0 has a title but no case, so lockFragment stays null; subtypes 1 to 7
            // each get a fragment.
            switch (lockSubType){
                case 1:
                    lockFragment = new PicturePatternSettingsFragment();
                    break;
                case 2:
                    lockFragment = new HeartUnlockSettingsFragment();
                    break;
                case 3:
                    lockFragment = new PictureUnlockSettingsFragment();
                    break;
                case 4:
                    lockFragment = new PatternSettingsFragment();
                    break;
                case 5:
                    lockFragment = new CustomPatternSettingsFragment();
                    break;
                case 6:
                    lockFragment = new DigitalUnlockSettingsFragment();
                    break;
                case 7:
                    lockFragment = new RingUnlockSettingsFragment();
                    break;
            }
        }

        // A null fragment, as with an unmatched pair, leaves the container empty while the title
        // is still set.
        if (lockFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Tagged with the fragment's simple class name from BaseFragment; because this also
            // runs on recreation, the new instance replaces the one the manager restored.
            transaction.replace(R.id.fl_fragment_container, lockFragment, lockFragment.getSimpleClassName());
            transaction.commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // If the parent is not in this task, a new task is built with the parent's back
                // stack; otherwise the app returns to the existing parent.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    // CLEAR_TOP brings an existing parent instance to the front and removes the
                    // activities above it, rather than stacking a new parent.
                    upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    NavUtils.navigateUpTo(this, upIntent);
                }
                break;
        }

        // Home still reaches the superclass after being handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads, or restoring loses the pair and falls
        // back to the defaults.
        outState.putInt("params_data", lockType);
        outState.putInt("params_data1", lockSubType);
    }
}
