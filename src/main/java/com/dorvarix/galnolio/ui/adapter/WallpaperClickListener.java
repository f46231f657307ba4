package com.dorvarix.galnolio.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorvarix.galnolio.wallpaper.LockItem;

final class WallpaperClickListener implements View.OnClickListener {
    private final ImageView flagView;
    private final LockItem item;
    final WallpaperAdapter adapter;

    WallpaperClickListener(WallpaperAdapter adapter, LockItem item, ImageView flagView) {
        this.adapter = adapter;
        this.item = item;
        this.flagView = flagView;
    }

    @Override
    public final void onClick(View view) {
        if (item.isCurrent()) {
            // Already the current wallpaper: shake the flag instead of reselecting
            YoYo.with(Techniques.Wobble).duration(400L).playOn(this.flagView);
        } else {
            // Saves the item's id as current, then leaves refreshing to changeListener; this
            // adapter does not redraw itself here, and changeListener must not be null.
            adapter.wallpaperDao.setCurrentWallpaper(item.getId());
            adapter.changeListener.onWallpaperChanged();
        }
    }
}
