/*
 * Turns a camera capture into barcode text: the inherited camera flow delivers the file to
 * onPictureTaken, decode reads it with ZXing, and the picture is then deleted. With no barcode
 * found it shows a toast and loops back into takePicture, so the screen ends only on a value read
 * or a cancelled capture.
 */
package com.velraro.activities.sysscanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.velraro.R;
import com.velraro.activities.syscamera.SysCameraActivity;

import java.io.File;

/**
 * Takes a picture as SysCameraActivity does and finishes with the barcode in it as "scanner"
 * (extra in: field_id). A picture with no barcode is taken again.
 */
public class SysScannerActivity extends SysCameraActivity {

    @Override
    protected void onPictureTaken(File file) {
        String scan_value = decode(file.getAbsolutePath());
        // Deleted before the branch, so neither a success nor a retry leaves pictures behind.
        file.delete();
        if( scan_value == null ){
            showToast(getString(R.string.str_no_barcode));
            takePicture();
            return;
        }
        Intent result = new Intent();
        result.putExtra("result_from", "scanner");
        result.putExtra("field_id", getIntent().getStringExtra("field_id"));
        result.putExtra("scan_value", scan_value);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The text of the barcode in the picture file, or null when it has none.
     */
    public static String decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if( bitmap == null ){
            return null;
        }
        // One int per pixel: a 4000 by 3000 picture needs 12,000,000 ints, about 48 MB.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
