/*
 * Takes the countdown picked in the dialog and stores it on the countdown mode. Shows it on the
 * time display, applies the zero option to the icon and brightness, and builds a new timer that
 * ticks once a second.
 */
package com.brisarix.lanterna;

class CountdownTimeListener implements TimeSetListener {

	final CountdownClickListener owner;
	
	CountdownTimeListener(CountdownClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onTimeSet(TimePicker view, int day, int hour,
			int minute, int second, int mode) {
		
		owner.owner.hours = hour;
		owner.owner.minutes = minute;
		owner.owner.seconds = second;
		owner.owner.zeroOption = mode;

		// Configure timer display
		owner.owner.timeDisplay.setHour(hour);
		owner.owner.timeDisplay.setMinute(minute);
		owner.owner.timeDisplay.setSecond(second);

		owner.owner.showOptionIcon(owner.owner.zeroOption);

		// Configure screen brightness
		owner.owner.controller.setBrightnessLevel(owner.owner.zeroOption);

		// Setup timer
		final long interval = 1000; // ms
		// Total in milliseconds, e.g. 1 h 2 m 3 s gives ((1*60+2)*60+3)*1000 = 3723000.
		final long millis = ((((owner.owner.hours * 60) + owner.owner.minutes) * 60) + owner.owner.seconds) * 1000;
		owner.owner.countDownTimer = new CountDownTimer(owner.owner.activity, millis,
				interval, owner.owner.timeDisplay,
				owner.owner);
	}
}
