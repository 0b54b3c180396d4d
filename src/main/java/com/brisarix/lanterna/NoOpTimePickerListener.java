/*
 * Time-change listener with an empty body; every reported change is ignored.
 */
package com.brisarix.lanterna;

final class NoOpTimePickerListener implements TimePickerListener
{
	@Override
	public void onTimeChanged(TimePicker view, int day, int hour, int minute, int second, int zeroOption) {}		
}
