/*
 * Stand-in for Glide (not servable here): starts a request for one drawable resource.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RequestManager
{
    private final Context mContext;

    RequestManager(Context context)
    {
        mContext = context;
    }

    public RequestBuilder<Drawable> load(int resourceId)
    {
        return new RequestBuilder<>(mContext, resourceId);
    }
}
