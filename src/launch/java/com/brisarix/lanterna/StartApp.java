package com.brisarix.lanterna;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts MainActivity in Robolectric, the app's host here, on a device with a camera and flash;
 * prints which mode panel shows and writes a picture of the screen to target/screen.png.
 * Run by README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int[] PANELS = {R.id.mode1Layout, R.id.mode2Layout, R.id.mode3Layout,
            R.id.mode4Layout, R.id.mode5Layout};
    private static final String[] NAMES = {"strobe", "camera magnifier", "countdown light",
            "clock light", "noise detector"};

    @Test
    public void start() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < PANELS.length; i++) {
            if (activity.findViewById(PANELS[i]).getVisibility() == View.VISIBLE) {
                System.out.println("Mode " + (i + 1) + " (" + NAMES[i] + ") shows");
            }
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
