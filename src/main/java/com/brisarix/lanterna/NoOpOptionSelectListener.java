/*
 * Implements the timer callback with an empty body, so a timer selection reported through it has
 * no effect.
 */
package com.brisarix.lanterna;

final class NoOpOptionSelectListener implements OptionSelectTimerListener
{
	@Override
	public void onTimerSelected(OptionSelect optionSelectItem, boolean lightEnabled, TimeDisplay timerLayout,
			int hour, int minute, int seconds) {}
}
