/*
 * When the user checks its box, the until-answer box is cleared and repeatMode becomes 1.
 * Unchecking it checks that box and sets repeatMode 2, so the two settings stay opposite.
 */
package com.brisarix.lanterna;

import android.widget.CompoundButton;

class PrimaryModeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final OptionSelect optionSelect;
	
	PrimaryModeCheckListener(OptionSelect optionSelect)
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
				// This setChecked doesn't loop back through the other box's listener, since that
				// box is not being pressed.
				optionSelect.untilAnswerCheckBox.setChecked(false);						
				optionSelect.repeatMode = 1;
			}
			else
			{
				optionSelect.untilAnswerCheckBox.setChecked(true);
				optionSelect.repeatMode = 2;
			}				
		}
	}
}
