/*
 * Copies each new second from the number picker into the option view's currentSeconds, then calls
 * notifyTimerChanged, so that call already sees the new value.
 */
package com.brisarix.lanterna;

import android.widget.NumberPicker;

class SecondPickerListener implements NumberPicker.OnValueChangeListener
{	
	final OptionSelect optionSelect;
			
    SecondPickerListener(OptionSelect optionSelect)
    {
		this.optionSelect = optionSelect;
	}
                	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) 
	{
		optionSelect.currentSeconds = newVal;		
		optionSelect.notifyTimerChanged();	
	}
}
