/*
 * Copies each new minute from the number picker into the option view's currentMinute, then calls
 * notifyTimerChanged, so that call already sees the new minute.
 */
package com.brisarix.lanterna;

import android.widget.NumberPicker;

class MinutePickerListener implements NumberPicker.OnValueChangeListener
{
	final OptionSelect optionSelect;
			
	MinutePickerListener(OptionSelect optionSelect)
    {
		this.optionSelect = optionSelect;
	}
                	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) 
	{
		optionSelect.currentMinute = newVal;	
		optionSelect.notifyTimerChanged();	
	}
}
