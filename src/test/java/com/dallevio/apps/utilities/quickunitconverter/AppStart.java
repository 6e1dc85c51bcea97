/*
 * Builds SplashScreen and draws it, then takes the Intent its thread started, builds MainActivity
 * from that Intent and draws it too. save measures and lays out the decor view at the display size
 * of the configured qualifiers (360×640 dp at xhdpi is 720×1280 px). It then draws the view into a
 * bitmap.
 */
package com.dallevio.apps.utilities.quickunitconverter;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;

/**
 * Starts the app the way its host does (`mvn test -Dtest=AppStart`): Robolectric launches SplashScreen,
 * its thread hands over to MainActivity, and a PNG of each screen reached is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Both must be in place before the first build, since setup() runs the activity through
        // create, start and resume at once.
        TestSupport.registerBillingStandIn();
        TestSupport.grantManifestPermissions();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        save(splash, "1-splash");
        // A null result means the splash never started another activity, and the assert fails.
        Intent next = TestSupport.awaitNextStartedActivity();
        assertNotNull("the splash screen hands over", next);
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs pending main-looper work so the screen is drawn once it has settled.
        TestSupport.idle();
        save(main, "2-main");
    }

    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        // Without measure and layout, the decor view keeps zero size and draws nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The path is relative to the working directory. The result of mkdirs is not checked, so a
        // missing directory surfaces here as an exception.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
