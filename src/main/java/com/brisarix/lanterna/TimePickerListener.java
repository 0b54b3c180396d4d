package com.brisarix.lanterna;

/**
 * Reports the picked time together with its repeat mode and repeat count.
 */
public interface TimePickerListener
{	
		
	void onTimeChanged(TimePicker timePicker, int currentHour,
                       int currentMinute, int currentSecond, int mode, int repeatNum);
	
};
