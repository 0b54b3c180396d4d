/*
 * Positive button of the info dialog. It saves the mode-5 info flag as false, so bindViews hides
 * the info icon on later starts, and it also hides the icon now.
 */
package com.brisarix.lanterna;

import android.content.DialogInterface;
import android.view.View;

class DoNotShowAgainListener implements DialogInterface.OnClickListener {
    final NoiseDetectorMode owner;

    DoNotShowAgainListener(NoiseDetectorMode outer) {
        owner = outer;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        owner.settings.setMode5Info(false);
        if (owner.infoIcon != null) {
            owner.infoIcon.setVisibility(View.GONE);
        }
    }
}
