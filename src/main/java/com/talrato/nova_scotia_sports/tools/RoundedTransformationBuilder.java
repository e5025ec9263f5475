/*
 * Builds a Picasso Transformation that, with oval(true), crops the bitmap to its centred square
 * and paints it through a circle; otherwise it returns the bitmap unchanged. The flag is copied
 * when build runs, so later oval calls don't change transformations already built.
 */
package com.talrato.nova_scotia_sports.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Builds a Picasso Transformation; with oval(true) it crops the bitmap to a centred circle.
 */
public class RoundedTransformationBuilder {

    private boolean oval = false;

    public RoundedTransformationBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation build() {
        final boolean isOval = oval;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                if (!isOval) {
                    return source;
                }
                int size = Math.min(source.getWidth(), source.getHeight());
                // The offsets centre the square: a 200x100 bitmap gives size 100, x 50 and y 0.
                int x = (source.getWidth() - size) / 2;
                int y = (source.getHeight() - size) / 2;
                Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
                Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                float r = size / 2f;
                canvas.drawCircle(r, r, r, paint);
                // When the crop covers the whole source, createBitmap can return the source
                // itself, so only a separate copy is recycled here, before the source.
                if (squared != source) {
                    squared.recycle();
                }
                source.recycle();
                return result;
            }

            @Override
            public String key() {
                // The flag is part of the key, so Picasso caches round and plain results apart.
                return "rounded(oval=" + isOval + ")";
            }
        };
    }
}
