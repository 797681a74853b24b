package com.prilera.scf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.prilera.scf.common.app.Constants;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import scfstub.Backend;

/**
 * The host's part only (README: start the app): starts the backend stand-in, launches the launcher
 * activity by its launcher intent, runs the main looper through the countdown, follows the screen
 * that the app starts, and writes a picture of it to target/screen.png. Not a test of the suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        Constants.setServerUrl(backend.url());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.prilera.scf", "com.prilera.scf.StartAppActivity");
            Activity screen = Robolectric.buildActivity(StartAppActivity.class, launch).setup().get();
            // the countdown ticks on a timer thread in real time: 3 s, 2 s, 1 s, then the app routes
            for (int i = 0; i < 80 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
                screen = c.get();
                for (int i = 0; i < 30; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            View decor = screen.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            File out = new File("target/screen.png");
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("Screen reached: " + screen.getClass().getName() + ", picture: " + out.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
