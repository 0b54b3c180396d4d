/*
 * Robolectric tests that drive the first mode panel by clicks and check its state. They cover the
 * strobe level bounds, the flash modes the camera passes through, the screen taking over as the
 * light source, and the fallback when no flash is present. flashModes samples the camera in real
 * time, so the LED checks depend on wall-clock sleeps and waits.
 */
package com.brisarix.lanterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StroboscopeModeTest extends AppTestBase {

    /** The flash modes the camera goes through in the given real time. */
    Set<String> flashModes(long millis) throws InterruptedException {
        // Sampling needs a Camera, so this waits until the controller has opened one.
        waitFor(() -> activity.torchController.getCamera() != null);
        Camera camera = activity.torchController.getCamera();
        Set<String> modes = new HashSet<>();
        // Polls about every 5 ms, so a flash state lasting less than one poll can be missed; the
        // set keeps each distinct mode seen.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            modes.add(camera.getParameters().getFlashMode());
            Thread.sleep(5);
        }
        return modes;
    }

    @Test
    public void powerBlinksTheLedAtTheChosenLevel() throws Exception {
        start(true, true);
        // Three clicks from the starting level should reach the level drawn by tres, the only
        // level these LED checks use.
        for (int i = 0; i < 3; i++) {
            click(R.id.stroboscopeMais);
        }
        assertTrue(shows(R.id.stroboscopeValue, R.drawable.tres));

        click(R.id.on_off_1);
        assertTrue(shows(R.id.on_off_1, R.drawable.on));
        // In 1.5 s a blinking LED should be seen both in torch and off mode; the set is printed if
        // either is missing.
        Set<String> modes = flashModes(1500);
        assertTrue(modes.toString(), modes.contains(Camera.Parameters.FLASH_MODE_TORCH));
        assertTrue(modes.toString(), modes.contains(Camera.Parameters.FLASH_MODE_OFF));

        click(R.id.on_off_1);
        // The pause lets any blink step already under way finish, so the later sampling should see
        // only the off mode.
        Thread.sleep(600);
        assertEquals(Set.of(Camera.Parameters.FLASH_MODE_OFF), flashModes(1000));
        assertTrue(shows(R.id.on_off_1, R.drawable.off));
    }

    @Test
    public void levelStaysBetweenZeroAndNine() throws Exception {
        start(true, true);
        // Twelve clicks go three past the top, so a level of 9 shows the upper clamp; the twelve
        // clicks below likewise check the clamp at 0.
        for (int i = 0; i < 12; i++) {
            click(R.id.stroboscopeMais);
        }
        assertEquals(9, activity.mode1Panel.strobeLevel);
        assertTrue(shows(R.id.stroboscopeValue, R.drawable.nove));
        for (int i = 0; i < 12; i++) {
            click(R.id.stroboscopeMenos);
        }
        assertEquals(0, activity.mode1Panel.strobeLevel);
        assertTrue(shows(R.id.stroboscopeValue, R.drawable.zero));
    }

    @Test
    public void levelZeroKeepsTheTorchOn() throws Exception {
        start(true, true);
        click(R.id.on_off_1);
        // Waiting until torch mode is actually set keeps early samples, taken before the LED is
        // lit, out of the single-mode check.
        waitFor(() -> activity.torchController.getCamera() != null
                && Camera.Parameters.FLASH_MODE_TORCH.equals(
                        activity.torchController.getCamera().getParameters().getFlashMode()));
        assertEquals(Set.of(Camera.Parameters.FLASH_MODE_TORCH), flashModes(1200));
    }

    @Test
    public void screenSourceLightsThePanel() throws Exception {
        start(true, true);
        click(R.id.screenLight_1);
        click(R.id.on_off_1);
        assertEquals(Color.WHITE, background(R.id.mode1Layout));
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        // While the screen gives the light, these controls are hidden and the LED switch is kept
        // but faded to 0.05 alpha.
        for (int id : new int[] {R.id.circulo_1, R.id.screenLight_1, R.id.stroboscopeMais, R.id.mode2_1}) {
            assertEquals(View.INVISIBLE, view(id).getVisibility());
        }
        assertEquals(View.VISIBLE, view(R.id.ledLight_1).getVisibility());
        assertEquals(0.05f, view(R.id.ledLight_1).getAlpha(), 0.001f);
        assertEquals(View.VISIBLE, view(R.id.on_off_1).getVisibility());

        // A change of the system brightness is overridden while the screen gives the light.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = 0.3f;
        activity.getWindow().setAttributes(attributes);
        // Sends a change on the system brightness setting, and idle() lets it be handled before
        // the check expects full brightness again.
        activity.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null);
        idle();
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);

        click(R.id.on_off_1);
        // Switching off brings back the grey panel, the circle and the full-opacity LED switch.
        assertEquals(Color.argb(255, 90, 90, 90), background(R.id.mode1Layout));
        assertEquals(View.VISIBLE, view(R.id.circulo_1).getVisibility());
        assertEquals(1f, view(R.id.ledLight_1).getAlpha(), 0f);
    }

    @Test
    public void withoutFlashTheScreenStandsIn() throws Exception {
        start(true, false);
        click(R.id.ledLight_1);
        assertEquals(activity.getString(R.string.noLedAvailable), alertMessage());
        // Clearing the dialog from the LED click means the next check sees only a dialog raised by
        // the power click.
        ShadowAlertDialog.reset();

        click(R.id.on_off_1);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.noLedAvailable), alertMessage());
        assertEquals(Color.WHITE, background(R.id.mode1Layout));
        // The screen stands in as the light, and the torch is never turned on.
        assertFalse(activity.torchController.isTorchOn());
    }
}
