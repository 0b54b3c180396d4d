package com.brisarix.lanterna;

import android.hardware.Camera;
import android.view.View;

class ZoomInListener implements View.OnClickListener {
    final CameraZoomMode mode;

    ZoomInListener(CameraZoomMode mode2) {
        mode = mode2;
    }

    public void onClick(View v) {
        Camera.Parameters camPars = mode.session.getCamera().getParameters();
        // Steps up by 10 and clamps to getMaxZoom(), e.g. with a max of 30: 1 → 11 → 21 → 30. Each
        // step also sets continuous-picture focus where the camera has it, which zoom-out does not.
        mode.zoomLevel = mode.zoomLevel + 10;
        if (mode.zoomLevel > camPars.getMaxZoom()) {
            mode.zoomLevel = camPars.getMaxZoom();
        }
        camPars.setZoom(mode.zoomLevel);
        if (camPars.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            camPars.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        mode.session.getCamera().setParameters(camPars);
    }
}
