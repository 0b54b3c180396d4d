/*
 * Opens the countdown dialog for choosing when the scheduled light goes off, after switching the
 * light off; the picked time comes back through a ClockOffTimeListener.
 */
package com.brisarix.lanterna;

import android.view.View;

class ClockOffClickListener implements View.OnClickListener {
	
	final Mode4Panel owner;
	
	ClockOffClickListener(Mode4Panel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		// disableLight clears active, so the check below passes and the dialog opens on every
		// click.
		owner.disableLight();
		if (!owner.active) {
			// offOption is passed in so the dialog reopens on the previously chosen option.
			owner.offCountdown = new CountdownDialog(
					owner.activity, new ClockOffTimeListener(this),
					owner.offTime.getHour(), owner.offTime
							.getMinute(), owner.offTime
							.getSecond(), owner.offOption,
					owner.activity.getResources().getString(
							R.string.light_off), 4);
			owner.offCountdown.show();
		}
	}
}
