/*
 * On any editor action, copies the field's text into the option view's phoneNumber. Returning
 * false leaves the action unconsumed for the default handling.
 */
package com.brisarix.lanterna;

import android.view.KeyEvent;
import android.widget.TextView;

class PhoneNumberEditorListener implements TextView.OnEditorActionListener
{
	final OptionSelect optionSelect;
	
	PhoneNumberEditorListener(OptionSelect optionSelect)
	{
		this.optionSelect = optionSelect;
	}	
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{		
		optionSelect.phoneNumber = v.getText().toString();
		
		return false;
	}
}
