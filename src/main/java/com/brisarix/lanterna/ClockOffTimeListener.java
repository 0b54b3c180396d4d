/*
 * Copies the time picked in the off dialog into the panel's off display, both the primary and the
 * alt fields. It then stores the chosen mode as the panel's off option, which sets the visible
 * option icon and the brightness level.
 */
package com.brisarix.lanterna;

import android.util.Log;

class ClockOffTimeListener implements TimeSetListener {
	
	final ClockOffClickListener owner;

	ClockOffTimeListener(ClockOffClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTimeSet(TimePicker view, int day, int hour,
			int minute, int second, int mode) {

		owner.owner.offTime.setDay(day);

		owner.owner.offTime.setHour(hour);

		owner.owner.offTime.setMinute(minute);

		owner.owner.offTime.setSecond(second);

		owner.owner.offTime.setHourAlt(hour);

		owner.owner.offTime.setMinuteAlt(minute);

		owner.owner.offTime.setSecondAlt(second);

		owner.owner.offOption = mode;

		owner.owner.showModeIcon(owner.owner.offOption);

		owner.owner.controller
				.setBrightnessLevel(owner.owner.offOption);

		Log.d("OFF", owner.owner.offTime.getHour() + ":"
				+ owner.owner.offTime.getMinute() + ":"
				+ owner.owner.offTime.getSecond());

		// The state is set last, after every field and the option are in place.
		owner.owner.offTime.setState(1);
	}
}
