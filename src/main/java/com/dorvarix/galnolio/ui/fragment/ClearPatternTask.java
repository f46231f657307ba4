/*
 * Runnable that clears PatternSettingsFragment's pattern view when run, posted after a pattern is
 * drawn.
 */
package com.dorvarix.galnolio.ui.fragment;

final class ClearPatternTask implements Runnable {
	final PatternSettingsFragment fragment;

	ClearPatternTask(PatternSettingsFragment patternsettingsfragment) {
		fragment = patternsettingsfragment;
	}

	public final void run() {
		fragment.mPatternView.clearPattern();
	}
}
