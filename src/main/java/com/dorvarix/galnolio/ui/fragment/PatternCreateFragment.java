/*
 * Lets the user draw a new lock pattern twice and saves it once both drawings match. The first
 * detected drawing is kept in password as CellCodec's encoding, and later drawings are compared
 * with it. Only a match enables the done button. Reset empties password so the next drawing starts
 * over. Done stores the MD5 hex of that encoding in AppSettings, the form the confirm fragments
 * compare against, then returns RESULT_OK and finishes the activity. Each detection posts a
 * PatternClearRunnable so the view is emptied for the next drawing.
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
import com.dorvarix.galnolio.ui.view.LockPatternView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.CellCodec;
import com.dorvarix.galnolio.util.Md5Util;

import java.util.List;

import com.dorvarix.galnolio.R;

public final class PatternCreateFragment extends BaseFragment implements
        LockPatternView.OnPatternListener, View.OnClickListener {

    /**
     * Package-private so PatternClearRunnable can clear it.
     */
    LockPatternView lockView;

    /**
     * Shared instance, so removeCallbacks in onPatternStart and onPatternCleared can cancel a
     * queued clear.
     */
    private Runnable resetRunnable = new PatternClearRunnable(this);

    /**
     * Encoded first drawing, not hashed. A null or empty value means no first drawing has been
     * taken yet.
     */
    private String password;
    private TextView tipView;
    private TextView resetButton;
    private TextView doneButton;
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
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            contentView = inflater.inflate(R.layout.fragment_pattern_create_password, container, false);
            ImageView background = (ImageView) contentView.findViewById(R.id.iv_background);
            BackgroundLoader.load(getActivity(), background, backgroundManager.getCurrentWallpaper());

            lockView = (LockPatternView) contentView.findViewById(R.id.lpv_lockview);
            lockView.setOnPatternListener(this);
            tipView = (TextView) contentView.findViewById(R.id.tv_draw_pattern);
            resetButton = (TextView) contentView.findViewById(R.id.btn_reset);
            doneButton = (TextView) contentView.findViewById(R.id.btn_done);

            resetButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);
            // Stays disabled until a later drawing matches the first one.
            doneButton.setEnabled(false);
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
        // Every detection queues a clear, whatever the outcome. A stroke started before it runs
        // cancels it through onPatternStart.
        lockView.post(resetRunnable);

        if (TextUtils.isEmpty(password)) {
            password = CellCodec.encodeCells(cells);
            tipView.setText(R.string.try_again);
        } else if (TextUtils.equals(password, CellCodec.encodeCells(cells))) {
            doneButton.setEnabled(true);
        } else {
            tipView.setText(R.string.password_not_equal);
            YoYo.with(Techniques.Shake).duration(1000).playOn(tipView);
        }
    }

    @Override
    public void onPatternStart() {
        lockView.removeCallbacks(resetRunnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                // TextUtils.isEmpty treats "" as empty, so the next drawing becomes a new first
                // drawing. The tip text is left as it was.
                password = "";
                doneButton.setEnabled(false);
                break;
            case R.id.btn_done:
                // Done is enabled only by a match and disabled again only by reset, so password
                // holds the confirmed encoding here.
                settings.setPatternPassword(Md5Util.md5Hex(password));
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
        }
    }
}
