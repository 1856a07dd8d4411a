/*
 * Runs the sales form's send path end to end against a local SysApiServer. Each test points
 * SysStaticData.BASE_URL at a port, fills a valid form with a location, confirms the send dialog
 * and waits until the answer dialog shows the expected message. It then checks what the server
 * kept and what the app stored. BASE_URL is a static field shared by the tests, so each test sets
 * it before sending, and stopServer closes any server afterwards.
 */
package com.velraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.ContentValues;

import androidx.appcompat.app.AlertDialog;

import com.velraro.activities.sales.SalesFormActivity;
import com.velraro.models.SysStaticData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;

import sysapi.SysApiServer;

/**
 * Send, Yes, on a valid form with a location, to the server's stand-in on a local port.
 */
public class SendTest extends FormTestBase {

    private SysApiServer server;
    /**
     * Each test instance gets a fresh folder. store picks the row id from the count of .properties
     * files already there, so the first record here is sales_1 with row id 1.
     */
    private final File folder = new File("target/sysapi-test-" + System.nanoTime());

    @After
    public void stopServer() {
        if( server != null ){
            server.stop();
        }
    }

    private void pointAt(int port) {
        SysStaticData.BASE_URL = "http://127.0.0.1:" + port + "/index.php/sysapi/";
    }

    /**
     * Sends a valid form and waits for the dialog that answers it; returns the form.
     */
    private SalesFormActivity send(String answer) throws Exception {
        giveLocation(-6.2, 106.8);
        SalesFormActivity form = open("add", null);
        fillValid(form);
        shadowOf(form).clickMenuItem(R.id.button_send);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds in all, and runs idle() each
        // time so the reply can put up its dialog.
        for (int i = 0; i < 200 && !dialogMessage().equals(answer); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(answer, dialogMessage());
        return form;
    }

    @Test
    public void sentRecordIsKeptByTheServerAndStoredAsUploaded() throws Exception {
        // Port 0 lets the system pick a free port, which getPort reads back. The key matches the
        // app's, so the request is accepted.
        server = new SysApiServer(0, folder, SysStaticData.SECRET_KEY);
        pointAt(server.getPort());
        SalesFormActivity form = send(app.getString(R.string.str_message_process_successful_txt));

        Properties record = new Properties();
        try (FileInputStream in = new FileInputStream(new File(folder, "sales_1.properties"))) {
            record.load(in);
        }
        assertEquals("Pump repair", record.getProperty("title"));
        assertEquals("UPLOADED", record.getProperty("status_sync"));
        // The server saves each file under the row id, an underscore and the sent name, and the
        // record keeps that name.
        assertEquals(Files.size(new File(app.getFilesDir(), "photo.png").toPath()),
                new File(folder, record.getProperty("file_photo_product")).length());
        assertTrue(new File(folder, record.getProperty("file_customer_signature")).exists());
        ContentValues row = storedSales();
        assertEquals("UPLOADED", row.getAsString("status_sync"));
        // These come from the reply {"row_id":"1","row_code":"SLS000001"}. The row code is SLS
        // followed by the row id padded to six digits.
        assertEquals("1", row.getAsString("row_id"));
        assertEquals("SLS000001", row.getAsString("row_code"));
        assertEquals("update", row.getAsString("action_data"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void serverRefusalIsShownAndNothingIsStored() throws Exception {
        // A different key makes the server answer 401 with the text Invalid secret key, which the
        // dialog is expected to show.
        server = new SysApiServer(0, folder, "another key");
        pointAt(server.getPort());
        SalesFormActivity form = send("Invalid secret key");
        assertEquals(0, storedCount());
        assertFalse(form.isFinishing());
    }

    @Test
    public void noServerShowsTheConnectionError() throws Exception {
        int port;
        // Binds a free port and closes it at once, so nothing listens there and the connection
        // fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        pointAt(port);
        send(app.getString(R.string.str_message_connection_error_txt));
        assertEquals(0, storedCount());
    }
}
