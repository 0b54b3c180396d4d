/*
 * Selects the LED torch (lightSource 1) as the alert light and swaps the selector icons. If the
 * light countdown of a round is already running, the torch and the display switch at once.
 * Otherwise the choice takes effect when startCycle next calls updateFlashMode.
 */
package com.brisarix.lanterna;

import android.view.View;

class LedButtonListener implements View.OnClickListener {
    final NoiseDetectorMode owner;

    LedButtonListener(NoiseDetectorMode outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        // No LED without a phone type or flash; lightSource stays unchanged.
        if (owner.isPhoneTypeNone() || !owner.session.isFlashSupported()) {
            owner.showAlert(R.string.functionalityNotAvailable,
                    R.string.noLedAvailable);
            return;
        }
        // 1: Led
        owner.lightSource = 1;
        owner.ledLight.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.led_on));
        owner.screenLight.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.screen_off));
        // When the mode is idle or only sampling, nothing else changes here, because
        // updateFlashMode would start the torch blinking immediately.
        if (owner.active) {
            if (owner.countDownTimer != null && owner.countDownTimer.isRunning()) {
                owner.updateFlashMode();
                owner.updateDisplay();
            }
        }
    }
}
