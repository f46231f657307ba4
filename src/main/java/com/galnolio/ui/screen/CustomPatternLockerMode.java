/*
 * Checks a drawn picture pattern against the stored one. A finished pattern is encoded, hashed and
 * compared with the saved hash. On a match, the mode either calls AppUtils.unlockScreen or, when
 * not active, sends the pending intent of the notification set on it, then dismisses the overlay.
 * One shared CustomPatternClearTask resets the view.
 */
package com.galnolio.ui.screen;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.Cell;
import com.dorvarix.galnolio.ui.view.LockCPicturePatternView;
import com.dorvarix.galnolio.ui.view.LockCPicturePatternView.DisplayMode;
import com.dorvarix.galnolio.ui.view.LockCPicturePatternView.OnPatternListener;
import com.dorvarix.galnolio.util.AppUtils;
import com.dorvarix.galnolio.util.CellCodec;
import com.dorvarix.galnolio.util.Md5Util;

import java.util.List;

import com.dorvarix.galnolio.R;

public final class CustomPatternLockerMode extends LockModeBase implements OnPatternListener {

	/**
	 * Package-private so CustomPatternClearTask can clear it and restore the hint text.
	 */
	LockCPicturePatternView patternView;
	TextView hintView;
	private View view;
	private AppSettings passwordStore;
	private Runnable clearTask = new CustomPatternClearTask(this);
	/**
	 * True between onActivated and onDeactivated; picks what a correct pattern does.
	 */
	private boolean active;
	private Notification notification;

	public CustomPatternLockerMode(Context context) {
		super(context);
		passwordStore = AppSettings.getInstance(context);
	}

	@Override
	protected void initView() {
		view = getInflater().inflate(R.layout.layout_locker_mode_cpattern, null, false);
		patternView = (LockCPicturePatternView) view.findViewById(R.id.lppv_lockview);
		patternView.setOnPatternListener(this);
		hintView = (TextView) view.findViewById(R.id.tv_draw_pattern);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void reset() {
		// nothing to do
	}

	@Override
	public void onPatternStart() {
		// A clear still pending from a wrong attempt would otherwise wipe the new stroke.
		patternView.removeCallbacks(clearTask);
	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {

		if (pattern == null) {
			return;
		}

		// The store holds a hex digest, so the drawn cells are encoded and hashed the same way
		// before comparing.
		String md5 = Md5Util.md5Hex(CellCodec.encodeCells(pattern));
		String savedPattern = passwordStore.getPatternPassword();

		if (TextUtils.equals(md5, savedPattern)) {

			if (active) {
				AppUtils.unlockScreen(getContext());
			} else {  // via notification
				if (notification != null) {
					try {
						notification.contentIntent.send();
					} catch (PendingIntent.CanceledException e) {
						e.printStackTrace();
					}
				}
			}

			patternView.setDisplayMode(DisplayMode.Right);
			LockOverlayManager.getInstance(getContext()).onDismiss();

			// Posted, so the reset runs after this callback returns rather than inside it.
			patternView.post(clearTask);
		} else {
			patternView.setDisplayMode(DisplayMode.Wrong);
			// Keeps the Wrong display for one second before the clear task wipes it.
			patternView.postDelayed(clearTask, 1000);
			hintView.setText(R.string.password_wrong);
			YoYo.with(Techniques.Shake).duration(1000L).playOn(hintView);
		}
	}

	@Override
	public void onPatternCleared() {
		patternView.removeCallbacks(clearTask);
	}

	@Override
	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	@Override
	public void onActivated() {
		this.active = true;
	}

	@Override
	public void onDeactivated() {
		this.active = false;
		// Dropped so a later match while inactive can't send a stale intent.
		this.notification = null;
	}
}
