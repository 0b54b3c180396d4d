/*
 * Writes the time picked in the on dialog into the panel's on display, primary and alt fields,
 * then sets its state to 1; the mode argument is ignored.
 */
package com.brisarix.lanterna;

class ClockOnTimeListener implements TimeSetListener {

	final ClockOnClickListener owner;
	
	ClockOnTimeListener(ClockOnClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTimeSet(TimePicker view, int day, int hour,
			int minute, int second, int mode) {

		owner.owner.onTime.setDay(day);

		owner.owner.onTime.setHour(hour);

		owner.owner.onTime.setMinute(minute);

		owner.owner.onTime.setSecond(second);

		owner.owner.onTime.setHourAlt(hour);

		owner.owner.onTime.setMinuteAlt(minute);

		owner.owner.onTime.setSecondAlt(second);

		owner.owner.onTime.setState(1);
	}
	
}
