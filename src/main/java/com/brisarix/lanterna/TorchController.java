package com.brisarix.lanterna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Controls the torch mode.
 */

public class TorchController {

	/**
	 * torchOn and panelActive are also cleared whenever the camera cannot be opened, so callers
	 * see the torch as off after a failed open.
	 */
	private boolean torchOn = false, panelActive = false;
	private Camera camera;
	/**
	 * Parameters used to turn the torch on. sParams holds the ones used to turn it off. Each is
	 * fetched from the camera once, then cached and reused.
	 */
	Parameters cameraParams;
	private Parameters sParams;
	private FlashBlinker blinker = null;
	private RelativeLayout placeholderView = null;
	private LinearLayout previewContainer = null;
	private int timeout = 0;
	private Activity activity;
	private PowerManager powerManager = null;
	private boolean hasFlash;
	private Window window = null;
	private WindowManager.LayoutParams lp = null;
	boolean hasCamera;

	public Camera getCamera() {
		return this.camera;
	}

	public TorchController(Activity activity) {
		this.activity = activity;

		// Features must be known before the blinker is created, since it is only created when a
		// flash exists.
		this.checkFeatures();

		if (hasFlash)
			this.blinker = new FlashBlinker(this);
	}

	/**
	 * Establishes the features of this device
	 */
	private void checkFeatures() {
		this.hasFlash = activity.getApplicationContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		this.hasCamera = activity.getApplicationContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/**
	 * Turns camera flash on programmatically.
	 * 
	 * Set to package access. Synchronizes on the class.
	 */
	final void turnOn() {
		// Locks on the class object rather than the instance, so turnOn and turnOff never
		// interleave on the camera, even across controllers.
		synchronized (TorchController.class) {
			if (camera == null) {
				try {
					camera = Camera.open();
				} catch (RuntimeException e) {
					panelActive = false;
					torchOn = false;
					// The dialog is shown but execution goes on. camera stays null, so the
					// setParameters call below is skipped.
					showNoFlashDialog();
				}
			}
			if (cameraParams == null && camera != null)
				cameraParams = camera.getParameters();
			if (cameraParams != null) {
				if (hasFlash)
					cameraParams.setFlashMode(Parameters.FLASH_MODE_TORCH);
			}
			// Parameters are applied only with a flash, since the torch mode was only set in that
			// case.
			if ((camera != null) && (hasFlash))
				camera.setParameters(cameraParams);
			torchOn = camera != null;
		}
	}

	/**
	 * Turns camera flash off programmatically.
	 * 
	 * Set to package access.
	 */
	final void turnOff() {
		synchronized (TorchController.class) {
			if (camera == null) {
				try {
					camera = Camera.open();
				} catch (RuntimeException e) {
					panelActive = false;
					torchOn = false;
					showNoFlashDialog();
				}
			}
			if (camera != null) {
				if (sParams == null)
					sParams = camera.getParameters();
				if (sParams != null) {
					if (hasFlash)
						sParams.setFlashMode(Parameters.FLASH_MODE_OFF);
				}
				// Unlike turnOn, the parameters are applied here whether or not the device has a
				// flash.
				camera.setParameters(sParams);
				camera.stopPreview();
			}
			torchOn = false;
		}
	}

	/**
	 * Stops preview programmatically.
	 */
	private void stopPreview() {
		// Off parameters are fetched and set to FLASH_MODE_OFF only when not already cached. A
		// cached sParams from turnOff already carries that mode.
		if (sParams == null && camera != null) {
			sParams = camera.getParameters();
			if (hasFlash)
				sParams.setFlashMode(Parameters.FLASH_MODE_OFF);
		}
		if (camera != null) {
			if (hasFlash)
				camera.setParameters(sParams);
			camera.stopPreview();
		}
	}

	/**
	 * Shows a dialog box to inform the user of the absence of a camera flash.
	 */
	private void showNoFlashDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.info);
		builder.setMessage(R.string.noLedAvailable);
		builder.setNegativeButton(R.string.close, new DialogClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Sets the timeout and passes it on to the blinker.
	 * 
	 * @param timeout
	 *            the timeout value
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
		if (blinker != null) {
			blinker.setTimeout(timeout);
		}
	}

