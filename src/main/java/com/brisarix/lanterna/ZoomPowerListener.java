/*
 * Toggles the camera preview. Turning it on sets the session timeout to 0 and opens the preview.
 * Only if the panel then reports active does it take the wake lock, show the on icon and hide the
 * controls; otherwise it releases the lock and flips active back. Turning it off resets zoomLevel
 * to 0 and calls turnOff.
 */
package com.brisarix.lanterna;

import android.view.View;

class ZoomPowerListener implements View.OnClickListener {
    final CameraZoomMode mode;

    ZoomPowerListener(CameraZoomMode mode2) {
        mode = mode2;
    }

    public void onClick(View v) {
        mode.active = !mode.active;
        if (mode.active) {
            mode.session.setTimeout(0);
            mode.session.showPreview(mode.cameraPreviewLayout, mode.buttonLayout);
            if (mode.session.isPanelActive()) {
                mode.controller.acquireWakeLock();
                mode.onOffIcon.setImageDrawable(mode.activity.getResources().getDrawable(R.drawable.on));
                mode.hideControls();
                return;
            }
            mode.controller.releaseWakeLock();
            mode.active = false;
            return;
        }
        mode.zoomLevel = 0;
        mode.controller.releaseWakeLock();
        mode.turnOff();
    }
}
