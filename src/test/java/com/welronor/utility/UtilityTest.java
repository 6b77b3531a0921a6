/*
 * JUnit tests, under Robolectric, of the com.welronor.utility helpers. They cover CSV writing,
 * JSON access, MD5, alert and progress dialogs, geometry, rectangles, points, stored preferences,
 * handler threads and sleep. Each test calls the helpers directly and checks their results against
 * worked values, including what they give on bad or missing input.
 */
package com.welronor.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest
{
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void csvFileAppendsOneLinePerRowEachValueFollowedByAComma() throws Exception
    {
        String path = new File(mFolder.getRoot(), "a.csv").getPath();
        assertTrue(csvFile.writeHeader(path, new String[]{"name", "score"}));
        assertTrue(csvFile.writeRow(path, new String[]{"ann", "3"}));
        assertTrue(csvFile.writeRow(path, new ArrayList<>(Arrays.asList("bob", "5"))));
        // Every value, the last one too, is followed by a comma, and each row ends with a newline,
        // so ["ann","3"] adds "ann,3,\n" after the header.
        assertEquals("name,score,\nann,3,\nbob,5,\n", new String(Files.readAllBytes(new File(path).toPath())));

        String listPath = new File(mFolder.getRoot(), "b.csv").getPath();
        assertTrue(csvFile.writeHeader(listPath, new ArrayList<>(Arrays.asList("x", "y"))));
        assertEquals("x,y,\n", new String(Files.readAllBytes(new File(listPath).toPath())));

        // The folder is never created, so every overload must report false rather than throw.
        String bad = new File(mFolder.getRoot(), "missing/c.csv").getPath();
        assertFalse(csvFile.writeHeader(bad, new String[]{"x"}));
        assertFalse(csvFile.writeHeader(bad, new ArrayList<>(Arrays.asList("x"))));
        assertFalse(csvFile.writeRow(bad, new String[]{"x"}));
        assertFalse(csvFile.writeRow(bad, new ArrayList<>(Arrays.asList("x"))));
    }

    @Test
    public void jsonHelpersReturnWhatIsThereAndNullOrZeroForTheRest() throws Exception
    {
        assertNull(json.createJson("not json"));
        // An empty object gives null just as text that does not parse does.
        assertNull(json.createJson("{}"));
        JSONObject o = json.createJson("{\"a\":\"x\",\"n\":3,\"list\":[{\"k\":1}],\"child\":{\"b\":true}}");
        assertNotNull(o);
        assertEquals("x", json.getString(o, "a"));
        assertNull(json.getString(o, "missing"));
        assertEquals(3, json.getInt(o, "n"));
        // A string value read as an int gives 0, and a missing key gives null for strings and
        // objects.
        assertEquals(0, json.getInt(o, "a"));
        JSONArray list = json.getJsonArray(o, "list");
        assertEquals(1, json.getJsonObject(list, 0).getInt("k"));
        // Index 1 is past the one element of the array, so it gives null.
        assertNull(json.getJsonObject(list, 1));
        // A key holding an object gives null when read as an array.
        assertNull(json.getJsonArray(o, "child"));
        assertTrue(json.getJsonObject(o, "child").getBoolean("b"));
        assertNull(json.getJsonObject(o, "missing"));

        // A null object is replaced by a new one holding the pair, while a given object is filled
        // and returned as the same instance.
        assertEquals("v", json.putJsonObject(null, "k", "v").getString("k"));
        assertTrue(json.putJsonObject(null, "k", true).getBoolean("k"));
        assertSame(o, json.putJsonObject(o, "k", "v"));
    }

    @Test
    public void md5GivesTheLowerCaseHexDigest()
    {
        // 32 lower-case hex digits for the string "a".
        assertEquals("0cc175b9c0f1b6a831c399e269772661", security.md5("a"));
    }

    @Test
    public void dialogsShowWhatTheyAreGiven()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] clicked = {0};
        DialogInterface.OnClickListener listener = (d, which) -> clicked[0] = which;
        dialog.showDialogMessage(activity, "Title", "Message", listener);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        assertEquals("Title", shadowOf(shown).getTitle().toString());
        assertEquals("Message", shadowOf(shown).getMessage().toString());
        // The button's text comes from the ok string resource.
        assertEquals(activity.getString(R.string.ok), shown.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog delivers the button click through a message on the main looper, so the looper
        // is idled before the listener's value is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AlertDialog.BUTTON_POSITIVE, clicked[0]);

        dialog.showDialogMessage(activity, "", "Message", listener);
        // An empty title is shown as an empty title.
        assertEquals("", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        ProgressDialog bar = dialog.showDialogProgress(activity, "Loading", 50);
        assertTrue(bar.isShowing());
        assertEquals(50, bar.getMax());
        // ProgressDialog has no getter for its style, so the field is read by reflection; giving a
        // max yields the horizontal bar, leaving it out the spinner.
        assertEquals(ProgressDialog.STYLE_HORIZONTAL, (int)ReflectionHelpers.getField(bar, "mProgressStyle"));
        ProgressDialog spinner = dialog.showDialogProgress(activity, "Loading");
        assertTrue(spinner.isShowing());
        assertEquals(ProgressDialog.STYLE_SPINNER, (int)ReflectionHelpers.getField(spinner, "mProgressStyle"));

        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        activity.finish();
        dialog.showDialogMessage(activity, "Title", "Message", listener);
        // Once the activity is finishing no new dialog appears, so the latest one is still the
        // last one shown.
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mathGeometry()
    {
        point p1 = new point(0, 0), p2 = new point(0, 10), p3 = new point(10, 10), p4 = new point(10, 0);
        assertTrue(math.insideQuadrilateral(new point(5, 5), p1, p2, p3, p4));
        // A point on the square's edge counts as inside.
        assertTrue(math.insideQuadrilateral(new point(0, 5), p1, p2, p3, p4));
        assertFalse(math.insideQuadrilateral(new point(15, 5), p1, p2, p3, p4));
        assertFalse(math.insideQuadrilateral(new point(5, -1), p1, p2, p3, p4));

        for(int i = 0; i < 200; i++)
        {
            int r = math.randomInt(2, 5);
            // The upper bound is exclusive: every draw is 2, 3 or 4.
            assertTrue(r >= 2 && r < 5);
        }

        assertEquals(5f, math.distance(new point(1, 1), new point(4, 5)), 1e-5);
        // For these rectangles both the corner and the centre offsets are 3 and 4, so either
        // measure gives 5.
        assertEquals(5f, math.distance(new rectangle(0, 0, 2, 2), new rectangle(3, 4, 5, 6)), 1e-5);
        // The angle is that of the first point minus the second, in degrees from 0 to 360:
        // (0,0)−(1,0) is (−1,0), 180; (0,0)−(1,1) is (−1,−1), 225; and for the rectangles (0,−2)
        // gives 270.
        assertEquals(180f, math.angleHorizontal(new point(0, 0), new point(1, 0)), 1e-3);
        assertEquals(45f, math.angleHorizontal(new point(0, 0), new point(-1, -1)), 1e-3);
        assertEquals(225f, math.angleHorizontal(new point(0, 0), new point(1, 1)), 1e-3);
        assertEquals(270f, math.angleHorizontal(new rectangle(0, 0, 2, 2), new rectangle(0, 2, 2, 4)), 1e-3);
    }

    @Test
    public void rectangleRules()
    {
        rectangle r = new rectangle(10, 20, 40, 60);
        // Both edges count as inside, so the corners (10,20) and (40,60) are in.
        assertTrue(r.inside(10, 20));
        assertTrue(r.inside(40, 60));
        assertFalse(r.inside(9.9f, 30));
        assertFalse(r.inside(20, 60.1f));

        rectangle left = new rectangle(0, 0, 10, 10), right = new rectangle(5, 5, 15, 15);
        assertTrue(rectangle.overlap(left, right, rectangle.DIRECTION.LEFT));
        assertTrue(rectangle.overlap(left, right, rectangle.DIRECTION.RIGHT));
        assertTrue(rectangle.overlap(left, right, rectangle.DIRECTION.TOP));
        assertTrue(rectangle.overlap(left, right, rectangle.DIRECTION.BOTTOM));
        // Each false case uses a rectangle clear of right, and NONE gives false even for two
        // rectangles that overlap.
        assertFalse(rectangle.overlap(right, new rectangle(20, 0, 30, 4), rectangle.DIRECTION.RIGHT));
        assertFalse(rectangle.overlap(right, new rectangle(0, 0, 5, 4), rectangle.DIRECTION.LEFT));
        assertFalse(rectangle.overlap(right, new rectangle(0, 20, 5, 30), rectangle.DIRECTION.BOTTOM));
        assertFalse(rectangle.overlap(right, new rectangle(0, 0, 5, 5), rectangle.DIRECTION.TOP));
        assertFalse(rectangle.overlap(left, right, rectangle.DIRECTION.NONE));

        rectangle next = new rectangle(10.5f, 0, 20, 10);
        // The gap from 10 to 10.5 is 0.5: within 1 it counts, but a limit of 0.5 does not, and
        // rectangles apart vertically never count.
        assertTrue(left.nearby(next, 1));
        assertFalse(left.nearby(next, 0.5f));
        assertFalse(left.nearby(new rectangle(10.5f, 30, 20, 40), 1));

        rectangle sum = rectangle.add(r, new rectangle(1, 2, 3, 4));
        // The text is left, top, right, bottom, then width and height, to three decimals; adding
        // works on each coordinate, 10+1, 20+2, 40+3, 60+4, giving a size of 32 by 42.
        assertEquals("(11.000,22.000,43.000,64.000)...(32.000,42.000)", sum.toString());
        assertTrue(rectangle.sub(sum, new rectangle(1, 2, 3, 4)).equal(r));
        rectangle product = rectangle.multiply(new rectangle(0.5f, 0.25f, 1, 1), new rectangle(320, 480, 320, 480));
        // Each coordinate is multiplied by its partner: 0.5×320 is 160 and 0.25×480 is 120.
        assertEquals("(160.000,120.000,320.000,480.000)...(160.000,360.000)", product.toString());
    }

    @Test
    public void pointsDivideAndTruncate()
    {
        point p = point.divide(new point(6, -9), new point(2, 3));
        assertEquals(3f, p.x, 0);
        assertEquals(-3f, p.y, 0);
        // toInt truncates toward zero, so −1.7 becomes −1 and 2.9 becomes 2.
        pointInt i = new point(-1.7f, 2.9f).toInt();
        assertTrue(pointInt.equal(new pointInt(-1, 2), i));
        // Integer division also truncates toward zero, so −7/2 is −3, and a zero divisor throws
        // ArithmeticException.
        assertTrue(pointInt.equal(new pointInt(3, -3), pointInt.divide(new pointInt(7, -7), new pointInt(2, 2))));
        assertThrows(ArithmeticException.class, () -> pointInt.divide(i, new pointInt(0, 1)));
    }

    @Test
    public void sharedPreferenceLoadsWhatWasSavedElseTheDefault()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An unsaved key gives back the default, whose type picks the overload, and exist stays
        // false until a save.
        assertEquals(7, sharedPreference.load(activity, "n", 7));
        assertTrue(sharedPreference.load(activity, "b", true));
        assertFalse(sharedPreference.exist(activity, "n"));
        sharedPreference.save(activity, "n", 3);
        sharedPreference.save(activity, "b", false);
        assertEquals(3, sharedPreference.load(activity, "n", 7));
        assertFalse(sharedPreference.load(activity, "b", true));
        assertTrue(sharedPreference.exist(activity, "n"));
    }

    @Test
    public void handlerThreadRunsWorkUntilReleased() throws Exception
    {
        HandlerThread t = thread.createBackgroundHandlerThread("worker");
        CountDownLatch ran = new CountDownLatch(1);
        String[] name = new String[1];
        new Handler(t.getLooper()).post(() -> {
            name[0] = Thread.currentThread().getName();
            ran.countDown();
        });
        // The posted work must run on the new thread within five seconds, and that thread carries
        // the given name.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("worker", name[0]);
        // Release gives null, and the thread must end within the five second join.
        assertNull(thread.releaseHandlerThread(t));
        t.join(5000);
        assertFalse(t.isAlive());

        long start = System.currentTimeMillis();
        system.sleep(30);
        // timeMilisecond is compared with System.currentTimeMillis, so both must share a time base
        // for the 30 ms check to hold.
        assertTrue(system.timeMilisecond() - start >= 30);
    }
}
