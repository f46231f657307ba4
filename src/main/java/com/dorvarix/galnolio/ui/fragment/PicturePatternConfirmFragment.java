/*
 * Hashes a drawing on the picture pattern view and matches it against the pattern password saved
 * in AppSettings, the same setting the plain pattern fragments use. The view's listener callbacks
 * drive everything. On a match a PicturePatternResetRunnable is posted at once, the activity
 * finishes and CreatePasswordActivity starts with params_data 1. On a mismatch the tip shakes and
 * the same runnable runs one second later. Starting or clearing a drawing removes any queued run.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.CreatePasswordActivity;
import com.dorvarix.galnolio.ui.view.Cell;
import com.dorvarix.galnolio.ui.view.LockPicturePatternView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.CellCodec;
import com.dorvarix.galnolio.util.Md5Util;

import java.util.List;

import com.dorvarix.galnolio.R;

/**
 * 确认已设置的图片图案密码，通过后进入重新创建密码的界面
 */
public final class PicturePatternConfirmFragment extends BaseFragment implements
        LockPicturePatternView.OnPatternListener {

    /**
     * Package-private so PicturePatternResetRunnable can reach it; assigned only on the first
     * inflate.
     */
    LockPicturePatternView lockView;
    TextView tipView;

    /**
     * A single instance shared by post, postDelayed and removeCallbacks, so cancelling always
     * targets the queued run.
     */
    private Runnable resetRunnable = new PicturePatternResetRunnable(this);
    private View contentView;
    private AppSettings settings;
    private WallpaperDao backgroundManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppSettings.getInstance(getActivity());
        backgroundManager = WallpaperDao.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the first inflated view and detaches it from an old parent so it can be attached
        // again; the background and listeners are set up only once.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            contentView = inflater.inflate(R.layout.fragment_ppicture_confirm_password, container, false);
            ImageView background = (ImageView) contentView.findViewById(R.id.iv_background);
            BackgroundLoader.load(getActivity(), background, backgroundManager.getCurrentWallpaper());

            lockView = (LockPicturePatternView) contentView.findViewById(R.id.lpv_lockview);
            lockView.setOnPatternListener(this);
            tipView = (TextView) contentView.findViewById(R.id.tv_draw_pattern);
        }

        return contentView;
    }

    @Override
    public void onPatternCellAdded(List<Cell> cells) {
        // Do nothing
    }

    @Override
    public void onPatternCleared() {
        lockView.removeCallbacks(resetRunnable);
    }

    @Override
    public void onPatternDetected(List<Cell> cells) {
        String inputPassword = Md5Util.md5Hex(CellCodec.encodeCells(cells));
        String localPassword = settings.getPatternPassword();
        // The stored value and the input share one format, MD5 hex of CellCodec's encoding.
        if (localPassword.equals(inputPassword)) {
            lockView.post(resetRunnable);
            // The first finish() sets isFinishing, so any later match before the activity closes
            // skips starting a second CreatePasswordActivity.
            if (!getActivity().isFinishing()) {
                getActivity().finish();
                Intent intent = new Intent(getActivity(), CreatePasswordActivity.class);
                intent.putExtra("params_data", 1);
                startActivity(intent);
            }
        } else {
            tipView.setText(R.string.password_wrong);
            YoYo.with(Techniques.Shake).duration(1000).playOn(tipView);
            // Timed to the 1000 ms shake. A miss at t=0 clears the view and restores the prompt at
            // t=1000, unless a new stroke starts first and onPatternStart removes the run.
            lockView.postDelayed(resetRunnable, 1000);
        }
    }

    @Override
    public void onPatternStart() {
        // A drawing begun while the reset is queued would otherwise be cleared part-way through.
        lockView.removeCallbacks(resetRunnable);
    }
}
