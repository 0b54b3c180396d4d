/*
 * Controls the activity window's brightness for the screen-light mode. attach sets
 * overrideBrightness, paints the layout white and raises the window to full brightness with the
 * keyguard-dismiss, show-when-locked and turn-screen-on flags. It then registers a
 * BrightnessObserver on the system brightness setting, which pushes the window back to full on
 * each change. detach clears the flag, paints the layout grey, can dim to 0.01 and unregisters the
 * observer. The wake-lock methods work apart from this, and release drops both the lock and the
 * observer.
 */
package com.brisarix.lanterna;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ScreenBrightnessController  
{
	/**
	 * Read by BrightnessObserver on each change; while false, setting changes are ignored.
	 */
	boolean overrideBrightness = false;
	
	private int brightnessLevel = 0;
	
	private ImageView iconTop = null;
	private ImageView iconBottom = null;
	private ImageView iconLeft = null;
	private ImageView iconRight = null;
		
	Activity activity = null;
	
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;

	/**
	 * BrightnessObserver also reassigns this, and every method fetches it again from the activity
	 * before use.
	 */
	Window window = null;
	
	private ContentResolver resolver = null;
	
	private Uri brightnessUri = null;
	
	ContentObserver brightnessObserver = new BrightnessObserver(this, null);
	
	public ScreenBrightnessController(Activity activity)
	{
	   	this.activity = activity;
	    
	    resolver = activity.getContentResolver();
	    
	    // If this is null, attach skips observer registration.
	    brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);	
	}
	
	public void setBrightnessLevel(int brightnessLevel)
	{
		this.brightnessLevel = brightnessLevel;		
	}
	
	public void attach(LinearLayout layout)
	{
		// Set before registering, so the first change notification already sees it true.
		overrideBrightness = true;
		
		layout.setBackgroundColor(Color.argb(255, 255, 255, 255)); 
     
		brightenScreen();   
       
		if( (resolver != null) && (brightnessObserver != null) && (brightnessUri != null))
		{
			// With notifyForDescendants false, only the brightness URI itself triggers the
			// observer.
			resolver.registerContentObserver(brightnessUri, false,	brightnessObserver);
		}		
	}
	
	public void detach(LinearLayout layout, boolean restoreBrightness)
	{		
		// Cleared first so that, until the unregister below, a setting change no longer forces
		// full brightness.
		overrideBrightness = false;
		
		layout.setBackgroundColor(Color.argb(255, 90, 90, 90));
		   
		// Optionally dim the screen as well
	    if(restoreBrightness)
	    {
	    	dimScreen();
	    }  
	    
	    if( (resolver != null) && (brightnessObserver != null))
	    {
	    	resolver.unregisterContentObserver(brightnessObserver);
	    }
	}
	
	public boolean isBrightnessOverridden()
	{
		return overrideBrightness;
	}
	
	public void dimScreen()
	{
		window = activity.getWindow();
		    	
    	final WindowManager.LayoutParams layoutParams = window.getAttributes();
    	layoutParams.screenBrightness = 0.01f; 

    	window.setAttributes(layoutParams); 
    	
    	// Removes the three flags that brightenScreen and the observer add.
    	window.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    	window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    	window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);	    
	}
	
	public void brightenScreen()
	{
		window = activity.getWindow();
	    
	    final WindowManager.LayoutParams layoutParams = window.getAttributes();
	    	        
	    window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	    window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	    window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	       
	    layoutParams.screenBrightness = 1f; 

	    window.setAttributes(layoutParams); 	            
	}
	
	public void acquireWakeLock()
	{
		if(powerManager == null)
		{
			powerManager =  (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
		}
		
		// A held lock is reused, so repeated calls don't stack acquisitions; a new one is made
		// only if none exists or the last one was released.
		if( (wakeLock == null) || (!wakeLock.isHeld()) )
		{
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,"tag");
			wakeLock.acquire();
		}	
	}	
	
	public void releaseWakeLock()
	{
        if((wakeLock != null) && (wakeLock.isHeld())) 
        {
            wakeLock.release();
            
        }
        	
	}
	
	/**
	 * Unlike detach, this leaves overrideBrightness and the window as they are.
	 */
	public void release()
	{
		if ((wakeLock != null) && (wakeLock.isHeld())) 
        {
            wakeLock.release();
            
        }
		
		if(resolver != null)
		{
			resolver.unregisterContentObserver(brightnessObserver);
		}		
	}
	
}
