/*
 * When the user checks its box, sets the picker's zero option to 3, or to 0 on uncheck, then calls
 * notifyTimeChanged once the option is stored.
 */
package com.brisarix.lanterna;

import android.widget.CompoundButton;

class RepeatModeThreeListener implements CompoundButton.OnCheckedChangeListener
{
	final TimePicker picker;
	
	RepeatModeThreeListener(TimePicker picker)
	{
		this.picker = picker;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if(buttonView.isPressed())
	    {
	    	if (isChecked)
	    	{	    			    		
	    		picker.setZeroOption(3);
	    	} else {
	    		picker.setZeroOption(0);
	    	}	  
	    
	    	picker.notifyTimeChanged();
	    }
	}		
}
