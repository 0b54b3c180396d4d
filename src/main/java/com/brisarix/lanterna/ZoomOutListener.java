/*
 * Steps the camera zoom down by 10, clamped at 0, and writes it to the camera, e.g. 25 → 15 → 5 →
 * 0. Unlike zoom-in, it leaves the focus mode alone.
 */
package com.brisarix.lanterna;

import android.hardware.Camera;
import android.view.View;

class ZoomOutListener implements View.OnClickListener {
    final CameraZoomMode mode;

    ZoomOutListener(CameraZoomMode mode2) {
        mode = mode2;
    }

    public void onClick(View v) {
        mode.zoomLevel = mode.zoomLevel - 10;
        if (mode.zoomLevel < 0) {
            mode.zoomLevel = 0;
        }
        Camera.Parameters camPars = mode.session.getCamera().getParameters();
        camPars.setZoom(mode.zoomLevel);
        mode.session.getCamera().setParameters(camPars);
    }
}
