/*
 * Glide transformation that keeps the source size and paints the image through a rounded shape.
 * The corner type decides whether the bottom corners are rounded too. The radius and the corner
 * type both go into the cache id, so each setting is cached apart.
 */
package com.selvevia.android.callmet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of the image by radius pixels: all four, or only
 * the top two.
 */
public class RoundCornersTransformation extends BitmapTransformation {
    private int radius;
    private CornerType cornerType;

    /**
     * With this constructor all four corners are rounded.
     */
    public RoundCornersTransformation(Context context, int radius) {
        this(context, radius, CornerType.ALL);
    }

    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output is the same size as the source; a pooled bitmap of that size is reused when
        // available.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader has no matrix, so source pixels map one to one onto the output and only the
        // outline changes.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        if (cornerType == CornerType.TOP) {
            // Rounded rect over the top part, square rect over the rest so the bottom stays square.
            canvas.drawRoundRect(new RectF(0, 0, width, Math.min(height, radius * 2)), radius, radius, paint);
            // The square rect starts at the radius and overlaps the lower half of the rounded one,
            // painting over its bottom corners. With radius 10 on a 100px-high image, the round
            // rect spans 0 to 20 and the square rect 10 to 100, so only the top corners stay
            // round. The min calls keep both shapes inside a short image.
            canvas.drawRect(new RectF(0, Math.min(height, radius), width, height), paint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // The id holds both settings, so a radius 8 TOP result is never served for a radius 8 ALL
        // request.
        return "RoundCornersTransformation(radius=" + radius + ", cornerType=" + cornerType + ")";
    }

    /**
     * The enum name is part of the cache id, so renaming a constant changes the key.
     */
    public enum CornerType {
        ALL, TOP
    }
}
