/*
 * Shows the settings fragment for one widget type, chosen by an integer from the launching Intent
 * or from saved state. The same value selects the action bar title. onSaveInstanceState writes the
 * value back, so a recreated activity shows the same screen. Up navigation returns to the parent
 * activity declared for it.
 */
package com.dorvarix.galnolio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.view.MenuItem;

import com.dorvarix.galnolio.ui.fragment.BaseFragment;
import com.dorvarix.galnolio.ui.fragment.CameraWidgetSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.CountdownSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.NotificationSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.SentenceSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.TimeSettingsFragment;
import com.dorvarix.galnolio.ui.fragment.TimingSettingsFragment;

import com.dorvarix.galnolio.R;

public class WidgetSettingsActivity extends BaseActivity {

    /**
     * 1 time, 2 sentence, 3 countdown, 4 timing, 5 notification, 6 camera; any other value gets
     * the generic title and no fragment.
     */
    private int settingsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_widget_settings);

        // 初始化参数
        if (savedInstanceState == null) {
            settingsType = getIntent().getIntExtra("params_data", 1);
        } else {
            settingsType = savedInstanceState.getInt("params_data", 1);
        }

        String label = "";
        switch (settingsType) {
            case 1:
                label = getString(R.string.widget_label_time);
                break;
            case 2:
                label = getString(R.string.widget_label_sentence);
                break;
            case 3:
                label = getString(R.string.widget_label_countdown);
                break;
            case 4:
                label = getString(R.string.widget_label_timing);
                break;
            case 5:
                label = getString(R.string.widget_label_notification);
                break;
            case 6:
                label = getString(R.string.widget_label_camera);
                break;
            // Example: type 9 shows the generic widget settings title, and the next switch leaves
            // settingsFragment null.
            default:
                label = getString(R.string.widget_settings_label);
                break;
        }

        getActionBar().setTitle(label);

        // 初始化主界面内容
        BaseFragment settingsFragment = null;

        switch (settingsType) {
            case 1:
                settingsFragment = new TimeSettingsFragment();
                break;
            case 2:
                settingsFragment = new SentenceSettingsFragment();
                break;
            case 3:
                settingsFragment = new CountdownSettingsFragment();
                break;
            case 4:
                settingsFragment = new TimingSettingsFragment();
                break;
            case 5:
                settingsFragment = new NotificationSettingsFragment();
                break;
            case 6:
                settingsFragment = new CameraWidgetSettingsFragment();
                break;
            default:
                break;
        }

        // With no match, nothing is added and the container stays empty.
        if (settingsFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Tagged with the fragment's simple class name; because this also runs on recreation,
            // a new instance takes the place of the restored fragment.
            transaction.replace(R.id.fl_fragment_container, settingsFragment, settingsFragment.getSimpleClassName());
            transaction.commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                // shouldUpRecreateTask is true when the parent is not in this task; in that case a
                // fresh back stack is built in a new task.
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    // Otherwise CLEAR_TOP brings the existing parent forward and removes this
                    // activity from above it.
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
        // Uses the same key that onCreate reads when restoring.
        outState.putInt("params_data", settingsType);
    }

}
