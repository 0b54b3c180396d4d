/*
 * Handles a tap on the countdown page's screen icon: lightSource moves from LED (1) to screen (2),
 * and if the countdown is on, lighting and then visibility are re-applied.
 */
package com.brisarix.lanterna;

import android.view.View;

class CountdownScreenListener implements View.OnClickListener {
    final CountdownTimerMode mode;

    CountdownScreenListener(CountdownTimerMode mode2) {
        mode = mode2;
    }

    public void onClick(View v) {
        // Clears a stale active flag when neither the torch nor the screen override is on.
        if (mode.active && !mode.session.isTorchOn() && !mode.controller.isBrightnessOverridden()) {
            mode.active = false;
        }
        if (mode.lightSource == 1) {
            mode.lightSource = 2;
            mode.ledLightView.setImageDrawable(mode.activity.getResources().getDrawable(R.drawable.led_off));
            mode.screenLightView.setImageDrawable(mode.activity.getResources().getDrawable(R.drawable.screen_on));
        }
        if (mode.active) {
            mode.syncPlaybackState();
            mode.refreshVisibility();
        }
    }
}
