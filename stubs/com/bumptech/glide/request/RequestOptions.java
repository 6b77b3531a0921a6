/*
 * Stand-in for Glide (not servable here): the size to decode at and the bitmap transformations.
 */
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;
import java.util.List;

public class RequestOptions
{
    private int mOverrideWidth = 0;
    private int mOverrideHeight = 0;
    private final List<Transformation<Bitmap>> mTransformations = new ArrayList<>();

    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation)
    {
        RequestOptions options = new RequestOptions();
        options.mTransformations.add(transformation);
        return options;
    }

    public RequestOptions override(int width, int height)
    {
        mOverrideWidth = width;
        mOverrideHeight = height;
        return this;
    }

    /**
     * Takes the other options' size when it has one, and adds its transformations after these.
     */
    public RequestOptions apply(RequestOptions other)
    {
        if(other.mOverrideWidth > 0 && other.mOverrideHeight > 0)
            override(other.mOverrideWidth, other.mOverrideHeight);
        mTransformations.addAll(other.mTransformations);
        return this;
    }

    public int getOverrideWidth()
    {
        return mOverrideWidth;
    }

    public int getOverrideHeight()
    {
        return mOverrideHeight;
    }

    public List<Transformation<Bitmap>> getTransformations()
    {
        return mTransformations;
    }
}
