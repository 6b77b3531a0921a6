/*
 * Loads a drawable resource into an ImageView through Glide, sized to the display width and height
 * that ui reports, optionally with a colour filter or a completion callback. Requests are made
 * against the application context, so they follow the application's lifecycle rather than a
 * screen's. OnEvent is the callback the third overload invokes once the image is ready.
 */
package com.welronor.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class glide
{
    public interface OnEvent
    {
        void loadFinished();
    }

    public static void loadBackground(Context context, @DrawableRes int resId, @ColorInt int maskColor, ImageView view)
    {
        RequestOptions requestOptions = new RequestOptions()
                .override(ui.getDisplayWidth(context), ui.getDisplayHeight(context))
                .apply(RequestOptions.bitmapTransform(new ColorFilterTransformation(maskColor)));
        Glide.with(context.getApplicationContext()).load(resId).apply(requestOptions).into(view);
    }

    public static void loadBackground(Context context, @DrawableRes int resId, ImageView view)
    {
        RequestOptions requestOptions = new RequestOptions().override(ui.getDisplayWidth(context), ui.getDisplayHeight(context));
        Glide.with(context.getApplicationContext()).load(resId).apply(requestOptions).into(view);
    }

    public static void loadBackground(Context context, @DrawableRes int resId, ImageView view, final OnEvent onEvent)
    {
        RequestOptions requestOptions = new RequestOptions().override(ui.getDisplayWidth(context), ui.getDisplayHeight(context));
        Glide.with(context.getApplicationContext()).load(resId).apply(requestOptions).listener(new RequestListener<Drawable>()
        {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b)
            {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b)
            {
                // loadFinished fires only on success, since onLoadFailed never calls it, so a
                // caller waiting on it gets no signal after a failure; a null onEvent is allowed.
                if(onEvent != null)
                    onEvent.loadFinished();
                // Returning false from both callbacks lets Glide go on to set the image on the
                // ImageView itself.
                return false;
            }
        }).into(view);
    }
}
