package com.calrelio.small_bee.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 高斯模糊: Glide transformation that blurs a picture with the given radius in pixels. Three box
 * blurs in a row come close to a Gaussian one; plain Java, so it runs on every device.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final int PASSES = 3;
    private int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0) {
            for (int i = 0; i < PASSES; i++) {
                // Each call blurs the rows and turns the picture a quarter, so two make one pass
                // over rows and columns.
                blurRows(pixels, buffer, width, height, radius);
                blurRows(buffer, pixels, height, width, radius);
            }
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages every pixel of in (w wide, h high) with the r pixels on each side of it in its row,
     * the row's end pixels standing in past its ends, and writes the rows as columns of out.
     */
    private static void blurRows(int[] in, int[] out, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            long a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = (int) (a / div) << 24 | (int) (red / div) << 16
                        | (int) (green / div) << 8 | (int) (blue / div);
                int add = in[row + Math.min(x + r + 1, w - 1)];
                int drop = in[row + Math.max(x - r, 0)];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                blue += (add & 0xff) - (drop & 0xff);
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
