/*
 * Camera zoom page: it looks up the mode-2 layout's icons and zoom buttons and switches between a
 * control view and a camera preview view. When the page is turned off or hidden, it shuts down the
 * preview and blinking. ZoomPowerListener, ZoomInListener and ZoomOutListener read and write
 * zoomLevel, active, cameraPreviewLayout and buttonLayout directly, which is why those fields are
 * package-visible. showControls and hideControls are guarded by active, so callers must set active
 * before calling them.
 */
package com.brisarix.lanterna;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class CameraZoomMode extends ModeView {
    LinearLayout cameraPreviewLayout = null;
    RelativeLayout buttonLayout = null;
    private LinearLayout zoomLayout = null;
    private ImageView zoomOutView = null;
    private ImageView zoomInView = null;

    /**
     * Starts at 1. Zoom-in raises it by 10 up to the camera's maximum, zoom-out lowers it by 10
     * down to 0, and ZoomPowerListener resets it to 0 when the preview is turned off.
     */
    int zoomLevel = 1;

    public CameraZoomMode(Activity activity, ScreenBrightnessController controller, TorchController session, PreferenceStore app) {
        super(activity, controller, session, app);
        initViews();
        bindListeners();
    }

    private void initViews() {
        layout = (LinearLayout) activity.findViewById(R.id.mode2Layout);
        layout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        cameraPreviewLayout = (LinearLayout) activity.findViewById(R.id.camaraPreviewLayout);
        buttonLayout = (RelativeLayout) activity.findViewById(R.id.buttonLayout_2);
        circleIcon = (ImageView) activity.findViewById(R.id.circulo_2);
        onOffIcon = (ImageView) activity.findViewById(R.id.on_off_2);
        mode1Icon = (ImageView) activity.findViewById(R.id.mode1_2);
        mode2Icon = (ImageView) activity.findViewById(R.id.mode2_2);
        mode3Icon = (ImageView) activity.findViewById(R.id.mode3_2);
        mode4Icon = (ImageView) activity.findViewById(R.id.mode4_2);
        mode5Icon = (ImageView) activity.findViewById(R.id.mode5_2);
        zoomLayout = (LinearLayout) activity.findViewById(R.id.zoom_layout);
        zoomOutView = (ImageView) activity.findViewById(R.id.zoomMenos);
        zoomInView = (ImageView) activity.findViewById(R.id.zoomMais);
        layout.setVisibility(View.GONE);
        // The zoom buttons stay gone until hideControls shows them together with the preview.
        zoomLayout.setVisibility(View.GONE);
    }

    private void bindListeners() {
        onOffIcon.setOnClickListener(new ZoomPowerListener(this));
        zoomOutView.setOnClickListener(new ZoomOutListener(this));
        zoomInView.setOnClickListener(new ZoomInListener(this));
    }

    /**
     * Acts only while inactive. turnOff clears active before calling it, so the off path restores
     * the icons at full alpha, hides the preview and zoom buttons and brings back the button row.
     */
    private void showControls() {
        if (!active) {
            circleIcon.setVisibility(View.VISIBLE);
            onOffIcon.setVisibility(View.VISIBLE);
            onOffIcon.setAlpha(1.0f);
            mode1Icon.setVisibility(View.VISIBLE);
            mode2Icon.setVisibility(View.VISIBLE);
            mode3Icon.setVisibility(View.VISIBLE);
            mode4Icon.setVisibility(View.VISIBLE);
            mode5Icon.setVisibility(View.VISIBLE);
            cameraPreviewLayout.setVisibility(View.GONE);
            zoomLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only while active, which ZoomPowerListener sets before calling it. The power icon is
     * dimmed to 10% alpha rather than hidden, so it can still be tapped to turn the preview off.
     */
    final void hideControls() {
        if (active) {
            circleIcon.setVisibility(View.INVISIBLE);
            mode1Icon.setVisibility(View.INVISIBLE);
            mode2Icon.setVisibility(View.INVISIBLE);
            mode3Icon.setVisibility(View.INVISIBLE);
            mode4Icon.setVisibility(View.INVISIBLE);
            mode5Icon.setVisibility(View.INVISIBLE);
            onOffIcon.setAlpha(0.1f);
            cameraPreviewLayout.setVisibility(View.VISIBLE);
            zoomLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The null checks let this run without a controller or session, and stopBlinking runs only
     * where a flash is supported.
     */
    public void turnOff() {
        active = false;
        onOffIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.off));
        if (controller != null) {
            controller.detach(layout, false);
        }
        if (session != null) {
            session.hidePreview();
            if (session.isFlashSupported()) {
                session.stopBlinking();
            }
        }
        showControls();
    }

    public void activate() {
        super.setMode(2);
        showControls();
    }

    @Override
    public void hide() {
        super.hide();
        onOffIcon.setVisibility(View.GONE);
        zoomLayout.setVisibility(View.GONE);
        if (session.isFlashSupported()) {
            session.stopBlinking();
        }
        controller.detach(layout, false);
    }
}
