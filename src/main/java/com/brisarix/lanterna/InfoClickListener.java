/*
 * Opens the noise detector info dialog from the info icon. Passing doNotShowAgain as the button
 * makes showDialog add the positive DoNotShowAgainListener.
 */
package com.brisarix.lanterna;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
    final NoiseDetectorMode owner;

    InfoClickListener(NoiseDetectorMode outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        owner.showDialog(R.string.noiseDetectorInfoTitle, R.string.mode5info, R.string.doNotShowAgain);
    }
}
