/*
 * Copies each new hour from the number picker into the option view's currentHour, then calls
 * notifyTimerChanged, so that call already sees the new hour.
 */
package com.brisarix.lanterna;

import android.widget.NumberPicker;

class HourPickerListener implements NumberPicker.OnValueChangeListener
{
	final OptionSelect optionSelect;
			
    HourPickerListener(OptionSelect optionSelect)
    {
    	this.optionSelect = optionSelect;
	}
                	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) 
	{
		optionSelect.currentHour = newVal;
		optionSelect.notifyTimerChanged();
	}
}
