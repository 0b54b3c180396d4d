/*
 * Keeps the activation seek bar within 4..96 and saves its value to activationLevel and to
 * settings when the user lets go.
 */
package com.brisarix.lanterna;

import android.widget.SeekBar;

class NoiseSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final NoiseDetectorMode owner;

    NoiseSeekBarListener(NoiseDetectorMode outer) {
        owner = outer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, a drag to 2 is moved to 4; the callback that follows sees 4 and changes
        // nothing.
        if (progress < 4) {
            seekBar.setProgress(4);
        } else if (progress > 96) {
            seekBar.setProgress(96);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.activationLevel = seekBar.getProgress();
        owner.settings.setActivationLevel(owner.activationLevel);
    }
}
