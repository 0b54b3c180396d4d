package com.brisarix.lanterna;

/**
 * Shows the owner's latest bitmap, then, while strobe or pulse mode runs, counts polls where the
 * sound level stays at or below the threshold.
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
			screen.owner.imageView.setImageBitmap(screen.owner.bitmap);
		}		
		
		// While strobing or pulsing, watch the sound level
		if(screen.owner.running && (screen.owner.strobeMode || screen.owner.pulseMode) && screen.owner.pending == 0)
		{
			// Count polls at or below the threshold; after 4 of them, switch off
			if(screen.owner.level <= screen.owner.threshold)
			{
				screen.owner.counter++;
				
				if(screen.owner.counter >= 4)
				{
					// Turn off the light
					screen.owner.enabled = false;
					screen.owner.reset(); 
					
					// Clear the counter
					screen.owner.counter = 0;	
				}
			} 
			else 
			{ 
				// Level above the threshold: count back down, not below zero
				screen.owner.counter--;
				
				if(screen.owner.counter < 0)
				{
					screen.owner.counter = 0;
				}
			}
		}
	}
	
}
