/*
 * Binds a list of LockItem wallpapers into grid cells, loading each image through BackgroundLoader
 * and wiring two listeners per cell. A tap on the cell goes to WallpaperClickListener, which saves
 * the choice through wallpaperDao and calls changeListener. A tap on the delete badge goes to
 * DeleteClickListener, which asks for confirmation first. setItems swaps in a whole new list and
 * redraws.
 */
package com.dorvarix.galnolio.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.ViewFinder;
import com.dorvarix.galnolio.wallpaper.LockItem;

import java.util.List;

import com.dorvarix.galnolio.R;

/**
 * Wallpaper grid; each row shows the wallpaper, a delete badge when isPreset() is false and the
 * current flag when isCurrent() is true.
 */
public final class WallpaperAdapter extends BaseAdapter {
    /**
     * Package-private, along with wallpaperDao and changeListener, so that the click listeners can
     * reach them.
     */
    Context context;
    private List<LockItem> items;
    private LayoutInflater inflater;
    WallpaperChangeListener changeListener;
    WallpaperDao wallpaperDao;

    public WallpaperAdapter(Context context, List<LockItem> items, WallpaperChangeListener changeListener) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.wallpaperDao = WallpaperDao.getInstance(context);
        this.changeListener = changeListener;
    }

    /**
     * Replaces the list reference and redraws; it does not merge or copy the items.
     */
    public final void setItems(List<LockItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        if (convertView == null) {
            rootView = this.inflater.inflate(R.layout.list_wallpaper_item, parent, false);
        } else {
            rootView = convertView;
        }
        LockItem item = this.items.get(position);
        ImageView ivWallpaper = (ImageView) ViewFinder.findView(rootView, R.id.iv_wallpaper);
        ImageView ivCurrentFlag = (ImageView) ViewFinder.findView(rootView, R.id.iv_current_flag);
        ImageView ivDeleteFlag = (ImageView) ViewFinder.findView(rootView, R.id.iv_delete);
        // The image is loaded on every bind, including for recycled cells, so that a cell's
        // previous image is replaced.
        BackgroundLoader.loadWallpaper(this.context, ivWallpaper, item);
        if (item.isPreset()) {
            ivDeleteFlag.setVisibility(View.GONE);
        } else {
            ivDeleteFlag.setVisibility(View.VISIBLE);
        }
        if (item.isCurrent()) {
            ivCurrentFlag.setVisibility(View.VISIBLE);
        } else {
            ivCurrentFlag.setVisibility(View.GONE);
        }
        rootView.setOnClickListener(new WallpaperClickListener(this, item, ivCurrentFlag));
        // The delete listener is set even when the badge is GONE, and a GONE view receives no
        // taps, so preset items cannot be deleted from this grid.
        ivDeleteFlag.setOnClickListener(new DeleteClickListener(this, item));
        return rootView;
    }
}
