/*
 * Two-step creation of a four-digit password on the ring keypad. Clicks edit password and post
 * updateTask 200 ms later. CreatePasswordTask stores the first complete entry in firstPassword,
 * then enables doneButton only when a second entry matches it. Done stores the MD5 hex digest of
 * the entry in settings, returns RESULT_OK and finishes the host activity, while Reset returns to
 * the first step.
 */
package com.dorvarix.galnolio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvarix.galnolio.data.WallpaperDao;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.EnterDigitalIndicator;
import com.dorvarix.galnolio.ui.view.RingPasswordView;
import com.dorvarix.galnolio.util.BackgroundLoader;
import com.dorvarix.galnolio.util.Md5Util;

import com.dorvarix.galnolio.R;

public final class RingCreatePasswordFragment extends BaseFragment implements View.OnClickListener {

  private View rootView;

  private AppSettings settings;

  private WallpaperDao wallpaperStore;

  private RingPasswordView passwordView;

  /**
   * indicator, hintText, doneButton, firstPassword and password are package-private because
   * CreatePasswordTask reads and updates them.
   */
  EnterDigitalIndicator indicator;

  TextView hintText;

  private TextView resetButton;

  TextView doneButton;

  /**
   * Empty or null means the first entry has not been given yet.
   */
  String firstPassword;

  String password;

  private Runnable updateTask = new CreatePasswordTask(this);

  private Handler handler = new Handler();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.settings = AppSettings.getInstance(getActivity());
    this.wallpaperStore = WallpaperDao.getInstance(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The cached root view is detached from its previous parent and returned as it is, so the Done
    // state and the entries survive view recreation.
    if (this.rootView != null) {
      ViewGroup parent = (ViewGroup) this.rootView.getParent();
      if (parent != null) {
        parent.removeView(this.rootView);
      }
    } else {
      this.rootView = inflater.inflate(R.layout.fragment_ring_create_password, container, false);

      ImageView backgroundView = (ImageView) this.rootView.findViewById(R.id.iv_background);
      BackgroundLoader.load(getActivity(), backgroundView, this.wallpaperStore.getCurrentWallpaper());

      this.passwordView = ((RingPasswordView) this.rootView.findViewById(R.id.rpv_password_view));
      this.passwordView.setOnClickListener(this);

      this.indicator = ((EnterDigitalIndicator) this.rootView.findViewById(R.id.edi_indicator));

      this.hintText = ((TextView) this.rootView.findViewById(R.id.tv_enter_digital));
      this.resetButton = ((TextView) this.rootView.findViewById(R.id.btn_reset));
      this.doneButton = ((TextView) this.rootView.findViewById(R.id.btn_done));
      this.resetButton.setOnClickListener(this);
      this.doneButton.setOnClickListener(this);

      // Done stays disabled until CreatePasswordTask sees a matching second entry.
      this.doneButton.setEnabled(false);

      // The ring is sized as a square of the stored screen width, which needs a RelativeLayout
      // parent.
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.passwordView.getLayoutParams();
      params.height = this.settings.getScreenWidth();
      params.width = this.settings.getScreenWidth();
      this.passwordView.setLayoutParams(params);
    }

    return this.rootView;
  }

  public final void onClick(View v) {
    if (this.password == null) {
      this.password = "";
    }
    switch (v.getId()) {
      case R.id.btn_del:
        if (this.password.length() > 0) {
          this.password = this.password.substring(0, -1 + this.password.length());
        }
        // Any deletion disables Done. The shortened entry has fewer than four digits, so the task
        // does not re-enable Done until four matching digits are typed again.
        this.doneButton.setEnabled(false);
        break;

      case R.id.btn_reset:
        // Clearing firstPassword sends the next four digits back to the first step.
        this.firstPassword = "";
        this.password = "";
        this.indicator.passwordChanged(this.password);
        this.doneButton.setEnabled(false);
        break;

      case R.id.btn_done:
        // Only the MD5 hex digest of the entry is stored, not the digits themselves.
        this.settings.setDigitalPassword(Md5Util.md5Hex(this.password));
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        break;
      case R.id.fibv_0:
        this.password = (this.password + "0");
        break;
      case R.id.fibv_1:
        this.password = (this.password + "1");
        break;
      case R.id.fibv_2:
        this.password = (this.password + "2");
        break;
      case R.id.fibv_3:
        this.password = (this.password + "3");
        break;
      case R.id.fibv_4:
        this.password = (this.password + "4");
        break;
      case R.id.fibv_5:
        this.password = (this.password + "5");
        break;
      case R.id.fibv_6:
        this.password = (this.password + "6");
        break;
      case R.id.fibv_7:
        this.password = (this.password + "7");
        break;
      case R.id.fibv_8:
        this.password = (this.password + "8");
        break;
      case R.id.fibv_9:
        this.password = (this.password + "9");
        break;
    }
    this.indicator.passwordChanged(this.password);
    // Posted after every click, including Reset, Delete and Done. Runs that find fewer than four
    // digits change nothing.
    this.handler.postDelayed(this.updateTask, 200L);
  }
}
