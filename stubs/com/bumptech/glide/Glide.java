/*
 * Stand-in for Glide (published as an Android archive whose dependencies are not served here): a
 * small loader that decodes a drawable resource on the calling thread.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide
{
    /**
     * This makes a new manager on every call, unlike Glide, which keeps one per context.
     */
    public static RequestManager with(Context context)
    {
        return new RequestManager(context);
    }
}
