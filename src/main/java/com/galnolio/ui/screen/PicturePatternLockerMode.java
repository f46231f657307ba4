/*
 * Inflates the picture pattern layout and passes its LockPicturePatternView events to the checks
 * in PatternInputLockerMode. It returns that view so the base can post and cancel the clear task
 * on it, and clearPattern wipes the drawn cells.
 */
package com.galnolio.ui.screen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvarix.galnolio.ui.view.LockPicturePatternView;

import com.dorvarix.galnolio.R;

/**
 * Lock screen use the pattern password, drawn on a 3x3 grid of the chosen pictures.
 */
public final class PicturePatternLockerMode extends PatternInputLockerMode implements LockPicturePatternView.OnPatternListener {

	private View view;
	private LockPicturePatternView patternView;

	public PicturePatternLockerMode(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		view = getInflater().inflate(R.layout.layout_locker_mode_ppattern, null, false);
		patternView = (LockPicturePatternView) view.findViewById(R.id.lpv_lockview);
		patternView.setOnPatternListener(this);
		// hintView must be set here; the base shows the wrong-password text in it and the clear
		// task resets it.
		hintView = (TextView) view.findViewById(R.id.tv_draw_pattern);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	View getPatternView() {
		return patternView;
	}

	@Override
	void clearPattern() {
		patternView.clearPattern();
	}
}
