/*
 * Checks that the user knows the current pattern before it can be replaced. Each finished pattern
 * is encoded with CellCodec, hashed with Md5Util and compared with the pattern password stored in
 * AppSettings. A match closes the host activity and opens CreatePasswordActivity. A miss shakes
 * the status text. resetPatternTask clears the drawing: at once after a match, one second after a
 * miss. Any pending run is cancelled when the user starts or clears a pattern.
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
import com.dorvarix.galnolio.ui.view.LockCPicturePatternView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.CellCodec;
import com.dorvarix.galnolio.util.Md5Util;

import java.util.List;

import com.dorvarix.galnolio.R;

/**
 * Confirm password fragment.
 */
public final class CustomPatternConfirmFragment extends BaseFragment implements LockCPicturePatternView.OnPatternListener {
    private View rootView;

    private WallpaperDao wallpaperStore;

    private AppSettings appSettings;

    /**
     * Posted on the pattern view, so only removeCallbacks on that same view cancels it.
     */
    private Runnable resetPatternTask = new PatternResetTask(this);

    LockCPicturePatternView patternView;

    TextView statusText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appSettings = AppSettings.getInstance(getActivity());
        wallpaperStore = WallpaperDao.getInstance(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept for the fragment's life. When it is reused, it is
        // first detached from its old parent, because a View can have only one parent and adding
        // it again would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_cpattern_confirm_password, container, false);

            ImageView backgroundView = (ImageView) rootView.findViewById(R.id.iv_background);
            BackgroundLoader.load(getActivity(), backgroundView, wallpaperStore.getCurrentWallpaper());

            patternView = (LockCPicturePatternView) rootView.findViewById(R.id.lpv_lockview);
            patternView.setOnPatternListener(this);
            statusText = (TextView) rootView.findViewById(R.id.tv_draw_pattern);
        }
        return rootView;
    }

    @Override
    public final void onPatternStart() {
        // Cancels a delayed reset from an earlier miss, so it cannot wipe the pattern now being
        // drawn.
        patternView.removeCallbacks(resetPatternTask);
    }

    @Override
    public final void onPatternCleared() {
        patternView.removeCallbacks(resetPatternTask);
    }

    @Override
    public final void onPatternCellAdded(List<Cell> pattern) {
    }

    @Override
    public final void onPatternDetected(List<Cell> pattern) {
        // The stored value is the hex digest of the encoded cells, the form
        // CustomPatternCreateFragment saves, so the drawn cells go through the same two steps
        // before equals.
        if (appSettings.getPatternPassword().equals(Md5Util.md5Hex(CellCodec.encodeCells(pattern)))) {
            patternView.post(resetPatternTask);
            // After finish(), isFinishing() is true, so a second match arriving before the
            // activity closes does not start CreatePasswordActivity again.
            if (!getActivity().isFinishing()) {
                getActivity().finish();

                Intent newPasswordIntent = new Intent(getActivity(), CreatePasswordActivity.class);
                newPasswordIntent.putExtra("params_data", 5);
                startActivity(newPasswordIntent);
            }
        } else {
            statusText.setText(R.string.password_wrong);
            YoYo.with(Techniques.Shake).duration(1000L).playOn(statusText);
            // The wrong pattern stays visible for the same second the shake lasts.
            patternView.postDelayed(resetPatternTask, 1000L);
        }
    }
}
