/*
 * Picasso transformation that paints the source into a new bitmap of the same size, keeping only a
 * rounded rectangle inset by the margin and leaving the rest transparent.
 */
package com.beldedex.jinggege.widgetutils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of the picture with radius px, inset by margin px.
 */
public class RoundedTransformation implements Transformation {
    private final int radius;
    private final int margin;

    public RoundedTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // The shader is not shifted, so the margin trims the edges rather than moving the picture:
        // 100 x 80 with margin 5 draws from 5,5 to 95,75.
        new Canvas(result).drawRoundRect(new RectF(margin, margin, source.getWidth() - margin,
                source.getHeight() - margin), radius, radius, paint);
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key includes both parameters, so differently configured instances are cached apart.
        return "rounded(radius=" + radius + ", margin=" + margin + ")";
    }
}
