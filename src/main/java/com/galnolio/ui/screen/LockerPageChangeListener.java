/*
 * Watches the locker pager. Selecting page 1 resets the unlock mode and then deactivates it.
 * Selecting any other page dismisses the locker only when mode type 0 is set and a callback
 * exists.
 */
package com.galnolio.ui.screen;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

final class LockerPageChangeListener extends SimpleOnPageChangeListener {
    final LockerView owner;

    LockerPageChangeListener(LockerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 1) {
            this.owner.unlockMode.reset();
            this.owner.unlockMode.onDeactivated();
        } else if (this.owner.settings.getLockerModeType() == 0 && this.owner.callback != null) {
            this.owner.callback.onDismiss();
        }
        super.onPageSelected(position);
    }
}
