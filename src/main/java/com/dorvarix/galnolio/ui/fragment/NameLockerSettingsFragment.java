/*
 * Edits the name-style lock screen: a slide-to-unlock sentence, a caption over a name picture, and
 * the picture's contour color. It follows the same launch-for-result pattern as the lovers screen,
 * with request code 5 for the cropped picture and 6 and 7 for the two texts. It also keeps a
 * ColorPickerDialog, built in onCreate, whose choice is stored as an index into
 * DrawableIds.normalIcons. Changes to the picture, caption or contour call nameImage.loadImage so
 * the preview redraws. Apply stores both texts, sets the locker type to 2 and finishes the
 * activity.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fourmob.colorpicker.ColorPickerDialog;
import com.fourmob.colorpicker.ColorSelectionListener;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CommentActivity;
import com.dorvarix.galnolio.ui.CropImageActivity;
import com.dorvarix.galnolio.ui.view.NameImageView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.DrawableIds;

import java.io.File;

import com.dorvarix.galnolio.R;

public class NameLockerSettingsFragment extends BaseFragment implements View.OnClickListener, ColorSelectionListener {
    private static final String TAG = NameLockerSettingsFragment.class.getSimpleName();
    private View rootView;
    private AppSettings screenConfig;
    private WallpaperDao wallpaperStore;
    private ColorPickerDialog colorPicker;
    private NameImageView nameImage;
    private TextView sentenceText;
    private TextView nameImageText;

    /**
     * The picker reports a color value, but settings keep its position, so the array is scanned
     * and the first equal entry's index is saved. If the chosen value is the third entry,
     * setNameImageContour(2) is called. If nothing matches, the stored index stays as it was, and
     * the image is reloaded either way.
     */
    @Override
    public final void onColorSelected(int color) {
        int[] colorArray = DrawableIds.normalIcons;
        int len = (colorArray).length;
        for (int i = 0; i < len; ++i) {
            if (colorArray[i] == color) {
                screenConfig.setNameImageContour(i);
                break;
            }
        }
        // 重新加载
        nameImage.loadImage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 5 comes back from the crop screen, and the picture is reloaded whatever the
            // result code.
            case 5:
                nameImage.loadImage();
                return;
            case 6:
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                // The color falls back to white if the extra is missing; the text and color are
                // saved before the view is updated.
                String comment = data.getStringExtra("params_data");
                int color = data.getIntExtra("params_data1", Color.WHITE);
                screenConfig.setNameUnlockText(comment);
                screenConfig.setNameUnlockTextColor(color);
                sentenceText.setText(comment);
                sentenceText.setTextColor(color);
                return;
            case 7:
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                comment = data.getStringExtra("params_data");
                color = data.getIntExtra("params_data1", Color.WHITE);
                screenConfig.setNameImageText(comment);
                screenConfig.setNameImageTextColor(color);
                nameImageText.setText(comment);
                nameImageText.setTextColor(color);
                // The caption is drawn as part of the name picture, so the picture is reloaded
                // here, after its new text and color are saved. Case 6 does not do this.
                nameImage.loadImage();
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_apply:
                // Apply copies the on-screen texts into settings before selecting type 2, so the
                // stored texts match what is displayed.
                screenConfig.setNameImageText(nameImageText.getText().toString());
                screenConfig.setNameUnlockText(sentenceText.getText().toString());
                screenConfig.setLockerScreenType(2);

                getActivity().finish();
                break;
            case R.id.tv_pick_contour:
                // Opens the dialog prepared in onCreate, tagged with this class's name.
                colorPicker.show(getFragmentManager(), TAG);
                break;
            case R.id.et_slide_text:
                intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("params_data", screenConfig.getNameUnlockText());
                intent.putExtra("params_data1", screenConfig.getNameUnlockTextColor());
                startActivityForResult(intent, 6);
                return;
            case R.id.niv_name_image:
                intent = new Intent(getActivity(), CropImageActivity.class);
                intent.putExtra("params_data", new File(getActivity().getFilesDir(), "name_image.png")
                        .getAbsolutePath());
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                // Request code 5 makes onActivityResult reload the name picture from the fixed
                // crop file.
                startActivityForResult(intent, 5);
                return;
            case R.id.et_name_image_text:
                intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("params_data", screenConfig.getNameImageText());
                intent.putExtra("params_data1", screenConfig.getNameImageTextColor());
                // Request code 7 sends the reply to the caption branch, which also redraws the
                // picture.
                startActivityForResult(intent, 7);
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenConfig = AppSettings.getInstance(getActivity());
        wallpaperStore = WallpaperDao.getInstance(getActivity());
        colorPicker = new ColorPickerDialog();
        // The picker gets the same array that onColorSelected searches, and the stored contour
        // index is mapped back to its value as the preselected entry. That stored index must be
        // within the array's bounds.
        colorPicker.init(R.string.contour_dialog_title, DrawableIds.normalIcons,
                DrawableIds.normalIcons[screenConfig.getNameImageContour()], 2);
        // Color choices come back through onColorSelected on this fragment.
        colorPicker.setColorSelectionListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // Views are looked up only on the first build; later calls reuse the cached view and
        // detach it from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_name_locker_screen_settings, container, false);
            ImageView backgroundIv = (ImageView) rootView.findViewById(R.id.iv_background);
            BackgroundLoader.load(getActivity(), backgroundIv, wallpaperStore.getCurrentWallpaper());
            // Kept in a field because onActivityResult and onColorSelected call loadImage on it.
            nameImage = (NameImageView) rootView.findViewById(R.id.niv_name_image);
            nameImage.setOnClickListener(this);
            sentenceText = (TextView) rootView.findViewById(R.id.et_slide_text);
            sentenceText.setText(screenConfig.getNameUnlockText());
            sentenceText.setTextColor(screenConfig.getNameUnlockTextColor());
            nameImageText = (TextView) rootView.findViewById(R.id.et_name_image_text);
            nameImageText.setText(screenConfig.getNameImageText());
            nameImageText.setTextColor(screenConfig.getNameImageTextColor());
            sentenceText.setOnClickListener(this);
            nameImageText.setOnClickListener(this);
            TextView timeText = (TextView) rootView.findViewById(R.id.tv_date);
            // Date and weekday are formatted once at build time; the cached view keeps them
            // unchanged on later returns.
            timeText.setText(DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
            TextView weekText = (TextView) rootView.findViewById(R.id.tv_week);
            weekText.setText(DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_WEEKDAY));
            View applyButton = rootView.findViewById(R.id.tv_apply);
            applyButton.setOnClickListener(this);
            View textView = rootView.findViewById(R.id.tv_pick_contour);
            textView.setOnClickListener(this);
            view = rootView;
        } else {
            view = rootView;
            // 先从原父布局中移除，避免重复添加时报错
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }
}
