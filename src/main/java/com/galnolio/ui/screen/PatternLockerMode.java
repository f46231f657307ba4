/*
 * Inflates the plain pattern layout and sends its LockPatternView listener events to the checks
 * inherited from PatternInputLockerMode. It returns that view so the base can post and cancel its
 * clear task on it.
 */
package com.galnolio.ui.screen;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvarix.galnolio.ui.view.LockPatternView;

import com.dorvarix.galnolio.R;

/**
 * Lock screen use the pattern password, drawn on a plain 3x3 grid.
 */
public final class PatternLockerMode extends PatternInputLockerMode implements LockPatternView.OnPatternListener {

	private View view;
	private LockPatternView patternView;

	public PatternLockerMode(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		view = getInflater().inflate(R.layout.layout_locker_mode_pattern, null, false);
		patternView = (LockPatternView) view.findViewById(R.id.lpv_lockview);
		patternView.setOnPatternListener(this);
		patternView.setTactileFeedbackEnabled(true);
		// initView must set hintView, because the base writes to it on a wrong pattern and the
		// clear task resets it.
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
