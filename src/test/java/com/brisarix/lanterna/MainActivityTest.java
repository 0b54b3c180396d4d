/*
 * Checks the activity's panel switching and lifecycle. Exactly one of the five mode panels is
 * visible, and it matches `ModeView.getMode()`. Each panel has a button for each mode. The tests
 * also check that stopping the activity turns the strobe and torch off, that destroying it
 * releases the wake lock, and that back turns the running mode off and finishes the activity.
 */
package com.brisarix.lanterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

public class MainActivityTest extends AppTestBase {
    /**
     * Panel layouts by mode, index 0 for mode 1.
     */
    private static final int[] PANELS = {R.id.mode1Layout, R.id.mode2Layout, R.id.mode3Layout,
            R.id.mode4Layout, R.id.mode5Layout};

    /** The mode buttons of each panel, mode 1 to mode 5. */
    private static final int[][] BUTTONS = {
            {R.id.mode1_1, R.id.mode2_1, R.id.mode3_1, R.id.mode4_1, R.id.mode5_1},
            {R.id.mode1_2, R.id.mode2_2, R.id.mode3_2, R.id.mode4_2, R.id.mode5_2},
            {R.id.mode1_3, R.id.mode2_3, R.id.mode3_3, R.id.mode4_3, R.id.mode5_3},
            {R.id.mode1_4, R.id.mode2_4, R.id.mode3_4, R.id.mode4_4, R.id.mode5_4},
            {R.id.mode1_5, R.id.mode2_5, R.id.mode3_5, R.id.mode4_5, R.id.mode5_5}};

    /**
     * Requires the given panel, numbered 1 to 5, to be visible, every other panel to be gone, and
     * the static mode to match.
     */
    private void assertShows(int mode) {
        for (int i = 1; i <= 5; i++) {
            assertEquals("panel " + i, i == mode ? View.VISIBLE : View.GONE,
                    view(PANELS[i - 1]).getVisibility());
        }
        assertEquals(mode, ModeView.getMode());
    }

    @Test
    public void startsOnTheStrobePanel() throws Exception {
        start(true, true);
        assertShows(1);
    }

    @Test
    public void modeButtonsSwitchPanels() throws Exception {
        start(true, true);
        // Every bound pair, each panel left and entered several times.
        int[] route = {1, 2, 1, 3, 1, 4, 1, 5, 1, 2, 3, 2, 4, 2, 5, 2, 3, 4, 3, 5, 3, 1, 3, 4, 5, 4,
                3, 4, 2, 4, 1, 4, 5, 3, 5, 2, 5, 1};
        int current = 1;
        for (int next : route) {
            click(BUTTONS[current - 1][next - 1]);
            assertShows(next);
            current = next;
        }
        // A panel's own mode button changes nothing.
        click(BUTTONS[0][0]);
        assertShows(1);
    }

    @Test
    public void stoppingTurnsTheStrobeOffAndDestroyingReleasesTheWakeLock() throws Exception {
        start(true, true);
        click(R.id.on_off_1);
        // The strobe opens the camera on another thread, so the test waits for it before checking
        // the wake lock.
        waitFor(() -> activity.torchController.getCamera() != null);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Pausing and stopping turns the strobe and torch off; the wake lock is let go only on
        // destroy.
        controller.pause().stop();
        assertFalse(activity.mode1Panel.active);
        assertFalse(activity.torchController.isTorchOn());
        controller.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void backLeavesTheStrobeOffAndFinishes() throws Exception {
        start(true, true);
        click(R.id.mode5_1);
        click(R.id.on_off_5);
        // Back turns the running detector off and finishes, leaving panel 1 shown with its strobe
        // off.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(activity.mode5Panel.active);
        assertShows(1);
        assertFalse(activity.mode1Panel.active);
    }
}
