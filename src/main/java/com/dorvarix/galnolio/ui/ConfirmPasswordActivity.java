/*
 * Screen that asks for the current lock password, hosting the confirm fragment that matches the
 * lock mode stored in AppSettings. Modes 1 to 7 each map to one fragment, which replaces the
 * container's content under its simple class name as tag. Any other mode shows the
 * current_locker_mode_not_need_password message and finishes. The Home action also finishes.
 */
package com.dorvarix.galnolio.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.Toast;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.fragment.BaseFragment;
import com.dorvarix.galnolio.ui.fragment.DigitalConfirmFragment;
import com.dorvarix.galnolio.ui.fragment.PictureConfirmFragment;
import com.dorvarix.galnolio.ui.fragment.HeartConfirmPasswordFragment;
import com.dorvarix.galnolio.ui.fragment.PatternConfirmFragment;
import com.dorvarix.galnolio.ui.fragment.CustomPatternConfirmFragment;
import com.dorvarix.galnolio.ui.fragment.PicturePatternConfirmFragment;
import com.dorvarix.galnolio.ui.fragment.RingConfirmPasswordFragment;

import com.dorvarix.galnolio.R;

public class ConfirmPasswordActivity extends BaseActivity {

    private int lockMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_password);
        // Read from settings on every create, not from the intent, so the fragment always follows
        // the currently saved mode.
        lockMode = AppSettings.getInstance(this).getLockerModeType();
        BaseFragment baseFragment = null;
        switch (lockMode) {
            // These numbers match CreatePasswordActivity's switch, which maps the same values to
            // the matching create fragments.
            case 1:
                baseFragment = new PicturePatternConfirmFragment();
                break;
            case 2:
                baseFragment = new HeartConfirmPasswordFragment();
                break;
            case 3:
                baseFragment = new PictureConfirmFragment();
                break;
            case 4:
                baseFragment = new PatternConfirmFragment();
                break;
            case 5:
                baseFragment = new CustomPatternConfirmFragment();
                break;
            case 6:
                baseFragment = new DigitalConfirmFragment();
                break;
            case 7:
                baseFragment = new RingConfirmPasswordFragment();
                break;
            default:
                Toast.makeText(this, R.string.current_locker_mode_not_need_password, Toast.LENGTH_LONG).show();
                // finish only schedules the close, so onCreate goes on; baseFragment stays null
                // and the transaction below is skipped.
                finish();
                break;
        }
        // Unlike CreatePasswordActivity, this also runs after a restore, replacing whatever
        // fragment the container held.
        if (baseFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // The tag is the fragment's getSimpleClassName value, so lookups by tag must use the same
            // string.
            transaction.replace(R.id.fl_fragment_container, baseFragment, baseFragment.getSimpleClassName());
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Home finishes and still passes the item on; the superclass's return value is used for
        // every item.
        return super.onOptionsItemSelected(item);
    }
}
