/*
 * Flips the strobe page on or off from the power icon. Turning it on falls back from LED to screen
 * with an alert when no flash exists, sets the on icons, takes the wake lock and applies the
 * lighting. Turning it off releases the lock and calls turnOff. refreshVisibility runs in both
 * cases.
 */
package com.brisarix.lanterna;

import android.view.View;

class PowerToggleListener implements View.OnClickListener {
    final StroboscopeMode mode;

    PowerToggleListener(StroboscopeMode mode2) {
        mode = mode2;
    }

    public void onClick(View v) {
        mode.active = !mode.active;
        if (mode.active) {
            if (mode.lightSource == 1 && !mode.session.isFlashSupported()) {
                mode.lightSource = 2;
                mode.showAlert(R.string.functionalityNotAvailable, R.string.noLedAvailable);
            }
            mode.onOffIcon.setImageDrawable(mode.activity.getResources().getDrawable(R.drawable.on));
            mode.circleIcon.setImageDrawable(mode.activity.getResources().getDrawable(R.drawable.circulo_on));
            mode.controller.acquireWakeLock();
            mode.applyMode();
        } else {
            mode.controller.releaseWakeLock();
            mode.turnOff();
        }
        mode.refreshVisibility();
    }
}
