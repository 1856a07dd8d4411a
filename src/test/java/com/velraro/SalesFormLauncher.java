/*
 * Runs as a JUnit test so Robolectric can build SalesFormActivity without a device. It first sets
 * the static server addresses in SysStaticData from system properties. It then builds the Intent,
 * drains the main looper, and draws the window's decor view into a bitmap saved as PNG.
 */
package com.velraro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.velraro.activities.sales.SalesFormActivity;
import com.velraro.models.Sales;
import com.velraro.models.SysStaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start: does Android's part (Robolectric here) in launching SalesFormActivity with the Intent a
 * caller gives (-Dform_state, and -Dsales as the record's JSON for "edit"), pointed at the server of
 * -Dserver_url, and saves a picture of the opened screen to target/sales_form.png.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesFormLauncher {

    @Test
    public void start() throws Exception {
        // Both URLs are set before the activity is built, so anything the form reads while
        // starting already sees them. BASE_URL is always SERVER_URL followed by index.php/sysapi/.
        SysStaticData.SERVER_URL = System.getProperty("server_url", "http://127.0.0.1:8080/");
        SysStaticData.BASE_URL = SysStaticData.SERVER_URL + "index.php/sysapi/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesFormActivity.class)
                .putExtra("form_state", System.getProperty("form_state", "add"));
        if( System.getProperty("sales") != null ){
            // Gson maps the JSON onto Sales, so its keys must match Sales' field or serialized
            // names; unknown keys are skipped.
            intent.putExtra("sales", new Gson().fromJson(System.getProperty("sales"), Sales.class));
        }
        SalesFormActivity form = Robolectric.buildActivity(SalesFormActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = form.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/sales_form.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SalesFormActivity is open; its screen is in target/sales_form.png");
    }
}
