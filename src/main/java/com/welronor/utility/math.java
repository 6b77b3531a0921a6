/*
 * Plane geometry helpers on point and rectangle values: a cross-product test for a point inside a
 * quadrilateral, distance and angle between two points or two rectangle centres, and a bounded
 * random integer from a lazily created shared Random.
 */
package com.welronor.utility;

import android.util.Log;

import java.util.Locale;
import java.util.Random;

public class math
{
    private static final String LOG_TAG = "math";

    private static Random mRandom;

    private static float multCross(float x1, float y1, float x2, float y2)
    {
        // vector product
        return (x1 * y2 - x2 * y1);
    }

    /**
     * For each edge p1→p2→p3→p4→p1 the checked point must lie on the non-negative cross-product
     * side; with p1(0,0), p2(0,1), p3(1,1), p4(1,0), point (0.5,0.5) gives 0.5 on every edge and
     * is inside, while the reverse vertex order rejects it. A point on an edge gives 0 and counts
     * as inside.
     */
    public static boolean insideQuadrilateral(point checkpoint, point p1, point p2, point p3, point p4)
    {
        // p1
        if(multCross(checkpoint.x - p1.x, checkpoint.y - p1.y, p2.x - p1.x, p2.y - p1.y) < 0.0f)
            return false;
        // p2
        if(multCross(checkpoint.x - p2.x, checkpoint.y - p2.y, p3.x - p2.x, p3.y - p2.y) < 0.0f)
            return false;
        // p3
        if(multCross(checkpoint.x - p3.x, checkpoint.y - p3.y, p4.x - p3.x, p4.y - p3.y) < 0.0f)
            return false;
        // p4
        return !(multCross(checkpoint.x - p4.x, checkpoint.y - p4.y, p1.x - p4.x, p1.y - p4.y) < 0.0f);
    }

    public static int randomInt(int min, int max)
    {
        if(mRandom == null)
            mRandom = new Random();
        // The result lies in [min, max - 1], so randomInt(2, 5) returns 2, 3 or 4; max must exceed
        // min because nextInt rejects a bound of zero or less.
        return mRandom.nextInt(max - min) + min;
    }

    public static float distance(rectangle rect1, rectangle rect2)
    {
        return distance(new point(rect1.left + rect1.width / 2, rect1.top + rect1.height / 2), new point(rect2.left + rect2.width / 2, rect2.top + rect2.height / 2));
    }

    public static float distance(point p1, point p2)
    {
        float x = p2.x - p1.x;
        float y = p2.y - p1.y;
        return (float)Math.sqrt((x * x) + (y * y));
    }

    public static float angleHorizontal(rectangle rectLine1, rectangle rectLine2)
    {
        return angleHorizontal(new point(rectLine1.left + rectLine1.width / 2, rectLine1.top + rectLine1.height / 2), new point(rectLine2.left + rectLine2.width / 2, rectLine2.top + rectLine2.height / 2));
    }

    public static float angleHorizontal(point pStart, point pStop)
    {
        // atan2 measures the direction from pStop towards pStart: start (0,0) and stop (0,10) give
        // -90, which the return maps to 270.
        float result = (float)Math.toDegrees(Math.atan2(pStart.y - pStop.y, pStart.x - pStop.x));
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "angleHorizontal start = %s", pStart.toString()));
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "angleHorizontal end = %s", pStop.toString()));
        Log.d(LOG_TAG, String.format(Locale.getDefault(), "angleHorizontal = %.3f", result));

        // convert: -180 to 180 -> 0 to 360
        return result < 0 ? result + 360 : result;
    }

    public static float angleVertical(point pStart, point pStop)
    {
        // Unlike angleHorizontal there is no wrap here, so results run from -90 to 270.
        return (float)Math.toDegrees(Math.atan2(pStart.y - pStop.y, pStart.x - pStop.x)) + 90;
    }
}
