package com.brisarix.lanterna;

import android.view.View;
import android.widget.CompoundButton;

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
			// While locked, the phone fields stay visible and makeCall stays true, even after the
			// user unchecks the box.
			if (isChecked || optionSelect.locked)
			{
				optionSelect.phoneLayout.setVisibility(View.VISIBLE);
			}
			else
			{						
				optionSelect.phoneLayout.setVisibility(View.GONE);
			}
			
			optionSelect.makeCall = (isChecked || optionSelect.locked);
		
			if (optionSelect.locked)
			{
				// Snaps the box back to checked so it matches makeCall.
				optionSelect.makeCallBox.setChecked(true);
			}
		}				
	}		
}
