/*
 * Renders the app's first screen to a PNG file using Robolectric's native graphics, on a 360 by
 * 740 dp xhdpi screen. The test turns on night mode when asked, builds the activity, lets posted
 * work run, then measures and lays out the window at the full display size. Last, it draws the
 * window into a bitmap and writes the file.
 */
package com.ixvabex.calendarcheck;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric and writes a picture of its window to target/StartApp.png.
 * Run with: mvn test -Dtest=StartApp (a night-mode picture with -Dnight=true).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads the system property "night" and is true only when its value is
        // "true", in any letter case.
        if (Boolean.getBoolean("night")) {
            // "+night" adds to the qualifiers set in @Config. It must run before buildActivity so
            // the activity loads night resources.
            org.robolectric.RuntimeEnvironment.setQualifiers("+night");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs main-looper work due within one second so delayed posts have taken effect before
        // drawing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        // At xhdpi (density 2), 360 by 740 dp gives 720 by 1480 pixels.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measuring with EXACTLY forces the window to the full display size before layout and
        // draw.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If the target directory is missing, the
        // FileOutputStream constructor throws.
        File file = new File("target/StartApp.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
