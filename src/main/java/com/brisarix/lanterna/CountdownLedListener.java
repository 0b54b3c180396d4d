/*
 * Handles a tap on the countdown page's LED icon. Without a flash it shows an alert and stops;
 * otherwise it moves lightSource from screen (2) to LED (1) and, if the countdown is on,
 * re-applies lighting and then visibility.
 */
package com.brisarix.lanterna;

import android.view.View;

class CountdownLedListener implements View.OnClickListener {
    final CountdownTimerMode mode;

    CountdownLedListener(CountdownTimerMode mode2) {
        mode = mode2;
    }

    public void onClick(View v) {
        if (mode.isPhoneTypeNone() || !mode.session.isFlashSupported()) {
            mode.showAlert(R.string.functionalityNotAvailable, R.string.noLedAvailable);
            return;
        }
        // A stale active flag with neither the torch nor the screen override on is cleared, so the
        // re-sync below is skipped.
        if (mode.active && !mode.session.isTorchOn() && !mode.controller.isBrightnessOverridden()) {
            mode.active = false;
        }
        if (mode.lightSource == 2) {
            mode.lightSource = 1;
            mode.ledLightView.setImageDrawable(mode.activity.getResources().getDrawable(R.drawable.led_on));
            mode.screenLightView.setImageDrawable(mode.activity.getResources().getDrawable(R.drawable.screen_off));
        }
        if (mode.active) {
            mode.syncPlaybackState();
            mode.refreshVisibility();
        }
    }
}