	/**
	 * Displays a preview area containing a live camera preview
	 * 
	 * @param previewContainer
	 *            The camera view is placed within this layout object
	 * @param placeholderView
	 *            The layout hidden when the preview is displayed
	 */
	public void showPreview(LinearLayout previewContainer,
			RelativeLayout placeholderView) {

		// Features are read again only when the earlier check found no camera, so a later query
		// can still succeed.
		if (!hasCamera)
			checkFeatures();

		if (!hasCamera) {

			this.showNoFlashDialog();

		} else {

			boolean openCamera = true;

			// An already open camera is reused. Only a failed open skips building the preview.
			if (camera == null) {
				try {
					camera = Camera.open();
				} catch (RuntimeException e) {
					openCamera = false;
					panelActive = false;
					torchOn = false;
					this.showNoFlashDialog();
				}
			}

			if (openCamera) {

				// camera is non-null here, because it was either open already or Camera.open
				// succeeded.
				if (cameraParams == null)
					cameraParams = camera.getParameters();
				if (cameraParams != null) {
					if (cameraParams.getSupportedFocusModes().contains(
							Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
						cameraParams
								.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					if (hasFlash)
						cameraParams.setFlashMode(Parameters.FLASH_MODE_TORCH);
				}
				if (camera != null) {
					// A rejected parameter set is only logged, so the preview is still shown.
					try {
						if (hasFlash)
							camera.setParameters(cameraParams);
					} catch (RuntimeException er) {
						Log.d("RuntimeException", er.getMessage());
					}
				}

				// The views are stored so hidePreview can clear and restore them later.
				this.previewContainer = previewContainer;
				this.placeholderView = placeholderView;
				final CameraPreview newPreview = new CameraPreview(this,
						activity, camera);
				this.previewContainer.addView(newPreview);
				this.placeholderView.setVisibility(View.GONE);
				this.previewContainer.setVisibility(View.VISIBLE);
				this.panelActive = true;
				this.torchOn = true;
			}
		}
	}

	/**
	 * Indicates whether this device has a camera flash
	 */
	public boolean isFlashSupported() {
		return this.hasFlash;
	}

	/**
	 * Indicates whether the torch is on
	 */
	public boolean isTorchOn() {
		return this.torchOn;
	}

	/**
	 * Indicates whether the active panel is the torch mode.
	 */
	public boolean isPanelActive() {
		return this.panelActive;
	}

	/**
	 * Dims the screen and starts the flash blinker on its own thread.
	 */
	public void startBlinking() {
		if (!this.hasFlash)
			this.checkFeatures();
		if (!this.hasFlash)
			this.showNoFlashDialog();
		else {
			// The power service, window and layout params are fetched once and cached for later
			// calls.
			if (this.powerManager == null) {
				powerManager = (PowerManager) activity
						.getSystemService(Context.POWER_SERVICE);
			}
			if (window == null)
				window = activity.getWindow();
			if (lp == null)
				lp = window.getAttributes();
			// Brightness drops to 0.01, about 1% of full, and only while the screen is on.
			if (powerManager.isScreenOn()) {
				lp.screenBrightness = 0.01f;
				window.setAttributes(lp);
			}
			// The blinker made at construction is reused. One is created here only when no flash
			// was reported then but one is now.
			if (blinker != null)
				blinker.enable();
			else {
				this.blinker = new FlashBlinker(this);
				this.blinker.enable();
			}
			torchOn = true;
			// Each call starts a new thread running the same blinker instance.
			new Thread(this.blinker).start();
		}
	}

	/**
	 * Stops blinking, turns the flash off and restores full screen
	 * brightness.
	 */
	public void stopBlinking() {
		if (blinker != null)
			this.blinker.disable();
		this.turnOff();
		if (window == null)
			window = activity.getWindow();
		if (lp == null)
			lp = window.getAttributes();
		// 1 is full brightness, restored regardless of the level used before blinking.
		lp.screenBrightness = 1;
		window.setAttributes(lp);
	}

	/**
	 * Release the camera.
	 */
	public void releaseCamera() {
		if (camera != null) {
			camera.release();
			// Cleared so the next turnOn, turnOff or showPreview opens the camera again.
			camera = null;
		}
	}

	/**
	 * Hides the camera preview mode and let the placeholder reappear
	 */
	public void hidePreview() {

		// Turn off the flash
		stopPreview();

		// Clear the views
		if (this.previewContainer != null) {
			this.previewContainer.removeAllViews();
			this.previewContainer.setVisibility(View.GONE);
		}
		if (this.placeholderView != null)
			this.placeholderView.setVisibility(RelativeLayout.VISIBLE);

		// Panel no longer active
		this.panelActive = false;
		this.torchOn = false;
	}
}
