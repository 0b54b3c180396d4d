/*
 * Handles a button of a TorchController dialog and takes no action, so dismissal by the
 * AlertDialog is the only effect.
 */
package com.brisarix.lanterna;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final TorchController owner;

    DialogClickListener(TorchController outer) {
        owner = outer;
    }

    @Override
    public void onClick(DialogInterface di, int id) { }
}
