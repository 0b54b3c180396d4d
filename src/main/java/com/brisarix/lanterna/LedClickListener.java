/*
 * Switches the strobe page to LED lighting when a flash exists: lightSource 2 becomes 1 and the
 * icons swap. While the strobe is on, applyMode and then refreshVisibility re-apply the lighting.
 * A tap with the LED already chosen only re-applies.
 */
package com.brisarix.lanterna;

import android.view.View;

class LedClickListener implements View.OnClickListener {
    final StroboscopeMode mode;

    LedClickListener(StroboscopeMode mode2) {
        mode = mode2;
    }

    public void onClick(View v) {
        // Refuses the LED choice without a flash and leaves lightSource unchanged.
        if (mode.isPhoneTypeNone() || !mode.session.isFlashSupported()) {
            mode.showAlert(R.string.functionalityNotAvailable, R.string.noLedAvailable);
            return;
        }
        if (mode.lightSource == 2) {
            mode.lightSource = 1;
            mode.ledLightView.setImageDrawable(mode.activity.getResources().getDrawable(R.drawable.led_on));
            mode.screenLightView.setImageDrawable(mode.activity.getResources().getDrawable(R.drawable.screen_off));
        }
        if (mode.active) {
            mode.applyMode();
            mode.refreshVisibility();
        }
    }
}
