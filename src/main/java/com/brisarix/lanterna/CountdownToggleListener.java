/*
 * Starts or stops the countdown from the power icon. Turning it on swaps an LED choice to screen,
 * with an alert, when no flash exists, then calls startCountdown. Turning it off resets the
 * lighting and icons, saves the remaining time and brightens the screen.
 */
package com.brisarix.lanterna;

import android.graphics.Color;
import android.view.View;

class CountdownToggleListener implements View.OnClickListener {
    final CountdownTimerMode mode;

    CountdownToggleListener(CountdownTimerMode mode2) {
        mode = mode2;
    }

    public void onClick(View v) {
        // A stale active flag is cleared and the time saved, so the flip below turns the countdown
        // on again.
        if (mode.active && !mode.session.isTorchOn() && !mode.controller.isBrightnessOverridden()) {
            mode.active = false;
            mode.pauseCountdown();
        }
        mode.active = !mode.active;
        if (mode.active) {
            if (mode.lightSource == 1 && !mode.session.isFlashSupported()) {
                mode.lightSource = 2;
                mode.showAlert(R.string.functionalityNotAvailable, R.string.noLedAvailable);
            }
            mode.startCountdown();
            return;
        }
        mode.layout.setBackgroundColor(Color.argb(255, 90, 90, 90));
        mode.deactivate();
        mode.pauseCountdown();
        mode.controller.brightenScreen();
    }
}
