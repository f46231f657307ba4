/*
 * Hosts the main screen: a fragment container whose content is switched from a navigation drawer
 * list, plus an options menu for MIUI settings, feedback, rating and help. The package-private
 * fields drawerLayout, navDrawer, navAdapter, fragmentManager and currentFragment are shared with
 * NavItemClickListener, which swaps fragments on drawer taps. onKeyUp undoes that switching when
 * back is pressed. Umeng analytics is set up in onCreate, and page timing is paired across
 * onResume and onPause.
 */
package com.dorvarix.galnolio.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.b.a.b;
import com.dorvarix.galnolio.ui.adapter.MainMenuAdapter;
import com.dorvarix.galnolio.ui.fragment.MainStageFragment;
import com.dorvarix.galnolio.util.AppUtils;
import com.dorvarix.galnolio.util.MiuiChecker;
import com.umeng.analytics.MobclickAgent;

import gdf.jfj.dff.bc;

import com.dorvarix.galnolio.R;

public class MainStageActivity extends FragmentActivity {

    DrawerLayout drawerLayout;

    ListView navDrawer;
    MainMenuAdapter navAdapter;
    private ActionBarDrawerToggle drawerToggle;
    private b drawerHelper;

    FragmentManager fragmentManager;
    /**
     * Holds the fragment currently in the container; this class and NavItemClickListener test it
     * with instanceof to skip redundant replacements, and each must update it after a replace.
     */
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bc.init(this, this);
        bc.initInterAd();
        bc.showb(this, this);

        fragmentManager = getSupportFragmentManager();

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // This first fragment is added without MainStageFragment.TAG, unlike later replacements,
        // so findFragmentByTag in onKeyUp cannot return this instance.
        currentFragment = new MainStageFragment();
        transaction.replace(R.id.rl_fragment_container, currentFragment);
        transaction.commit();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navDrawer = (ListView) findViewById(R.id.navdrawer);
        drawerHelper = new MainNavDrawerHelper(this, this);
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, drawerHelper);
        // The toggle has to be the drawer listener, or its onDrawerOpened and onDrawerClosed
        // callbacks would not run.
        drawerLayout.setDrawerListener(drawerToggle);
        // The state is synced here and again in onPostCreate, after any restored drawer state, so
        // the icon matches whether the drawer is open.
        drawerToggle.syncState();

        navAdapter = new MainMenuAdapter(this);
        navDrawer.setAdapter(navAdapter);
        // NavItemClickListener reads and writes this activity's shared fields on each tap.
        navDrawer.setOnItemClickListener(new NavItemClickListener(this));


        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);

        MobclickAgent.updateOnlineConfig(this);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle picks up the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // MIUI devices get a separate menu; its R.id.menu_mi item is handled in
        // onOptionsItemSelected.
        if (MiuiChecker.isMiui()) {
            getMenuInflater().inflate(R.menu.main_menu_miui, menu);
        } else {
            getMenuInflater().inflate(R.menu.main_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes through three stages, and each one consumes the event: close an open drawer,
        // otherwise return to the main stage fragment, otherwise require a second press within
        // 2000 ms to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // 如果侧边导航栏打开则收起
            if (drawerLayout.isDrawerOpen(navDrawer)) {
                drawerLayout.closeDrawer(navDrawer);
                return true;
            }
            // 如果当前位置不在主屏幕则切换至主屏幕
            if (!(currentFragment instanceof MainStageFragment)) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // Reuses a tagged MainStageFragment if the manager still holds one, and otherwise
                // creates a new one.
                currentFragment = fragmentManager.findFragmentByTag(MainStageFragment.TAG);
                if (currentFragment == null) {
                    currentFragment = new MainStageFragment();
                }
                transaction.replace(R.id.rl_fragment_container, currentFragment, MainStageFragment.TAG);
                transaction.commit();
                // Resets the drawer highlight to position 0, the entry that NavItemClickListener
                // maps to MainStageFragment.
                navAdapter.setSelectedPosition(0);
                return true;
            }
            // Example: a first press at 10000 ms, with lastBackPressTime still 0, shows the toast
            // and stores 10000; a press at 11500 is within 2000 ms and finishes; a press at 12500
            // shows the toast again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, R.string.press_back_to_finish, Toast.LENGTH_LONG).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                // After finish, the event still falls through to super.onKeyUp.
                finish();
            }
        }

        return super.onKeyUp(keyCode, event);
    }
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item opens or closes the drawer directly here rather than through drawerToggle.
        switch (item.getItemId()){
            case android.R.id.home:
                // 打开或收起侧边导航栏
                if (drawerLayout.isDrawerOpen(navDrawer)) {
                    drawerLayout.closeDrawer(navDrawer);
                } else {
                    drawerLayout.openDrawer(navDrawer);
                }
                break;
            case R.id.menu_mi:
                //跳转MIUI设置
                Intent miintent = new Intent(this, MIUISettingsActivity.class);
                startActivity(miintent);
                break;
            case R.id.menu_feedback:
                AppUtils.sendFeedback(this);
                break;
            case R.id.menu_rate:
                AppUtils.openMarketPage(this, this.getPackageName());
                break;
            case R.id.menu_help:
                Intent intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Every item, whether handled or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page is ended under the class's simple name, matching onPageStart in onResume,
        // because automatic activity tracking was turned off in onCreate.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

}
