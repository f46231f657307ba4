package com.galnolio.ui.screen;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorvarix.galnolio.prefs.AppSettings;
import com.dorvarix.galnolio.ui.view.Cell;
import com.dorvarix.galnolio.util.CellCodec;
import com.dorvarix.galnolio.util.Md5Util;

import java.util.List;

import com.dorvarix.galnolio.R;

/**
 * Base of the lock modes that take a pattern. The subclass inflates its pattern view, sets
 * {@link #hintView} in initView and implements the OnPatternListener of its view with the methods
 * here; the pattern is checked against the stored pattern password.
 */
abstract class PatternInputLockerMode extends LockModeBase {

	TextView hintView;
	private AppSettings passwordStore;
	private Runnable clearTask;
	private boolean active;
	private Notification notification;

	PatternInputLockerMode(Context context) {
		super(context);

		clearTask = new PatternInputClearTask(this);
		passwordStore = AppSettings.getInstance(context);
	}

	/**
	 * The view the pattern is drawn on.
	 */
	abstract View getPatternView();

	/**
	 * Clear the pattern drawn on the pattern view.
	 */
	abstract void clearPattern();

	@Override
	public void reset() {
		getPatternView().removeCallbacks(clearTask);
		clearTask.run();
	}

	public void onPatternStart() {
		getPatternView().removeCallbacks(clearTask);
	}

	public void onPatternCellAdded(List<Cell> pattern) {
	}

	public void onPatternDetected(List<Cell> pattern) {

		if (pattern == null) {
			return;
		}

		String md5 = Md5Util.md5Hex(CellCodec.encodeCells(pattern));
		String savedPattern = passwordStore.getPatternPassword();

		if (TextUtils.equals(md5, savedPattern)) {
			UnlockAction.perform(getContext(), active, notification);

			getPatternView().post(clearTask);
		} else {
			getPatternView().postDelayed(clearTask, 1000);
			hintView.setText(R.string.password_wrong);
			YoYo.with(Techniques.Shake).duration(1000L).playOn(hintView);
		}
	}

	public void onPatternCleared() {
		getPatternView().removeCallbacks(clearTask);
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
		this.notification = null;
	}
}
