/*
 * Builds the strobe page from the mode-1 layout and wires five listeners: power, minus, plus, LED
 * and screen. The listeners write active, lightSource and strobeLevel directly, then call
 * applyMode to drive the flash or screen and refreshVisibility to match the icons, in that order.
 * turnOff and hide both stop blinking and release the layout from the screen controller, and hide
 * also sets the session timeout to 0. showOffState is the entry point from other pages.
 */
package com.brisarix.lanterna;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Strobe page. lightSource 1 blinks the flash through the session, and lightSource 2 hands the
 * layout to the screen controller. strobeLevel is the shown digit, kept within 0–9 by the plus and
 * minus listeners and passed to setTimeout.
 */
public class StroboscopeMode extends ModeView {
    /**
     * Package-visible so the LED and screen listeners can swap their drawables.
     */
    protected ImageView ledLightView = null;
    protected ImageView screenLightView = null;

    private ImageView stroboscopeMinusView = null;
    private ImageView stroboscopePlusView = null;
    private ImageView stroboscopeValueView = null;

    /**
     * hide passes 0 to setTimeout without changing this field, so the shown digit keeps the old
     * level and applyMode sends it again on the next LED start.
     */
    int strobeLevel = 0;

    public StroboscopeMode(Activity activity, ScreenBrightnessController controller, TorchController session, PreferenceStore app) {
        super(activity, controller, session, app);
        initViews();
        bindListeners();
        // Without a flash the icons start in the screen state. lightSource itself is left
        // unchanged here, and PowerToggleListener moves it to 2 when the strobe is turned on.
        if (!session.isFlashSupported()) {
            ledLightView.setImageDrawable(activity.getResources().getDrawable(R.drawable.led_off));
            screenLightView.setImageDrawable(activity.getResources().getDrawable(R.drawable.screen_on));
        }
    }

    /**
     * Maps 0–9 to digit drawables. Any other level leaves the shown digit unchanged, which the
     * listeners' clamping prevents.
     */
    final void showStrobeDigit(int level) {
        switch (level) {
            case 0:
                stroboscopeValueView.setImageDrawable(activity.getResources().getDrawable(R.drawable.zero));
                return;
            case 1:
                stroboscopeValueView.setImageDrawable(activity.getResources().getDrawable(R.drawable.um));
                return;
            case 2:
                stroboscopeValueView.setImageDrawable(activity.getResources().getDrawable(R.drawable.dois));
                return;
            case 3:
                stroboscopeValueView.setImageDrawable(activity.getResources().getDrawable(R.drawable.tres));
                return;
            case 4:
                stroboscopeValueView.setImageDrawable(activity.getResources().getDrawable(R.drawable.quatro));
                return;
            case 5:
                stroboscopeValueView.setImageDrawable(activity.getResources().getDrawable(R.drawable.cinco));
                return;
            case 6:
                stroboscopeValueView.setImageDrawable(activity.getResources().getDrawable(R.drawable.seis));
                return;
            case 7:
                stroboscopeValueView.setImageDrawable(activity.getResources().getDrawable(R.drawable.sete));
                return;
            case 8:
                stroboscopeValueView.setImageDrawable(activity.getResources().getDrawable(R.drawable.oito));
                return;
            case 9:
                stroboscopeValueView.setImageDrawable(activity.getResources().getDrawable(R.drawable.nove));
                return;
        }
    }

    /**
     * findViewById returns null for an id that is not in the activity's current layout, so every
     * id here must be present there.
     */
    private void initViews() {
        layout = (LinearLayout) activity.findViewById(R.id.mode1Layout);
        circleIcon = (ImageView) activity.findViewById(R.id.circulo_1);
        onOffIcon = (ImageView) activity.findViewById(R.id.on_off_1);
        mode1Icon = (ImageView) activity.findViewById(R.id.mode1_1);
        mode2Icon = (ImageView) activity.findViewById(R.id.mode2_1);
        mode3Icon = (ImageView) activity.findViewById(R.id.mode3_1);
        mode4Icon = (ImageView) activity.findViewById(R.id.mode4_1);
        mode5Icon = (ImageView) activity.findViewById(R.id.mode5_1);
        stroboscopeMinusView = (ImageView) activity.findViewById(R.id.stroboscopeMenos);
        stroboscopePlusView = (ImageView) activity.findViewById(R.id.stroboscopeMais);
        stroboscopeValueView = (ImageView) activity.findViewById(R.id.stroboscopeValue);
        ledLightView = (ImageView) activity.findViewById(R.id.ledLight_1);
        screenLightView = (ImageView) activity.findViewById(R.id.screenLight_1);
    }

