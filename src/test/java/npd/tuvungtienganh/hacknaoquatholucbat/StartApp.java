/*
 * Takes the launcher intent from the package manager, so the test follows whatever activity the
 * manifest names rather than a fixed class. Both activities run on the one main looper, so each
 * idle both lets one screen finish its startup and lets the splash start the next screen before it
 * is read. Native graphics mode makes the drawn bitmaps real pixels. The screens are drawn only
 * after idling, so their pictures show the state after startup work has run.
 */
package npd.tuvungtienganh.hacknaoquatholucbat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this host: opens the manifest's launcher activity, lets the splash write,
 * follows it to the home screen and saves a picture of each in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Registers media info first, so any MediaPlayer.create during startup returns a player.
        Host.registerAudio();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // One second lets the splash's delayed task run, so its next activity has been started
        // before the picture is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(splash, "splash");
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records the started intent, so the next activity is built by hand from
        // it.
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(home, "home");
    }

    static void save(Activity activity, String name) throws Exception {
        // Draws the decor view into a bitmap of its laid-out size and writes a PNG, where the
        // quality argument has no effect. The path is relative to the working directory, and
        // FileOutputStream throws if the target folder does not exist.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name + ".png");
    }
}
