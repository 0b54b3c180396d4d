/*
 * Selects the LED as the clock mode's light source, or shows an alert when the device reports no
 * phone type or no flash.
 */
package com.brisarix.lanterna;

import android.view.View;

class LedModeListener implements View.OnClickListener {
	
	final Mode4Panel owner;

	LedModeListener(Mode4Panel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		if (owner.isPhoneTypeNone() || !owner.session.isFlashSupported()) {
			owner
					.showAlert(R.string.functionalityNotAvailable,
							R.string.noLedAvailable);
		} else {
			if (owner.lightSource == 2) {
				owner.lightSource = 1;
				owner.ledButton.setImageDrawable(owner.activity
						.getResources().getDrawable(R.drawable.led_on));
				owner.screenButton.setImageDrawable(owner.activity
						.getResources().getDrawable(R.drawable.screen_off));
			}
			// Only a clock that is both active and scheduled reapplies the source: LED state
			// first, then icon visibility.
			if (owner.active && owner.scheduled) {
				owner.refreshLedState();
				owner.refreshScreenState();
			}
		}

	}
}
