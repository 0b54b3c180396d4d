/*
 * Stores the new minute in the owning TimePicker, then notifies it. The parameter named picker is
 * the NumberPicker, while this.picker is the owner.
 */
package com.brisarix.lanterna;

import android.widget.NumberPicker;

class TimePickerMinuteListener implements NumberPicker.OnValueChangeListener
{
	final TimePicker picker;
			
	TimePickerMinuteListener(TimePicker picker)
    {
		this.picker = picker;
	}
                	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) 
	{
		this.picker.currentMinute = newVal;	
		this.picker.notifyTimeChanged();	
	}
}
