/*
 * A mutable pair of float coordinates whose arithmetic works per axis and returns a new point,
 * leaving the arguments unchanged.
 */
package com.welronor.utility;

import java.util.Locale;

public class point
{
    public float x;
    public float y;

    public point(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString()
    {
        return String.format(Locale.getDefault(), "%f,%f", x, y);
    }

    public static point sub(point p1, point p2)
    {
        return new point(p1.x - p2.x, p1.y - p2.y);
    }

    public point duplicate()
    {
        return new point(x, y);
    }

    public static point divide(point p1, point p2)
    {
        // Division is per axis in float, so a zero component in p2 gives Infinity or NaN rather
        // than an exception.
        return new point(p1.x / p2.x, p1.y / p2.y);
    }

    public static point multiply(point p1, point p2)
    {
        return new point(p1.x * p2.x, p1.y * p2.y);
    }

    public static point add(point p1, point p2)
    {
        return new point(p1.x + p2.x, p1.y + p2.y);
    }

    public static float distance(point p1, point p2)
    {
        float x = p1.x - p2.x;
        float y = p1.y - p2.y;
        return (float)Math.sqrt((x * x) + (y * y));
    }

    public pointInt toInt()
    {
        // Casting truncates towards zero, so (-1.7, 2.9) becomes (-1, 2).
        return new pointInt((int)x, (int)y);
    }
}
