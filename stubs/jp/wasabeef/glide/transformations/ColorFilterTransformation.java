/*
 * Stand-in for glide-transformations' ColorFilterTransformation (its Glide is not servable here):
 * tints the bitmap's opaque pixels with one colour.
 */
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.bumptech.glide.load.Transformation;

public class ColorFilterTransformation implements Transformation<Bitmap>
{
    private final int mColor;

    public ColorFilterTransformation(int color)
    {
        mColor = color;
    }

    @Override
    public Bitmap transform(Bitmap source)
    {
        // Allocates a fresh bitmap on every call, where the library takes one from Glide's bitmap
        // pool.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColorFilter(new PorterDuffColorFilter(mColor, PorterDuff.Mode.SRC_ATOP));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
