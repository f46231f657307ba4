/*
 * Entry screen of the digit-picture password. Taps on the DPicturePasswordView's keys build the
 * input string, which the EnterDigitalIndicator redraws after every tap. Each tap also schedules
 * confirmRunnable 200 ms later on the fragment's Handler. onDestroy removes any runs still queued,
 * so none fire after the fragment is gone.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.DPicturePasswordView;
import com.dorvarix.galnolio.ui.view.EnterDigitalIndicator;
import com.dorvarix.galnolio.util.BackgroundLoader;

import com.dorvarix.galnolio.R;

public final class PictureConfirmFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private DPicturePasswordView passwordView;
    AppSettings prefs;
    private WallpaperDao wallpaperStore;
    String input;
    private Runnable confirmRunnable = new PictureConfirmRunnable(this);
    /**
     * Created with the fragment, so it uses the looper of the thread that constructed it.
     */
    private Handler handler = new Handler();
    EnterDigitalIndicator indicator;

    @Override
    public final void onClick(View v) {
        if (input == null) {
            input = "";
        }
        switch (v.getId()) {
            case R.id.fibv_del:
                // Delete on an empty input leaves it empty; otherwise exactly one character is
                // dropped.
                if (input.length() > 0) {
                    input = input.substring(0, input.length() - 1);
                }
                break;
            case R.id.fibv_1:
                // The appended text is the label shown on the matching tv_ key, read at tap time.
                // It is not a digit fixed by the key's id, so the same key id adds whatever its
                // label currently says.
                input += ((TextView) passwordView.findViewById(R.id.tv_1)).getText().toString();
                break;
            case R.id.fibv_2:
                input += ((TextView) passwordView.findViewById(R.id.tv_2)).getText().toString();
                break;
            case R.id.fibv_3:
                input += ((TextView) passwordView.findViewById(R.id.tv_3)).getText().toString();
                break;
            case R.id.fibv_4:
                input += ((TextView) passwordView.findViewById(R.id.tv_4)).getText().toString();
                break;
            case R.id.fibv_5:
                input += ((TextView) passwordView.findViewById(R.id.tv_5)).getText().toString();
                break;
            case R.id.fibv_6:
                input += ((TextView) passwordView.findViewById(R.id.tv_6)).getText().toString();
                break;
            case R.id.fibv_7:
                input += ((TextView) passwordView.findViewById(R.id.tv_7)).getText().toString();
                break;
            case R.id.fibv_8:
                input += ((TextView) passwordView.findViewById(R.id.tv_8)).getText().toString();
                break;
            case R.id.fibv_9:
                input += ((TextView) passwordView.findViewById(R.id.tv_9)).getText().toString();
                break;
            case R.id.fibv_0:
                input += ((TextView) passwordView.findViewById(R.id.tv_0)).getText().toString();
                break;
        }
        // Runs after every tap, delete and unmatched ids included, so the indicator always
        // reflects the current input.
        indicator.passwordChanged(input);
        // Every tap queues another run without removing the earlier one. Each run therefore sees
        // the input as it is when it fires, not as it was at its own tap.
        handler.postDelayed(confirmRunnable, 200);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppSettings.getInstance(getActivity());
        wallpaperStore = WallpaperDao.getInstance(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept across view recreation and detached from its old parent first, because a View may
        // have only one parent.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            this.rootView = inflater.inflate(R.layout.fragment_dpicture_confirm_password, container, false);

            final ImageView background = (ImageView) this.rootView.findViewById(R.id.iv_background);
            BackgroundLoader.load(getActivity(), background, wallpaperStore.getCurrentWallpaper());

            passwordView = (DPicturePasswordView) this.rootView.findViewById(R.id.dppv_password_view);
            passwordView.setOnClickListener(this);

            indicator = (EnterDigitalIndicator) this.rootView.findViewById(R.id.edi_indicator);
        }
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // removeCallbacks drops every queued instance of confirmRunnable, however many taps queued
        // it.
        handler.removeCallbacks(confirmRunnable);
    }
}
