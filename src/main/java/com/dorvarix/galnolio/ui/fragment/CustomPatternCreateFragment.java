/*
 * Records a new pattern for the custom-picture lock. The user draws it twice, and Done is enabled
 * only when the second drawing encodes to the same string as the first. firstPattern holds the
 * CellCodec encoding of the first drawing between callbacks; Reset empties it and disables Done.
 * Done saves the Md5Util hex digest of firstPattern as the pattern password and returns RESULT_OK
 * to the host activity. clearTask wipes the drawing after each attempt and is cancelled when a new
 * one starts.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.Cell;
import com.dorvarix.galnolio.ui.view.LockCPicturePatternView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.CellCodec;
import com.dorvarix.galnolio.util.Md5Util;

import java.util.List;

import com.dorvarix.galnolio.R;

public final class CustomPatternCreateFragment extends BaseFragment implements View.OnClickListener,
        LockCPicturePatternView.OnPatternListener {
    private View rootView;
    private TextView hintView;
    LockCPicturePatternView patternView;
    private TextView resetButton;
    private TextView doneButton;
    private AppSettings prefs;
    private WallpaperDao wallpaperStore;
    private String firstPattern;
    private Runnable clearTask = new PatternClearTask(this);

    public CustomPatternCreateFragment() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                // firstPattern is the encoded string, not the raw cells.
                // CustomPatternConfirmFragment hashes its input the same way before comparing.
                prefs.setPatternPassword(Md5Util.md5Hex(firstPattern));
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case R.id.btn_reset:
                // An empty string makes the next detected pattern count as a new first one,
                // because TextUtils.isEmpty treats "" like the null it starts as.
                firstPattern = "";
                doneButton.setEnabled(false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppSettings.getInstance(getActivity());
        wallpaperStore = WallpaperDao.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_cpattern_create_password, container, false);
            final ImageView background = (ImageView) rootView.findViewById(R.id.iv_background);
            BackgroundLoader.load(getActivity(), background, wallpaperStore.getCurrentWallpaper());

            patternView = (LockCPicturePatternView) rootView.findViewById(R.id.lpv_lockview);
            patternView.setOnPatternListener(this);
            hintView = (TextView) rootView.findViewById(R.id.tv_draw_pattern);
            resetButton = (TextView) rootView.findViewById(R.id.btn_reset);
            doneButton = (TextView) rootView.findViewById(R.id.btn_done);
            resetButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);
            // Stays disabled until a second drawing matches the first.
            doneButton.setEnabled(false);
        }
        return rootView;
    }

    @Override
    public void onPatternCellAdded(List<Cell> cells) {
    }

    @Override
    public void onPatternCleared() {
        patternView.removeCallbacks(clearTask);
    }

    // The first pattern is remembered; the second one must match it before "done" is enabled.
    @Override
    public void onPatternDetected(List<Cell> cells) {
        // Posted rather than run here, so the view is cleared after this callback returns. It is
        // queued on every outcome: first drawing, match or mismatch.
        patternView.post(clearTask);
        if (TextUtils.isEmpty(firstPattern)) {
            firstPattern = CellCodec.encodeCells(cells);
            hintView.setText(R.string.try_again);
        } else if (TextUtils.equals(firstPattern, CellCodec.encodeCells(cells))) {
            doneButton.setEnabled(true);
        } else {
            // firstPattern is kept, so the user only has to redraw the confirmation.
            hintView.setText(R.string.password_not_equal);
            YoYo.with(Techniques.Shake).duration(1000L).playOn(hintView);
        }
    }

    @Override
    public void onPatternStart() {
        patternView.removeCallbacks(clearTask);
    }
}
