/*
 * Shows the stored wallpapers in a grid and lets the user add one from the gallery. Picking
 * chooses a target file path, keeps it in pendingImagePath, and opens CropImageActivity with that
 * path and the screen size. On an OK result for request 39, a new wallpaper entry for that path is
 * added as current after the old current flag is cleared, and the grid reloads from the store. The
 * adapter reports changes through WallpaperChangeListener, which also reloads the whole list.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.ui.CropImageActivity;
import com.dorvarix.galnolio.ui.adapter.WallpaperChangeListener;
import com.dorvarix.galnolio.ui.adapter.WallpaperAdapter;
import com.dorvarix.galnolio.wallpaper.LockItem;

import java.io.File;
import java.util.List;

import com.dorvarix.galnolio.R;

/**
 * Wallpaper settings.
 */
public class WallpaperFragment extends BaseFragment implements View.OnClickListener, WallpaperChangeListener {
    public static final String TAG = WallpaperFragment.class.getSimpleName();

    private WallpaperDao wallpaperStore;

    private AppSettings appSettings;

    /**
     * Loaded in onCreate so the adapter built in onCreateView has data; each reload replaces the
     * whole list.
     */
    private List<LockItem> wallpapers;

    private WallpaperAdapter wallpaperAdapter;

    /**
     * The target file path is set when a pick starts and read when the crop result arrives; it is
     * null until the first pick.
     */
    private String pendingImagePath;

    @Override
    public final void onWallpaperChanged() {
        // The whole list is reloaded from the store rather than patched in place.
        wallpapers = wallpaperStore.getAllWallpapers();
        wallpaperAdapter.setItems(wallpapers);
    }

    @Override
    public final void onWallpaperAdded() {
        wallpapers = wallpaperStore.getAllWallpapers();
        wallpaperAdapter.setItems(wallpapers);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 39:
                    // Null when no pick was started from this fragment instance, in which case the
                    // result is ignored.
                    if (pendingImagePath != null) {
                        LockItem wallpaper = new LockItem();
                        wallpaper.setCurrent(true);
                        wallpaper.setPath(pendingImagePath);
                        wallpaper.setPreset(false);

                        // The old current flag is cleared before the new entry, already marked
                        // current, is added.
                        wallpaperStore.clearCurrentWallpaper();
                        wallpaperStore.addWallpaper(wallpaper);

                        onWallpaperAdded();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pick_wallpaper_from_gallery:
                Context context = getActivity();

                // The name is the current time in milliseconds plus "wallpaper.png", so a time of
                // 123456 gives 123456wallpaper.png in the app's files directory.
                File userImage = new File(context.getFilesDir(),
                        System.currentTimeMillis() + "wallpaper" + ".png");
                pendingImagePath = userImage.getAbsolutePath();

                Intent imageIntent = new Intent(getActivity(), CropImageActivity.class);
                imageIntent.putExtra("params_data", pendingImagePath);
                // The screen width and height are passed to the crop screen with the target path.
                imageIntent.putExtra("params_data1", appSettings.getScreenWidth());
                imageIntent.putExtra("params_data2", appSettings.getScreenHeight());
                startActivityForResult(imageIntent, 39);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wallpaperStore = WallpaperDao.getInstance(getActivity());
        wallpapers = wallpaperStore.getAllWallpapers();
        appSettings = AppSettings.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the other settings fragments, this one inflates a fresh view and a new adapter on
        // every call.
        View rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);

        GridView wallpapersGrid = (GridView) rootView.findViewById(R.id.gv_wallpaper);
        wallpaperAdapter = new WallpaperAdapter(getActivity(), wallpapers, this);
        wallpapersGrid.setAdapter(wallpaperAdapter);

        rootView.findViewById(R.id.rl_pick_wallpaper_from_gallery).setOnClickListener(this);

        return rootView;
    }
}
