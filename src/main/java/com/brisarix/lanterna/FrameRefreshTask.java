package com.brisarix.lanterna;

/**
 * Shows the owner's latest bitmap, then, while the light or phone option is armed, counts polls
 * where the sound level is above the sensitivity threshold.
 */
class FrameRefreshTask implements Runnable
{	
	final SoundPollThread pollThread;
	
	FrameRefreshTask(SoundPollThread pollThread)
	{
		this.pollThread = pollThread;	
	}
	
	@Override
	public void run() 
	{	
	
		// A null bitmap leaves the image view showing whatever it had before.
		if(pollThread.owner.bitmap != null)
		{
			pollThread.owner.noiseLevelIcon.setImageBitmap(pollThread.owner.bitmap);
		}		
		
		// While armed with the light or the phone option, watch the sound level
		if(pollThread.owner.active && (pollThread.owner.lightEnabled || pollThread.owner.phoneEnabled) && pollThread.owner.repeatCount == 0)
		{
			// Count polls above the threshold; after 4 of them, trigger
			if(pollThread.owner.level > pollThread.owner.activationLevel)
			{
				pollThread.owner.loudPolls++;
				
				if(pollThread.owner.loudPolls >= 4)
				{
					// Trigger the light or the call
					pollThread.owner.sampling = false;
					pollThread.owner.startCycle(); 
					
					// Clear the counter
					pollThread.owner.loudPolls = 0;	
				}
			} 
			else 
			{ 
				// Level at or below the threshold: count back down, not below zero
				pollThread.owner.loudPolls--;
				
				if(pollThread.owner.loudPolls < 0)
				{
					pollThread.owner.loudPolls = 0;
				}
			}
		}
	}
	
}
