/*
 * Toggles noise detection from the on/off icon. When the mode is off it arms detection through
 * turnOn, and when it is on it disarms through turnOff while the meter keeps polling. Any pending
 * ten-second BlinkThread is cancelled first in both cases.
 */
package com.brisarix.lanterna;

import android.view.View;

class BlinkButtonListener implements View.OnClickListener {
    final NoiseDetectorMode owner;

    BlinkButtonListener(NoiseDetectorMode outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        if (owner.blinkThread != null && owner.blinkThread.isAlive()) {
            owner.blinkThread.interrupt();
        }
        owner.blinkThread = null;
        if (!owner.active) {
            owner.stopRequested = false;
            // if flash led is disabled, enable the screen
            if (owner.lightSource == 1 && !owner.session.isFlashSupported()) {
                owner.lightSource = 2;
                owner.showAlert(R.string.functionalityNotAvailable,
                        R.string.noLedAvailable);
            }
            owner.turnOn();
        } else {
            // Set before turnOff so that a ResumeRunnable already posted sees it and skips
            // startCycle.
            owner.stopRequested = true;
            owner.repeatCount = 0;
            owner.turnOff();
            owner.startSampling();
        }
    }
}
