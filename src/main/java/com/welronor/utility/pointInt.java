/*
 * Integer counterpart of point, with per-axis subtraction and division returning new objects and a
 * coordinate equality test.
 */
package com.welronor.utility;

import java.util.Locale;

public class pointInt
{
    public int x;
    public int y;

    public pointInt(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString()
    {
        return String.format(Locale.getDefault(), "%d,%d", x, y);
    }

    public static pointInt sub(pointInt p1, pointInt p2)
    {
        return new pointInt(p1.x - p2.x, p1.y - p2.y);
    }

    public pointInt duplicate()
    {
        return new pointInt(x, y);
    }

    public static pointInt divide(pointInt p1, pointInt p2)
    {
        // Integer division truncates, so (7,-7) divided by (2,2) gives (3,-3), and a zero
        // component in p2 throws ArithmeticException.
        return new pointInt(p1.x / p2.x, p1.y / p2.y);
    }

    public static boolean equal(pointInt p1, pointInt p2)
    {
        return (p1.x == p2.x) && (p1.y == p2.y);
    }
}
