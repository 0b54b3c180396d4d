/*
 * Stores the new hour in the owning TimePicker, then notifies it. The parameter named picker is
 * the NumberPicker, while this.picker is the owner.
 */
package com.brisarix.lanterna;

import android.widget.NumberPicker;

class TimePickerHourListener implements NumberPicker.OnValueChangeListener
{
	final TimePicker picker;
			
	TimePickerHourListener(TimePicker picker)
    {
    	this.picker = picker;
	}
                	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) 
	{
		this.picker.currentHour = newVal;
		this.picker.notifyTimeChanged();
	}
}
