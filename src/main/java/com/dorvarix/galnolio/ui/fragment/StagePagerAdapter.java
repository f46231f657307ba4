/*
 * Supplies the two pages of the main stage pager. Each fragment is created by reflection from its
 * class, and the page titles come from a string array resource.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorvarix.galnolio.R;

final class StagePagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private Class[] fragmentClasses = new Class[]{LockScreenFragment.class, LockTypeFragment.class};
    final MainStageFragment host;

    public StagePagerAdapter(MainStageFragment host) {
        super(host.getChildFragmentManager());
        this.host = host;
        this.titles = host.getResources().getStringArray(R.array.locker_screen_titles);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        // The position indexes fragmentClasses and titles alike, so both must have an entry for
        // each of getCount's 2 positions. If instantiation fails, the stack trace is printed and
        // null is returned.
        Class cls = fragmentClasses[position];
        Fragment fragment = null;
        try {
            fragment = (Fragment) cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
