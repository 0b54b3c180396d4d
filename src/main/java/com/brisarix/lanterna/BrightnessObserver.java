/*
 * Brings the activity window back to full brightness whenever the watched system brightness
 * setting changes, but only while the controller's overrideBrightness flag is set. It also re-adds
 * the keyguard-dismiss, show-when-locked and turn-screen-on flags, and stores the fetched window
 * in the controller's shared window field.
 */
package com.brisarix.lanterna;

import android.database.ContentObserver;
import android.os.Handler;
import android.view.WindowManager;

class BrightnessObserver extends ContentObserver
{	
	final ScreenBrightnessController controller;
		
	BrightnessObserver(ScreenBrightnessController controller, Handler handler) 
	{
		super(handler);
		
		this.controller = controller;
	}

	@Override
	public boolean deliverSelfNotifications() 
	{
		// Asks to be told of changes this app makes itself as well.
		return true;
	}

	@Override
	public void onChange(boolean selfChange) 
	{
		super.onChange(selfChange);
		
		if( controller.overrideBrightness)
	    { 	
			controller.window = controller.activity.getWindow();	    	
	    	final WindowManager.LayoutParams layoutParams = controller.window.getAttributes();
	        layoutParams.screenBrightness = 1f; 
	    	controller.window.setAttributes(layoutParams); 	
	    		        
	    	controller.window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	    	controller.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	    	controller.window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	    } 
	}
}
