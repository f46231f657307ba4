/*
 * Settings screen for the pattern lock: the user picks the pattern color, tries drawing on a
 * LockPatternView, and applies the pattern mode. onCreate prepares the color picker with the saved
 * color, and onCreateView builds the view tree once and reuses it. A finished drawing schedules
 * mClearTask to wipe the view after one second, and starting or clearing a pattern cancels that
 * pending wipe. Apply sets locker mode 4 and finishes the activity. When no pattern password is
 * stored, it first sends the user to CreatePasswordActivity, and onActivityResult completes that
 * path.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fourmob.colorpicker.ColorPickerDialog;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.ui.CreatePasswordActivity;
import com.dorvarix.galnolio.ui.view.Cell;
import com.dorvarix.galnolio.ui.view.LockPatternView;
import com.dorvarix.galnolio.util.BackgroundLoader;

import java.util.List;

import com.dorvarix.galnolio.R;

public class PatternSettingsFragment extends BaseFragment implements View.OnClickListener, com.fourmob.colorpicker.ColorChangeListener,
    LockPatternView.OnPatternListener {

  public static final String TAG = PatternSettingsFragment.class.getSimpleName();
  private static final int REQUEST_SET_PASSWORD = 41;

  private View mRootView;

  private ColorPickerDialog mColorPicker;

  private AppSettings mSettings;

  private WallpaperDao mWallpaperStore;

  /**
   * Package-private so that ClearPatternTask can clear it.
   */
  LockPatternView mPatternView;

  /**
   * A single shared instance, so removeCallbacks cancels the exact runnable that postDelayed
   * queued.
   */
  private Runnable mClearTask = new ClearPatternTask(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mSettings = AppSettings.getInstance(getActivity());
    mWallpaperStore = WallpaperDao.getInstance(getActivity());

    int[] colors = getActivity().getResources().getIntArray(R.array.colors);

    mColorPicker = new ColorPickerDialog();
    // The saved color is the picker's initial selection, so a color chosen in onColorChanged shows
    // as selected the next time onCreate runs.
    mColorPicker.init(R.string.color_dialog_title, colors, mSettings.getPatternColor(), 1);
    mColorPicker.setColorChangeListener(this);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The root view is kept across view recreation. It is detached from its old parent first,
    // since Android refuses to add a view that already has a parent.
    if (mRootView != null) {
      ViewGroup parent = (ViewGroup) mRootView.getParent();
      if (parent != null) {
        parent.removeView(mRootView);
      }
    } else {
      mRootView = inflater.inflate(R.layout.fragment_pattern_unlock_settings, container, false);

      ImageView backgroundView = (ImageView) mRootView.findViewById(R.id.iv_background);
      BackgroundLoader.load(getActivity(), backgroundView, mWallpaperStore.getCurrentWallpaper());

      mRootView.findViewById(R.id.tv_pick_color).setOnClickListener(this);
      mRootView.findViewById(R.id.tv_apply).setOnClickListener(this);

      mPatternView = (LockPatternView) mRootView.findViewById(R.id.lpv_lockview);
      mPatternView.setOnPatternListener(this);
      mPatternView.setTactileFeedbackEnabled(true);
    }

    return mRootView;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {

      case REQUEST_SET_PASSWORD:
        // Checks the stored password rather than resultCode. If the user left
        // CreatePasswordActivity without setting one, the mode stays unchanged and this screen
        // remains open.
        if (!TextUtils.isEmpty(mSettings.getPatternPassword())) {
          mSettings.setLockerModeType(4);
          getActivity().finish();
        }
        break;

    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      case R.id.tv_pick_color:
        mColorPicker.show(getFragmentManager(), TAG);
        break;

      case R.id.tv_apply:
        if (TextUtils.isEmpty(mSettings.getPatternPassword())) {
          Intent intent = new Intent(getActivity(), CreatePasswordActivity.class);
          intent.putExtra("params_data", 4);
          startActivityForResult(intent, REQUEST_SET_PASSWORD);
        } else {
          mSettings.setLockerModeType(4);
          getActivity().finish();
        }
        break;
    }
  }

  @Override
  public void onPatternStart() {
    // Cancels a pending clear so that it cannot erase the pattern now being drawn.
    mPatternView.removeCallbacks(mClearTask);
  }

  @Override
  public void onPatternCleared() {
    mPatternView.removeCallbacks(mClearTask);
  }

  @Override
  public void onPatternCellAdded(List<Cell> pattern) {

  }

  @Override
  public void onPatternDetected(List<Cell> pattern) {
    if (pattern != null) {
      // The drawn pattern stays visible for 1000 ms, unless a new drawing starts first.
      mPatternView.postDelayed(mClearTask, 1000);
    }
  }

  @Override
  public final void onColorChanged(int color) {
    mSettings.setPatternColor(color);
    mPatternView.onConfigChanged();
  }
}
