package com.brisarix.lanterna;

/**
 * Runs on its own thread while enabled: level 0 keeps the torch on, levels 1 to 9 blink it, the
 * higher the level the faster.
 */
class FlashBlinker implements Runnable
{
	final TorchController torch;

	private volatile boolean enabled = false;

	private volatile int timeout = 0;

	FlashBlinker(TorchController torch)
	{
		this.torch = torch;
	}

	void enable()
	{
		enabled = true;
	}

	void disable()
	{
		enabled = false;
	}

	void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	/**
	 * Switches the torch only while enabled, under the torch's own lock, so a stopBlinking that
	 * disables and then turns off always leaves the torch off.
	 */
	private void switchTorch(boolean on)
	{
		synchronized (TorchController.class)
		{
			if (enabled)
			{
				if (on)
					torch.turnOn();
				else
					torch.turnOff();
			}
		}
	}

	/**
	 * Synchronized, so one blinker never blinks on two threads at once.
	 */
	@Override
	public synchronized void run()
	{
		boolean lit = false;
		try
		{
			while (enabled)
			{
				final int level = timeout;
				if (level == 0)
				{
					if (!lit)
					{
						switchTorch(true);
						lit = true;
					}
					Thread.sleep(100);
				}
				else
				{
					// Half a blink: 500 ms at level 1 down to 100 ms at level 9
					final long halfPeriod = 550 - 50 * level;
					switchTorch(true);
					Thread.sleep(halfPeriod);
					switchTorch(false);
					lit = false;
					Thread.sleep(halfPeriod);
				}
			}
		}
		catch (InterruptedException e)
		{
			// The thread ends; the torch is left as stopBlinking sets it.
		}
	}
}
