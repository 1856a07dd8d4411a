/*
 * Drives the scanner, camera and signature screens end to end from the form. tap opens a screen,
 * playCamera stands in for the camera app, and handBack returns the screen's answer to the form.
 * Each test then checks the answer's extras and what the form shows, reading preview pixels from
 * the ImageView's bitmap. The @Before step runs after FormTestBase's seed and empties
 * FileProvider's static root cache. That makes each test's FileProvider Uris resolve to folders of
 * the current application.
 */
package com.velraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.velraro.activities.sales.SalesFormActivity;
import com.velraro.activities.syscamera.SysCameraActivity;
import com.velraro.activities.sysscanner.SysScannerActivity;
import com.velraro.activities.syssignature.SysSignatureActivity;
import com.velraro.models.SysStaticData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The scanner, camera and signature screens, with the test playing the phone's camera
 * app (it writes a picture to the Uri it is given and answers RESULT_OK).
 */
public class PictureScreensTest extends FormTestBase {

    /**
     * FileProvider keeps its roots in a static cache, which would hold an earlier test's folders.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is private, so it is reached by reflection; get(null) works because the field is
        // static.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void playCamera(Activity screen, Bitmap picture) throws Exception {
        // Takes one pending camera request off Robolectric's list. In the scanner test, the second
        // call works only because the screen asked for a new picture after the blank one failed.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        assertEquals(SysStaticData.REQUEST_CAMERA, request.requestCode);
        // The picture is written through the ContentResolver to the Uri the screen put in
        // EXTRA_OUTPUT, as a real camera app would. The result Intent carries nothing, so the
        // screen must read the picture from that Uri.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering with the request's own Intent lets Robolectric match the request code the
        // screen used.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    private Bitmap preview(SalesFormActivity form, int id) {
        // Expects the preview to be set as a BitmapDrawable; any other drawable type throws
        // ClassCastException here.
        return ((BitmapDrawable) ((ImageView) form.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void scannedBarcodeLandsInTheSerialNumber() throws Exception {
        SalesFormActivity form = open("add", null);
        SysScannerActivity scanner = tap(form, R.id.txt_serial_number, SysScannerActivity.class);

        // An all-white 300 by 100 picture has no bars, so the scanner must stay open and show the
        // no-barcode toast.
        Bitmap blank = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        playCamera(scanner, blank);
        assertFalse(scanner.isFinishing());
        assertEquals(app.getString(R.string.str_no_barcode), ShadowToast.getTextOfLatestToast());

        // Code 128 is encoded at the same 300 by 100 size and copied pixel by pixel, black where
        // the matrix is set and white elsewhere. This gives the decoder a clean picture of the
        // text SN-12345.
        BitMatrix code = new Code128Writer().encode("SN-12345", BarcodeFormat.CODE_128, 300, 100);
        Bitmap barcode = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 100; y++) {
                barcode.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        playCamera(scanner, barcode);
        assertEquals("scanner", handBack(form, scanner).getStringExtra("result_from"));
        assertEquals("SN-12345", text(form, R.id.txt_serial_number));
    }

    @Test
    public void productPhotoIsSavedAndPreviewed() throws Exception {
        SalesFormActivity form = open("add", null);
        SysCameraActivity camera = tap(form, R.id.btn_photo_product, SysCameraActivity.class);
        // A solid red 40 by 30 photo means any preview pixel must be red if the saved file was
        // loaded; the check reads the centre, (20, 15).
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        playCamera(camera, photo);

        Intent answer = handBack(form, camera);
        assertEquals("camera", answer.getStringExtra("result_from"));
        assertEquals("photo_product", answer.getStringExtra("field_photo"));
        // file_photo must be the bare name of the file at path_photo, and that name must start
        // with DEFAULT_FILENAME.
        File file = new File(answer.getStringExtra("path_photo"));
        assertEquals(file.getName(), answer.getStringExtra("file_photo"));
        assertTrue(file.getName().startsWith(SysStaticData.DEFAULT_FILENAME));
        assertEquals(Color.RED, preview(form, R.id.btn_photo_product).getPixel(20, 15));
    }

    @Test
    public void drawnSignatureIsSavedAndPreviewed() throws Exception {
        SalesFormActivity form = open("add", null);
        SysSignatureActivity signature = tap(form, R.id.btn_sign_customer, SysSignatureActivity.class);
        View pad = signature.findViewById(R.id.signature_pad);
        // All events share one down time, and their event times grow with x, so the pad sees a
        // single continuous stroke.
        long time = SystemClock.uptimeMillis();
        // The stroke is a horizontal line at y 50 from x 20 to 200 in 10-pixel steps. The checks
        // below expect black on the line at (100, 50) and white 40 pixels below it at (100, 90).
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 50, 0));
        for (int x = 30; x <= 200; x += 10) {
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time + x, MotionEvent.ACTION_MOVE, x, 50, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 210, MotionEvent.ACTION_UP, 200, 50, 0));
        // Save must finish the screen; handBack asserts that before reading the result.
        signature.findViewById(R.id.btn_save).performClick();

        Intent answer = handBack(form, signature);
        assertEquals("signature", answer.getStringExtra("result_from"));
        assertEquals("sign_customer", answer.getStringExtra("field_photo"));
        // The saved file is decoded to check that the stroke really reached it, and the form's
        // preview must show the same black pixel.
        Bitmap saved = BitmapFactory.decodeFile(answer.getStringExtra("path_photo"));
        assertEquals(Color.BLACK, saved.getPixel(100, 50));
        assertEquals(Color.WHITE, saved.getPixel(100, 90));
        assertEquals(Color.BLACK, preview(form, R.id.btn_sign_customer).getPixel(100, 50));
    }
}
