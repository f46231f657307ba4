/*
 * Runnable that the custom pattern lock mode posts on its pattern view to wipe the drawn pattern
 * and restore the drawing hint.
 */
package com.galnolio.ui.screen;

import com.dorvarix.galnolio.R;

final class CustomPatternClearTask implements Runnable {
	final CustomPatternLockerMode owner;

	CustomPatternClearTask(CustomPatternLockerMode owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.patternView.clearPattern();
		owner.hintView.setText(R.string.draw_pattern_password);
	}

}
