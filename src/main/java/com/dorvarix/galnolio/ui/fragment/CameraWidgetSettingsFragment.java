/*
 * Lets the user turn the camera widget on or off and choose its tint color, with a tinted camera
 * icon previewed over the current wallpaper. onCreate loads the settings, decodes the icon once
 * and prepares a color picker that starts on the saved color. onCreateView builds the view on the
 * first call and reuses it on later calls. onColorChanged saves each picked color and re-tints the
 * preview, and onDestroy recycles the icon bitmap. Enable and disable store the flag and close the
 * host activity.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fourmob.colorpicker.ColorPickerDialog;
import com.fourmob.colorpicker.ColorChangeListener;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.BitmapUtils;

import com.dorvarix.galnolio.R;

/**
 * camera widget settings fragment.
 */
public class CameraWidgetSettingsFragment extends BaseFragment implements View.OnClickListener, ColorChangeListener{
    private static final String TAG = CameraWidgetSettingsFragment.class.getSimpleName();

    private View rootView;
    private AppSettings appSettings;
    private WallpaperDao wallpaperStore;
    private ImageView cameraPreview;
    /**
     * Built in onCreate and shown from the pick-color row; it reports the user's choice back
     * through onColorChanged.
     */
    private ColorPickerDialog colorPicker;
    /**
     * Untinted source icon, decoded once in onCreate; each preview is tinted from it, and it is
     * recycled in onDestroy.
     */
    private Bitmap cameraBitmap;

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.tv_pick_color:
                // Shown through the fragment manager under TAG; nothing is saved until a color is
                // chosen.
                colorPicker.show(getFragmentManager(), TAG);
                break;

            case R.id.tv_disable:
                appSettings.setWidgetCamera(false);
                // Only the enable flag is written before the screen closes; the color is saved
                // separately when picked.
                getActivity().finish();
                break;

            case R.id.tv_enable:
                appSettings.setWidgetCamera(true);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        appSettings = AppSettings.getInstance(getActivity());
        wallpaperStore = WallpaperDao.getInstance(getActivity());

        // The palette offered by the picker comes from the colors array resource.
        int[] colors = getActivity().getResources().getIntArray(R.array.colors);
        cameraBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_camera);

        colorPicker = new ColorPickerDialog();
        // The picker opens with the currently saved camera color selected.
        colorPicker.init(R.string.color_dialog_title, colors, appSettings.getWidgetCameraColor(), 1);
        colorPicker.setColorChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // On a repeated call the cached view is detached from its old parent so it can be returned
        // again; otherwise the layout is inflated and wired once.
        if(rootView != null){
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null){
                parent.removeView(rootView);
            }
        }
        else{
            rootView = inflater.inflate(R.layout.fragment_widget_camera_settings, container, false);

            ImageView wallpaper = (ImageView) rootView.findViewById(R.id.iv_background);
            BackgroundLoader.load(getActivity(), wallpaper, wallpaperStore.getCurrentWallpaper());

            cameraPreview = (ImageView) rootView.findViewById(R.id.iv_camera);
            rootView.findViewById(R.id.tv_disable).setOnClickListener(this);
            rootView.findViewById(R.id.tv_enable).setOnClickListener(this);
            rootView.findViewById(R.id.tv_pick_color).setOnClickListener(this);

            // Uses the same 0.8F tint strength as onColorChanged, so the preview looks the same
            // before and after a pick.
            cameraPreview.setImageBitmap(BitmapUtils.tintBitmap(appSettings.getWidgetCameraColor(),
                    cameraBitmap, 0.8F));
        }
        return rootView;
    }

    @Override
    public final void onColorChanged(int color){
        // The color is saved as soon as it is picked, without pressing enable.
        appSettings.setWidgetCameraColor(color);
        cameraPreview.setImageBitmap(BitmapUtils.tintBitmap(color, cameraBitmap, 0.8F));
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory, so cameraBitmap must not be tinted again
        // after this.
        cameraBitmap.recycle();
    }
}
