/*
 * Selects the screen as the clock mode's light source and swaps the two button icons. When the
 * clock is active and scheduled, it reapplies the LED and icon state.
 */
package com.brisarix.lanterna;

import android.view.View;

class ScreenModeListener implements View.OnClickListener {
	
	final Mode4Panel owner;
	
	ScreenModeListener(Mode4Panel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View arg0) {
		if (owner.lightSource == 1) {
			owner.lightSource = 2;
			owner.ledButton.setImageDrawable(owner.activity.getResources()
					.getDrawable(R.drawable.led_off));
			owner.screenButton.setImageDrawable(owner.activity
					.getResources().getDrawable(R.drawable.screen_on));
		}
		if (owner.active && owner.scheduled) {
			owner.refreshLedState();
			owner.refreshScreenState();
		}
	}
}