    private void bindListeners() {
        onOffIcon.setOnClickListener(new PowerToggleListener(this));
        stroboscopeMinusView.setOnClickListener(new StrobeDecreaseListener(this));
        stroboscopePlusView.setOnClickListener(new StrobeIncreaseListener(this));
        ledLightView.setOnClickListener(new LedClickListener(this));
        screenLightView.setOnClickListener(new ScreenClickListener(this));
    }

    /**
     * While screen lighting is on, everything is hidden except a 5% alpha LED icon. onOffIcon is
     * not in hideAllViews, so the power icon stays tappable. While on, any lightSource other than 1
     * or 2 changes nothing.
     */
    final void refreshVisibility() {
        if (active && lightSource == 2) {
            hideAllViews();
            ledLightView.setVisibility(View.VISIBLE);
            ledLightView.setAlpha(0.05f);
            onOffIcon.setAlpha(1.0f);
        } else if (!active || lightSource == 1) {
            showAllViews();
            // The alphas are reset here because the screen path dimmed the LED icon to 5%.
            screenLightView.setAlpha(1.0f);
            ledLightView.setAlpha(1.0f);
            onOffIcon.setAlpha(1.0f);
        }
    }

    /**
     * active is cleared first so the refreshVisibility call at the end takes the show-all branch.
     * The null checks let this run without a controller or session.
     */
    public void turnOff() {
        active = false;
        onOffIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.off));
        circleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circulo_off));
        if (controller != null) {
            controller.detach(layout, false);
        }
        if (!(session == null || !session.isFlashSupported())) {
            session.stopBlinking();
        }
        refreshVisibility();
    }

    /**
     * LED path: blinking starts, the layout is detached from the screen controller, and then the
     * current level is applied. Every other lightSource falls through to screen lighting.
     */
    protected void applyMode() {
        if (lightSource == 1) {
            session.startBlinking();
            controller.detach(layout, true);
            // Re-sends strobeLevel, which restores the level after hide set the timeout to 0.
            session.setTimeout(strobeLevel);
            return;
        }
        // On the screen path, blinking stops only where a flash exists, and then the layout is
        // attached.
        if (session.isFlashSupported()) {
            session.stopBlinking();
        }
        controller.attach(layout);
    }

    /**
     * Does not touch alpha or onOffIcon. refreshVisibility resets the alphas after calling it.
     */
    public void showAllViews() {
        circleIcon.setVisibility(View.VISIBLE);
        mode1Icon.setVisibility(View.VISIBLE);
        mode2Icon.setVisibility(View.VISIBLE);
        mode3Icon.setVisibility(View.VISIBLE);
        mode4Icon.setVisibility(View.VISIBLE);
        mode5Icon.setVisibility(View.VISIBLE);
        ledLightView.setVisibility(View.VISIBLE);
        screenLightView.setVisibility(View.VISIBLE);
        stroboscopeMinusView.setVisibility(View.VISIBLE);
        stroboscopePlusView.setVisibility(View.VISIBLE);
        stroboscopeValueView.setVisibility(View.VISIBLE);
    }

    public void hideAllViews() {
        circleIcon.setVisibility(View.INVISIBLE);
        mode1Icon.setVisibility(View.INVISIBLE);
        mode2Icon.setVisibility(View.INVISIBLE);
        mode3Icon.setVisibility(View.INVISIBLE);
        mode4Icon.setVisibility(View.INVISIBLE);
        mode5Icon.setVisibility(View.INVISIBLE);
        ledLightView.setVisibility(View.INVISIBLE);
        screenLightView.setVisibility(View.INVISIBLE);
        stroboscopeMinusView.setVisibility(View.INVISIBLE);
        stroboscopePlusView.setVisibility(View.INVISIBLE);
        stroboscopeValueView.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets only the flag and the off icons. Blinking and the screen controller are left as they
     * are.
     */
    public void showOffState() {
        super.setMode(1);
        active = false;
        onOffIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.off));
        circleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circulo_off));
    }

    @Override
    public void hide() {
        super.hide();
        if (session.isFlashSupported()) {
            session.stopBlinking();
        }
        session.setTimeout(0);
        controller.detach(layout, false);
        active = false;
    }
}
