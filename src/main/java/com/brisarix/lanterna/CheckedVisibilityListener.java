package com.brisarix.lanterna;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows the phone options while the make-call box is checked and records the state in makeCall.
 */
class CheckedVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
	final OptionSelect optionSelect;
	
	CheckedVisibilityListener(OptionSelect optionSelect)
	{
		this.optionSelect = optionSelect;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// Only user presses count. Programmatic setChecked calls leave the panel and makeCall
		// untouched.
		if(buttonView.isPressed())
		{
			if (isChecked)
			{
				optionSelect.phoneOptionsLayout.setVisibility(View.VISIBLE);			
			} else {	
				optionSelect.phoneOptionsLayout.setVisibility(View.GONE);			
			}
		
			optionSelect.makeCall = isChecked;
		}				
	}
}
