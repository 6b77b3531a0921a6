/*
 * An axis-aligned rectangle stored as four edges plus a width and height derived in the
 * constructor, with per-edge arithmetic, containment, overlap and proximity tests and a centre
 * point. The public fields can be changed directly, but width and height are only computed at
 * construction, so the per-edge operations and duplicate rebuild through the constructor to keep
 * them consistent. Equality and containment compare floats exactly.
 */
package com.welronor.utility;

import android.util.Log;

public class rectangle
{
    private static final String LOG_TAG = "rectangle";

    public enum DIRECTION
    {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        NONE,
    }

    public float width, height;
    public float left, top, right, bottom;

    /**
     * width is Right - Left and height is Bottom - Top, so (0,0,10,5) gives 10 by 5; swapped edges
     * give negative sizes.
     */
    public rectangle(float Left, float Top, float Right, float Bottom)
    {
        this.left = Left;
        this.top = Top;
        this.right = Right;
        this.bottom = Bottom;
        this.width = Right - Left;
        this.height = Bottom - Top;
    }

    /**
     * Compares field by field with exact float equality and logs the first mismatch; width and
     * height are checked too, so a rectangle whose edges were edited after construction can differ
     * from one built with the same edges.
     */
    public boolean equal(rectangle rect)
    {
        if(left != rect.left)
        {
            Log.d(LOG_TAG, String.format("equal(%s) -> left (%.3f <> %.3f)", rect.toString(), left, rect.left));
            return false;
        }
        if(top != rect.top)
        {
            Log.d(LOG_TAG, String.format("equal(%s) -> top (%.3f <> %.3f)", rect.toString(), top, rect.top));
            return false;
        }
        if(right != rect.right)
        {
            Log.d(LOG_TAG, String.format("equal(%s) -> right (%.3f <> %.3f)", rect.toString(), right, rect.right));
            return false;
        }
        if(bottom != rect.bottom)
        {
            Log.d(LOG_TAG, String.format("equal(%s) -> bottom (%.3f <> %.3f)", rect.toString(), bottom, rect.bottom));
            return false;
        }
        if(width != rect.width)
        {
            Log.d(LOG_TAG, String.format("equal(%s) -> width (%.3f <> %.3f)", rect.toString(), width, rect.width));
            return false;
        }
        if(height != rect.height)
        {
            Log.d(LOG_TAG, String.format("equal(%s) -> height (%.3f <> %.3f)", rect.toString(), height, rect.height));
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // String.format without a Locale uses the default locale, so the decimal separator may be
        // a comma.
        return String.format("(%.3f,%.3f,%.3f,%.3f)...(%.3f,%.3f)", left, top, right, bottom, width, height);
    }

    public boolean inside(float x, float y)
    {
        // Edges count as inside, and the test expects left <= right and top <= bottom.
        if(x < left)
            return false;
        if(x > right)
            return false;
        if(y < top)
            return false;
        if(y > bottom)
            return false;
        return true;
    }

    /**
     * Each edge is combined on its own and the size recomputed: (10,10,30,20) minus (2,3,4,6)
     * gives (8,7,26,14), 18 by 7.
     */
    public static rectangle sub(rectangle rect1, rectangle rect2)
    {
        float _left = rect1.left - rect2.left;
        float _top = rect1.top - rect2.top;
        float _right = rect1.right - rect2.right;
        float _bottom = rect1.bottom - rect2.bottom;
        return new rectangle(_left, _top, _right, _bottom);
    }

    public static rectangle divide(rectangle rect1, rectangle rect2)
    {
        // A zero edge in rect2 yields Infinity or NaN rather than an exception.
        float _left = rect1.left / rect2.left;
        float _top = rect1.top / rect2.top;
        float _right = rect1.right / rect2.right;
        float _bottom = rect1.bottom / rect2.bottom;
        return new rectangle(_left, _top, _right, _bottom);
    }

    public static rectangle multiply(rectangle rect1, rectangle rect2)
    {
        float _left = rect1.left * rect2.left;
        float _top = rect1.top * rect2.top;
        float _right = rect1.right * rect2.right;
        float _bottom = rect1.bottom * rect2.bottom;
        return new rectangle(_left, _top, _right, _bottom);
    }

    public static rectangle add(rectangle rect1, rectangle rect2)
    {
        float _left = rect1.left + rect2.left;
        float _top = rect1.top + rect2.top;
        float _right = rect1.right + rect2.right;
        float _bottom = rect1.bottom + rect2.bottom;
        return new rectangle(_left, _top, _right, _bottom);
    }

    public rectangle duplicate()
    {
        return new rectangle(left, top, right, bottom);
    }

    public static boolean overlap(rectangle RectLeft, rectangle RectRight, DIRECTION direction)
    {
        // Only the one side named by direction is compared, so this is a one-sided test, not a
        // full intersection check; NONE reaches default and returns false.
        switch(direction)
        {
            case LEFT:
                if(!(RectLeft.left < RectRight.right))
                    return false;
                break;
            case TOP:
                if(!(RectLeft.top < RectRight.bottom))
                    return false;
                break;
            case RIGHT:
                if(!(RectLeft.right > RectRight.left))
                    return false;
                break;
            case BOTTOM:
                if(!(RectLeft.bottom > RectRight.top))
                    return false;
                break;
            default:
                return false;
        }
        return true;
    }

    public boolean nearby(rectangle rect, float distance)
    {
        // The locals shadow the fields, hence this.left and this.right. The result is true when a
        // left or right edge of rect is closer than distance to this rectangle's left or right
        // edge and a top or bottom edge is likewise near its top or bottom: with this (0,0,10,10),
        // rect (12,11,20,20) and distance 3, rect.left is 2 from right and rect.top 1 from bottom,
        // so it returns true.
        boolean left = (Math.abs(rect.left - this.left) < distance) || (Math.abs(rect.right - this.left) < distance);
        boolean right = (Math.abs(rect.left - this.right) < distance) || (Math.abs(rect.right - this.right) < distance);
        boolean top = (Math.abs(rect.top - this.top) < distance) || (Math.abs(rect.bottom - this.top) < distance);
        boolean bottom = (Math.abs(rect.top - this.bottom) < distance) || (Math.abs(rect.bottom - this.bottom) < distance);
        return (left || right) && (top || bottom);
    }

    public point center()
    {
        return new point(left + width / 2, top + height / 2);
    }
}
