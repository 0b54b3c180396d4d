package com.brisarix.lanterna;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Listens on turnLightOnCheckBox, the box next to the time fields: it shows them while the box is
 * checked and records the state in lightOn.
 */
class MakeCallCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final OptionSelect optionSelect;
	
	MakeCallCheckListener(OptionSelect optionSelect)
	{
		this.optionSelect = optionSelect;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if(buttonView.isPressed())
		{
			// While untilAnswer is set, the time fields stay visible and lightOn stays true, even
			// after the user unchecks the box.
			if (isChecked || optionSelect.untilAnswer)
			{
				optionSelect.timePickerLayout.setVisibility(View.VISIBLE);
			}
			else
			{						
				optionSelect.timePickerLayout.setVisibility(View.GONE);
			}
			
			optionSelect.lightOn = (isChecked || optionSelect.untilAnswer);
		
			if (optionSelect.untilAnswer)
			{
				// Snaps the box back to checked so it matches lightOn.
				optionSelect.turnLightOnCheckBox.setChecked(true);
			}
		}				
	}		
}
