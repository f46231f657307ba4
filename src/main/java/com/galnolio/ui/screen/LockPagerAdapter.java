/*
 * Pages the lock UI as exactly two pages. Page 0 is the owner's unlock mode view and page 1 is its
 * locker screen view, and each view object is also its own page key.
 */
package com.galnolio.ui.screen;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class LockPagerAdapter extends PagerAdapter{

	final LockerView owner;
	LockPagerAdapter(LockerView owner) {
		this.owner = owner;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		
		// The same view objects come back from the owner every time, so each one must be detached
		// here before instantiateItem can add it again.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		if(position == 0)
			view = owner.unlockMode.getView();
		else
			view = owner.lockerScreen.getView();
		
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This identity check works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}
	
}
