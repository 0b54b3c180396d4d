/*
 * On any editor action, parses the field's text into the option view's repeatNum and returns
 * false, so the action is not consumed.
 */
package com.brisarix.lanterna;

import android.view.KeyEvent;
import android.widget.TextView;

class RepeatNumEditorListener implements TextView.OnEditorActionListener
{
	final OptionSelect optionSelect;
	
	RepeatNumEditorListener(OptionSelect optionSelect)
	{
		this.optionSelect = optionSelect;		
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		try
		{
			// A negative entry such as -3 is stored as is, while 99999999999 overflows int, throws
			// and leaves the old value.
			optionSelect.repeatNum = Integer.parseInt(v.getText().toString());
		}
		catch (NumberFormatException e)
		{
			// Keep the previous value on empty or invalid input
		}
		
		return false;
	}
}
