/*
 * Finds the package's launcher activity through the package manager, builds it with Robolectric,
 * and runs the main looper for about a second so work posted during startup can finish. It then
 * draws the window's decor view into a bitmap and writes that bitmap as a PNG.
 */
package com.dalreno.reciteword;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app: Robolectric starts the manifest's launcher activity with the
 * app's own Application, and the first screen is saved as target/start-screen.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.dalreno.reciteword");
        // get(0) takes the first launcher match and throws IndexOutOfBoundsException if the
        // manifest declares none for this package.
        String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        // setup() drives the activity through create, start, resume and visible, so its views are
        // attached and laid out before the capture.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        // 50 rounds of 20 ms give roughly one second of real time; idle() runs only the tasks
        // already due on the paused main looper, so the sleeps let other threads post their
        // results first.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on the decor view having
        // been laid out during setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the write fails with
        // FileNotFoundException if target does not exist.
        File out = new File("target/start-screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot of the first screen: " + out.getAbsolutePath());
    }
}
