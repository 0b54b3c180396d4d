package com.brisarix.lanterna;

/**
 * Time listener that ignores every change.
 */
final class NoOpTimePickerListener implements TimePickerListener
{
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute, int second, int modeNumber, int repeatNumber) {}		
}
