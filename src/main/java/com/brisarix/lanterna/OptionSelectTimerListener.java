/*
 * Callback carrying a timer choice: the light flag, the timer layout, and hour, minute and second.
 */
package com.brisarix.lanterna;

public interface OptionSelectTimerListener
{
	
	void onTimerSelected(OptionSelect optionSelectItem, boolean lightEnabled,
                         TimeDisplay timerLayout, int hour, int minute, int seconds);
	
}
