/*
 * Renders the first real screen to an image file. SplashActivity is set up and the intent it
 * starts is taken, or replaced by a new intent to the class the screen property names in this
 * package. That activity is then drawn through its decor view. NATIVE graphics mode makes the
 * drawing produce real pixels.
 */
package com.lanvirix.four_pics_one_word_french;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: SplashActivity as Android launches it, then the activity it opens (or the one named
 * by -Dscreen=GameActivity and the like), saved as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        String screen = System.getProperty("screen");
        if (screen != null && !screen.isEmpty()) {
            intent = new Intent(RuntimeEnvironment.getApplication(),
                    Class.forName(getClass().getPackage().getName() + "." + screen));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> shown = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(shown, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        // The decor view already has its laid-out size after setup, and that size sets the
        // bitmap's width and height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        File png = new File("target/" + shown.getSimpleName() + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + png);
    }
}
