/*
 * Settings screen for the custom-picture pattern lock. The normal and touched cell images are
 * changed by handing CropImageActivity a file in the app's files directory, then reloading through
 * PatternImages when it returns RESULT_OK. The two contour rows open one shared color-picker
 * dialog, preselected from AppSettings. Apply switches the locker mode to 5, but only once a
 * pattern password exists. Without one, it first sends the user to CreatePasswordActivity and
 * finishes the switch in onActivityResult. Request codes 41, 48 and 49 tie each started activity
 * to its branch there.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CreatePasswordActivity;
import com.dorvarix.galnolio.ui.CropImageActivity;
import com.dorvarix.galnolio.util.DrawableIds;
import com.dorvarix.galnolio.util.PatternImages;

import java.io.File;

import com.dorvarix.galnolio.R;

public class CustomPatternSettingsFragment extends BaseFragment implements View.OnClickListener {
    private static final String tag = CustomPatternSettingsFragment.class.getSimpleName();
    private View rootView;
    private com.fourmob.colorpicker.ColorPickerDialog colorDialog;
    ImageView normalImage;
    ImageView touchedImage;
    AppSettings prefs;

    public CustomPatternSettingsFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves every setting and preview as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 41:
                    // The mode changes only if a pattern password is now stored. Otherwise the
                    // screen stays open and no mode is set.
                    if (!TextUtils.isEmpty(prefs.getPatternPassword())) {
                        prefs.setLockerModeType(5);
                        getActivity().finish();
                    }
                    break;
                case 48:
                    // Reloaded through PatternImages, so the preview shows what is now stored
                    // rather than the bitmap shown before.
                    normalImage.setImageBitmap(PatternImages.getNormalPatternBitmap(getActivity()));
                    break;
                case 49:
                    touchedImage.setImageBitmap(PatternImages.getTouchedPatternBitmap(getActivity()));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_normal: {
                Intent intent = new Intent(getActivity(), CropImageActivity.class);
                Context activity = getActivity();
                // The same target, cpattern_normal.png under the app's files directory, is passed
                // on every edit of the normal image.
                intent.putExtra("params_data",
                        new File(activity.getFilesDir(), "cpattern_normal.png").getAbsolutePath());
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                startActivityForResult(intent, 48);
                break;
            }
            case R.id.iv_touched: {
                Intent intent = new Intent(getActivity(), CropImageActivity.class);
                Context activity = getActivity();
                intent.putExtra("params_data",
                        new File(activity.getFilesDir(), "cpattern_touched.png").getAbsolutePath());
                intent.putExtra("params_data1", 1);
                intent.putExtra("params_data2", 1);
                startActivityForResult(intent, 49);
                break;
            }
            case R.id.tv_normal_contour:
                // Preselect the stored contour, or none when unset (-1).
                colorDialog.init(R.string.contour_dialog_title, DrawableIds.normalIcons,
                        prefs.getCpatternContourNormal() != -1
                                ? DrawableIds.normalIcons[prefs.getCpatternContourNormal()] : 0, 2);
                // One dialog serves both rows, so the listener is set again on every open; it
                // decides which setting the chosen contour goes to.
                colorDialog.setColorSelectionListener(new NormalContourListener(this));
                colorDialog.show(getFragmentManager(), tag);
                break;
            case R.id.tv_touched_contour:
                // Both rows pick from DrawableIds.normalIcons. The stored setting is an index into
                // that array, so a stored 2 preselects normalIcons[2], and -1 gives 0.
                colorDialog.init(R.string.contour_dialog_title, DrawableIds.normalIcons,
                        prefs.getCpatternContourTouched() != -1
                                ? DrawableIds.normalIcons[prefs.getCpatternContourTouched()] : 0, 2);
                colorDialog.setColorSelectionListener(new TouchedContourListener(this));
                colorDialog.show(getFragmentManager(), tag);
                break;
            case R.id.tv_apply:
                // The break leaves the mode unchanged for now. onActivityResult with code 41 sets
                // it after a password has been created.
                if (TextUtils.isEmpty(prefs.getPatternPassword())) {
                    Intent intent = new Intent(getActivity(), CreatePasswordActivity.class);
                    intent.putExtra("params_data", 5);
                    startActivityForResult(intent, 41);
                    break;
                }
                prefs.setLockerModeType(5);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppSettings.getInstance(getActivity());
        // Created once per fragment and shown again for each contour row.
        colorDialog = new com.fourmob.colorpicker.ColorPickerDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_cpattern_unlock_settings, container, false);
            normalImage = (ImageView) rootView.findViewById(R.id.iv_normal);
            touchedImage = (ImageView) rootView.findViewById(R.id.iv_touched);
            normalImage.setImageBitmap(PatternImages.getNormalPatternBitmap(getActivity()));
            touchedImage.setImageBitmap(PatternImages.getTouchedPatternBitmap(getActivity()));
            normalImage.setOnClickListener(this);
            touchedImage.setOnClickListener(this);
            rootView.findViewById(R.id.tv_normal_contour).setOnClickListener(this);
            rootView.findViewById(R.id.tv_touched_contour).setOnClickListener(this);
            rootView.findViewById(R.id.tv_apply).setOnClickListener(this);
        }
        return rootView;
    }
}
