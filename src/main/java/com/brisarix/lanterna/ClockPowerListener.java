/*
 * Toggles the clock mode: switching on starts the schedule, switching off calls disableLight.
 */
package com.brisarix.lanterna;

import android.view.View;

class ClockPowerListener implements View.OnClickListener {
	
	final Mode4Panel owner;
	
	ClockPowerListener(Mode4Panel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		owner.active = !owner.active;
		if (owner.active) {
			// If the LED is chosen but there is no flash, the panel falls back to the screen and
			// shows an alert.
			if (owner.lightSource == 1 && !owner.session.isFlashSupported()) {
				owner.lightSource = 2;
				owner.showAlert(R.string.functionalityNotAvailable, R.string.noLedAvailable);
			}
			owner.setClockOn(false);
		} else {
			owner.disableLight();
		}
	}
}
