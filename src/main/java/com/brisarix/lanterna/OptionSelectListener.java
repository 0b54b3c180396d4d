/*
 * Receives the values confirmed in the option dialog, with the timer settings and the phone
 * settings as separate callbacks.
 */
package com.brisarix.lanterna;

public interface OptionSelectListener
{
	
	void onTimerSelected(OptionSelect optionSelectItem, boolean lightEnabled,
                         TimeDisplay timerLayout, int hour, int minute, int seconds);

	void onPhoneSelected(OptionSelect optionSelectItem, boolean makeCall, String number, int repeatMode, int repeatNum);
	
}
