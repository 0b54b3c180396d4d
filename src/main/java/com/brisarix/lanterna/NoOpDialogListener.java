package com.brisarix.lanterna;

import android.content.DialogInterface;

/**
 * Button handler that does nothing, so the dialog simply closes. owner is stored but not read.
 */
class NoOpDialogListener implements DialogInterface.OnClickListener {
	
	final Mode4Panel owner;

	NoOpDialogListener(Mode4Panel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Nothing to do; the dialog just closes.
	}
}
