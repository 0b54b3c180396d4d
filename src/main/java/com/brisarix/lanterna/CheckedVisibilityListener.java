package com.brisarix.lanterna;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows the timer panel while checked and records the state in alarmChecked.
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
		// Only user presses count. Programmatic setChecked calls leave the panel and alarmChecked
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
