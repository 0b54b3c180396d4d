/*
 * Selects the screen (lightSource 2) as the alert light without any flash check and swaps the
 * selector icons. The light switches at once only when the light countdown is already running.
 */
package com.brisarix.lanterna;

import android.view.View;

class ScreenButtonListener implements View.OnClickListener {
    final NoiseDetectorMode owner;

    ScreenButtonListener(NoiseDetectorMode outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        // 2: screen
        owner.lightSource = 2;
        owner.ledLight.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.led_off));
        owner.screenLight.setImageDrawable(owner.activity.getResources().getDrawable(R.drawable.screen_on));
        if (owner.active) {
            if (owner.countDownTimer != null && owner.countDownTimer.isRunning()) {
                owner.updateFlashMode();
                owner.updateDisplay();
            }
        }
    }
}
