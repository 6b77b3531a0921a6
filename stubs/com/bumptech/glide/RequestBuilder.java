/*
 * Stand-in for Glide (not servable here): decodes the resource, scales it to fit the override
 * size, applies the bitmap transformations, tells the listener and, unless the listener handled
 * it, puts the drawable into the view.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class RequestBuilder<TranscodeType>
{
    private final Context mContext;
    private final int mResourceId;
    private RequestOptions mOptions = new RequestOptions();
    private RequestListener<Drawable> mListener = null;

    RequestBuilder(Context context, int resourceId)
    {
        mContext = context;
        mResourceId = resourceId;
    }

    public RequestBuilder<TranscodeType> apply(RequestOptions options)
    {
        mOptions = mOptions.apply(options);
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<Drawable> listener)
    {
        mListener = listener;
        return this;
    }

    /**
     * Real Glide returns a target from into and loads without blocking, setting the image later;
     * this stub returns nothing and decodes, scales and sets the drawable before into returns.
     */
    public void into(ImageView view)
    {
        Resources res = mContext.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, mResourceId);
        if(bitmap == null)
        {
            if(mListener != null)
                mListener.onLoadFailed(new GlideException("Cannot decode resource " + mResourceId), mResourceId, null, true);
            return;
        }
        if(mOptions.getOverrideWidth() > 0 && mOptions.getOverrideHeight() > 0)
        {
            float scale = Math.min((float)mOptions.getOverrideWidth() / bitmap.getWidth(), (float)mOptions.getOverrideHeight() / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        for(Transformation<Bitmap> transformation : mOptions.getTransformations())
            bitmap = transformation.transform(bitmap);
        Drawable drawable = new BitmapDrawable(res, bitmap);
        if(mListener == null || !mListener.onResourceReady(drawable, mResourceId, null, DataSource.LOCAL, true))
            view.setImageDrawable(drawable);
    }
}
