/*
 * Handles swipes on the simple screen's notification list, which is backed by EventRegistry. Every
 * row may be dismissed. A left swipe deletes the swiped entries from the registry. A right swipe
 * passes an entry's notification to the host locker and then empties the registry.
 */
package com.galnolio.ui.screen;

import android.widget.ListView;

import com.dorvarix.galnolio.ui.view.SwipeDismissListViewTouchListener.DismissCallbacks;
import com.dorvarix.galnolio.util.EventRegistry;

final class SimpleLockerDismissCallback implements DismissCallbacks {
    final SimpleLockerScreen owner;

    SimpleLockerDismissCallback(SimpleLockerScreen owner) {
        this.owner = owner;
    }

    @Override
    public final boolean canDismiss(int position) {
        return true;
    }

    @Override
    public final void onDismissLeft(ListView listView, int[] reversedPositions) {
        EventRegistry registry = EventRegistry.getInstance(this.owner.getContext());
        // Each position is resolved against the list after the previous removal, so positions must
        // come highest first to stay valid.
        for (int position : reversedPositions) {
            registry.remove(registry.getNotifications().get(position));
        }
    }

    @Override
    public final void onDismissRight(ListView listView, int[] reversedPositions) {
        EventRegistry registry = EventRegistry.getInstance(this.owner.getContext());
        for (int position : reversedPositions) {
            // LockerView.showNotification dismisses in mode 0 and otherwise moves the pager to
            // page 0.
            this.owner.getHost().showNotification(registry.getNotifications().get(position).getNotification());
            // The registry is emptied after the notification has been handed to the host.
            registry.clear();
        }
    }
}
