/*
 * Checks the camera mode (mode 2). Powering on adds a camera preview, turns the torch on, hides
 * the mode buttons and shows zoom buttons; powering off reverses all of this. The zoom buttons
 * step zoom by ten, kept between 0 and the camera's `max-zoom`, and the first zoom press picks
 * continuous-picture focus when the camera offers it. Without a camera the mode shows an alert and
 * stays off.
 */
package com.brisarix.lanterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;

public class CameraZoomModeTest extends AppTestBase {

    /**
     * Powers on mode 2 and then sets `max-zoom` on the live camera, so later zoom presses are
     * clamped to that value.
     */
    private Camera powerOnWithMaxZoom(int maxZoom) throws Exception {
        start(true, true);
        click(R.id.mode2_1);
        click(R.id.on_off_2);
        Camera camera = activity.torchController.getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("max-zoom", maxZoom);
        camera.setParameters(parameters);
        return camera;
    }

    @Test
    public void powerShowsThePreviewWithTorchAndZoom() throws Exception {
        Camera camera = powerOnWithMaxZoom(30);
        LinearLayout preview = (LinearLayout) view(R.id.camaraPreviewLayout);
        assertEquals(1, preview.getChildCount());
        assertTrue(preview.getChildAt(0) instanceof CameraPreview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.GONE, view(R.id.buttonLayout_2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.zoom_layout).getVisibility());
        // The preview starts with the torch on and auto focus.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, camera.getParameters().getFocusMode());

        click(R.id.zoomMais);
        // Each press moves zoom by ten: 11, then 21, then back to 11 on one press down.
        assertEquals(11, camera.getParameters().getZoom());
        // The camera offers no focus modes besides auto here, so zooming keeps auto focus.
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, camera.getParameters().getFocusMode());
        click(R.id.zoomMais);
        assertEquals(21, camera.getParameters().getZoom());
        click(R.id.zoomMenos);
        assertEquals(11, camera.getParameters().getZoom());

        click(R.id.on_off_2);
        // Power off removes the preview view, restores the mode buttons and turns the torch off.
        assertEquals(0, preview.getChildCount());
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.buttonLayout_2).getVisibility());
        assertEquals(View.GONE, view(R.id.zoom_layout).getVisibility());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    @Test
    public void zoomStaysWithinTheCamerasRange() throws Exception {
        Camera camera = powerOnWithMaxZoom(15);
        Camera.Parameters parameters = camera.getParameters();
        // Now continuous-picture focus is offered, so the first zoom press switches to it.
        parameters.set("focus-mode-values", "auto,continuous-picture");
        camera.setParameters(parameters);
        click(R.id.zoomMais);
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, camera.getParameters().getFocusMode());
        click(R.id.zoomMais);
        // 11 + 10 = 21 exceeds the maximum of 15, so zoom stops at 15.
        assertEquals(15, camera.getParameters().getZoom());
        click(R.id.zoomMenos);
        click(R.id.zoomMenos);
        // 15 − 10 = 5, then 5 − 10 would be negative, so zoom stops at 0.
        assertEquals(0, camera.getParameters().getZoom());
    }

    @Test
    public void withoutCameraTheModeStaysOff() throws Exception {
        // Starts without a camera.
        start(false, false);
        click(R.id.mode2_1);
        click(R.id.on_off_2);
        assertEquals(activity.getString(R.string.noLedAvailable), alertMessage());
        assertFalse(activity.mode2Panel.active);
        assertEquals(0, ((LinearLayout) view(R.id.camaraPreviewLayout)).getChildCount());
        assertEquals(View.VISIBLE, view(R.id.buttonLayout_2).getVisibility());
    }
}
