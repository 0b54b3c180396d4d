/*
 * Handles the alert's close button with an empty onClick, leaving only the dialog's own dismissal.
 */
package com.brisarix.lanterna;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{	
	final ModeView owner;
	
	DismissClickListener(ModeView owner)
	{
		this.owner = owner;	
	}	
		
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
