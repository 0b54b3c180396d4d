package com.brisarix.lanterna;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Surface showing the camera preview. Its parameters and the camera check come from the owning
 * TorchController.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback 
{	
	final TorchController owner;
	
    private SurfaceHolder holder;
    
    private Camera camera;

    public CameraPreview(TorchController owner, Context context, Camera camera) 
    {
        super(context);
        
        this.owner = owner;
        this.camera = camera;

        holder = getHolder();
                
        holder.addCallback(this);        
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
    {        
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.

        if (this.holder.getSurface() == null)
        {
          // Preview surface does not exist
          return;
        }

        // Stop preview before making changes
        try
        {
            camera.stopPreview();
        }
        catch (Exception e){/* do nothing, tried to stop a non-existent preview */}

        // Start preview with new settings
        try 
        {
        	// The preview restarts only when the owner reports a camera. Otherwise it stays
        	// stopped after a surface change.
        	if(owner.hasCamera)
        	{        	
        		camera.setParameters(owner.cameraParams);
        		
        		camera.setPreviewDisplay(this.holder);
        		
        		// Rotates the displayed preview 90 degrees clockwise.
        		camera.setDisplayOrientation(90);
        		
        		camera.startPreview();
        	}

        } catch (Exception e) {
            Log.d("SURFACE", "Error starting camera preview: " + e.getMessage());
        }	

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
    	try {
            // This skips the camera check and parameters. surfaceChanged, which always follows
            // creation, applies both.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
           
        } catch (IOException e) {
        	
            Log.d("SURFACE", "Error setting camera preview: " + e.getMessage());
        }
    }

    /**
     * The preview is not stopped here.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) 
    {
    	
    }
    
}
