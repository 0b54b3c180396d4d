package com.brisarix.lanterna;

/**
 * Receives the time and on-zero option chosen in a CountdownDialog when OK is pressed.
 */
public interface TimeSetListener
{
	void onTimeSet(TimePicker view, int day, int hour, int minute, int second, int mode);
}
