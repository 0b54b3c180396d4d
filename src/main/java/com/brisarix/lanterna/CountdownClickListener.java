/*
 * Opens the countdown dialog for the countdown mode, seeded with the last hours, minutes, seconds
 * and zero option; the answer goes to a CountdownTimeListener.
 */
package com.brisarix.lanterna;

import android.view.View;

class CountdownClickListener implements View.OnClickListener {

	final CountdownTimerMode owner;
	
	CountdownClickListener(CountdownTimerMode owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		// Active with the torch off and brightness not overridden counts as stopped, so the dialog
		// may open.
		if (owner.active && !owner.session.isTorchOn()
				&& !owner.controller.isBrightnessOverridden()) {
			owner.active = false;
		}
		if (!owner.active) {
			// A finished timer, with zero milliseconds left, reopens the dialog at 00:00:00.
			if (owner.countDownTimer != null
					&& owner.countDownTimer.getRemainingMillis() == 0) {
				owner.hours = 0;
				owner.minutes = 0;
				owner.seconds = 0;
			}
			owner.countdownDialog = new CountdownDialog(owner.activity,
					new CountdownTimeListener(this), owner.hours,
					owner.minutes, owner.seconds, owner.zeroOption,
					owner.activity.getResources().getString(
							R.string.count_down), 3);
			owner.countdownDialog.show();
		}
	}
}
