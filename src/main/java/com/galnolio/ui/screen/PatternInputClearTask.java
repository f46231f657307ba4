/*
 * Clears the owner's drawn pattern and restores the draw prompt; the owner posts it after each
 * attempt.
 */
package com.galnolio.ui.screen;

import com.dorvarix.galnolio.R;

final class PatternInputClearTask implements Runnable {
	final PatternInputLockerMode owner;

	PatternInputClearTask(PatternInputLockerMode owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.clearPattern();
		owner.hintView.setText(R.string.draw_pattern_password);
	}

}
