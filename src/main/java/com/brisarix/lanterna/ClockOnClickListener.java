/*
 * Switches the light off, then opens the countdown dialog for the time the scheduled light comes
 * on, seeded from the panel's on time with option 0.
 */
package com.brisarix.lanterna;

import android.view.View;

class ClockOnClickListener implements View.OnClickListener {
	
	final Mode4Panel owner;
	
	ClockOnClickListener(Mode4Panel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.disableLight();
		if (!owner.active) {
			owner.onCountdown = new CountdownDialog(
					owner.activity, new ClockOnTimeListener(this),
					owner.onTime.getHour(), owner.onTime
							.getMinute(), owner.onTime
							.getSecond(), 0,
					owner.activity.getResources().getString(
							R.string.light_on), 0);
			owner.onCountdown.show();
		}
	}
}
