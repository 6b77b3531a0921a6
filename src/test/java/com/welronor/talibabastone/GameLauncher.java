/*
 * Renders the title screen without a device. Clips are set to play briefly, MainActivity is built
 * through its lifecycle, and the main looper runs three seconds of simulated time. The decor view
 * is then drawn into a bitmap and written as a PNG file. Native graphics mode makes the drawing
 * produce real pixels.
 */
package com.welronor.talibabastone;

import static org.robolectric.Shadows.shadowOf;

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
import java.time.Duration;

/**
 * Starts the game under Robolectric (mvn test -Dtest=GameLauncher): the title screen runs for a
 * few seconds and its screen is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher
{
    @Test
    public void start() throws Exception
    {
        Device.playClips();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of main-looper time let the title screen's delayed steps run before the
        // capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which the view got when setup() laid it out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/title.png");
        // Creates target/screens if it is missing, so the file can be opened.
        file.getParentFile().mkdirs();
        try(FileOutputStream out = new FileOutputStream(file))
        {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title screen: " + file.getAbsolutePath());
    }
}
