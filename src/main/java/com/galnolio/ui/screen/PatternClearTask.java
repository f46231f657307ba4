package com.galnolio.ui.screen;

import com.dorvarix.galnolio.R;

final class PatternClearTask implements Runnable {
	final PatternLockMode owner;

	PatternClearTask(PatternLockMode owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.patternView.clearPattern();
		owner.hintView.setText(R.string.draw_pattern_password);
	}

}
