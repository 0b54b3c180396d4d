/*
 * When the user checks its box, the repeat box is cleared and repeatMode becomes 2. Unchecking it
 * checks the repeat box and sets repeatMode 1, so the two settings stay opposite.
 */
package com.brisarix.lanterna;

import android.widget.CompoundButton;

class SecondaryModeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final OptionSelect optionSelect;
	
	SecondaryModeCheckListener(OptionSelect optionSelect)
	{
		this.optionSelect = optionSelect;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if(buttonView.isPressed())
		{
			if (isChecked)
			{
				optionSelect.repeatCheckBox.setChecked(false);						
				optionSelect.repeatMode = 2;
			}
			else
			{
				optionSelect.repeatCheckBox.setChecked(true);
				optionSelect.repeatMode = 1;
			}
		}
	}	
}
