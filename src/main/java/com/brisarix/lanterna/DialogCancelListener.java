/*
 * Handles the Close button of showDialog and takes no action, so dismissal by the AlertDialog is
 * the only effect.
 */
package com.brisarix.lanterna;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final NoiseDetectorMode owner;

    DialogCancelListener(NoiseDetectorMode outer) {
        owner = outer;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) { }
}
