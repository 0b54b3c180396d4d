/*
 * Base for a light-mode screen that holds the activity, brightness controller, torch session and
 * preference store, plus layout and icon views that all start null until assigned. The mode number
 * is static, so a setMode call on any instance changes what getMode returns for all of them.
 * setMode shows the layout on a dark grey background and puts the screen back to full brightness
 * through the controller. hide paints the layout white and removes it, and both calls need layout
 * set first.
 */
package com.brisarix.lanterna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ModeView
{	
	
	/**
	 * Static and shared by all instances; it starts at 1.
	 */
	private static int mode = 1;

	protected LinearLayout layout = null;

	protected ImageView circleIcon = null;
	protected ImageView onOffIcon = null;
	protected ImageView mode1Icon = null;
	protected ImageView mode2Icon = null;
	protected ImageView mode3Icon = null;
	protected ImageView mode4Icon = null;
	protected ImageView mode5Icon = null;
	protected ImageView infoIcon = null;
	
	protected Activity activity = null;
	
	protected ScreenBrightnessController controller = null;
	
	protected TorchController session = null;
	
	protected boolean active = false;
	
	/**
	 * 1 lights the LED, 2 the screen.
	 */
	protected int lightSource = 1;
	
	protected PreferenceStore settings = null;
	
	protected boolean visible = true;
	
	public ModeView(Activity activity, ScreenBrightnessController controller, TorchController session, PreferenceStore settings)
	{			
		// Assigned first because isPhoneTypeNone reads the telephony service through the activity.
		this.activity = activity;
		    		
		// Only devices reporting no phone start with the screen as light source. Every other
		// device starts with the LED.
		if(isPhoneTypeNone())
		{		
			lightSource = 2;		
		}
		  
		// The fields are still null at this point, so each of these checks passes and just copies
		// its argument.
		if(this.controller == null)
		{
			this.controller = controller; 
		}
		
		if(this.session == null)
		{
			this.session = session;
		}
		
		if(this.settings == null)
		{
			this.settings = settings;		
		}
	}
	
	public static int getMode()
	{
		return mode;
	}
	
	public ImageView getMode5Button()
	{
		return mode5Icon;
	}
	
	public ScreenBrightnessController getController()
	{
		return this.controller;
	}
		
	protected boolean isPhoneTypeNone()
	{
		boolean phoneTypeNone = false;
		
		final TelephonyManager telephonyManager =  (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
 		
		// Only PHONE_TYPE_NONE gives true; a GSM or CDMA phone type gives false.
		if(telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
		{
			phoneTypeNone = true;
		}
			
		return phoneTypeNone;
	}
	
	public void setMode(int newMode)
	{		
		    mode = newMode;
		  	    
		    layout.setVisibility(View.VISIBLE);
		    layout.setBackgroundColor(Color.argb(255, 90, 90, 90));  
		   
		    // Restore full screen brightness
		    controller.brightenScreen();
	}
	
	protected void showAlert(int title, int message)
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		// DismissClickListener's onClick is empty, so the close button only dismisses the dialog.
		dialogBuilder.setPositiveButton(R.string.close, new DismissClickListener(this));
		
		AlertDialog alert = dialogBuilder.create();
		alert.show();				
	}
	
	public void hide()
	{
		layout.setBackgroundColor(Color.argb(255, 255, 255, 255));
		    
		layout.setVisibility(View.GONE);
	}		
	
	public LinearLayout getLayout()
	{
		return this.layout;
	}
	
	public ImageView getMode1Button()
	{
		return this.mode1Icon;
	}
	
	public ImageView getMode2Button()
	{
		return this.mode2Icon;
	}
	
	public ImageView getMode3Button()
	{
		return this.mode3Icon;
	}
	
	public ImageView getMode4Button()
	{
		return this.mode4Icon;
	}
	
}
