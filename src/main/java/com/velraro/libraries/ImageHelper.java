/*
 * Loads picture files as preview-sized bitmaps in two decode passes: bounds first, then pixels at
 * a power-of-two sample size.
 */
package com.velraro.libraries;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class ImageHelper {

    /**
     * The longest side, in pixels, of a preview.
     */
    private static final int MAX_SIZE = 800;

    /**
     * Reads a picture file scaled down by a power of two to at most MAX_SIZE on its longest side.
     */
    public Bitmap compressImage(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // For a 3000 by 2000 picture: 3000 > 800 gives 2, 1500 > 800 gives 4, 750 stops, so the
        // bitmap is about 750 by 500.
        while( Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE ){
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The bounds pass returns no bitmap, so only this second pass shows whether the file could
        // be read.
        if( bitmap == null ){
            throw new IOException("Cannot read the picture " + path);
        }
        return bitmap;
    }
}
