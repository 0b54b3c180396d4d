package com.brisarix.lanterna;

/**
 * Shows the owner's latest bitmap, then, while the light or phone option is armed, counts polls
 * where the sound level is above the sensitivity threshold.
 */
class FrameRefreshTask implements Runnable
{	
	final SoundPollThread screen;
	
	FrameRefreshTask(SoundPollThread screen)
	{
		this.screen = screen;	
	}
	
	@Override
	public void run() 
	{	
	
		// A null bitmap leaves the image view showing whatever it had before.
		if(screen.owner.bitmap != null)
		{
			screen.owner.noiseLevelIcon.setImageBitmap(screen.owner.bitmap);
		}		
		
		// While armed with the light or the phone option, watch the sound level
		if(screen.owner.active && (screen.owner.lightEnabled || screen.owner.phoneEnabled) && screen.owner.repeatCount == 0)
		{
			// Count polls above the threshold; after 4 of them, trigger
			if(screen.owner.level > screen.owner.activationLevel)
			{
				screen.owner.loudPolls++;
				
				if(screen.owner.loudPolls >= 4)
				{
					// Trigger the light or the call
					screen.owner.sampling = false;
					screen.owner.startCycle(); 
					
					// Clear the counter
					screen.owner.loudPolls = 0;	
				}
			} 
			else 
			{ 
				// Level at or below the threshold: count back down, not below zero
				screen.owner.loudPolls--;
				
				if(screen.owner.loudPolls < 0)
				{
					screen.owner.loudPolls = 0;
				}
			}
		}
	}
	
}
