package com.brisarix.lanterna;

/**
 * Reports the picked day and time together with the on-zero option.
 */
public interface TimePickerListener
{	
		
	void onTimeChanged(TimePicker timePicker, int day, int hour,
                       int minute, int second, int zeroOption);
	
};
