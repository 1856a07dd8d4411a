/*
 * Reuses the camera screen's result path without the camera: initUI shows a signature pad instead
 * of calling takePicture, and Save hands the written PNG to finishWithPicture.
 */
package com.velraro.activities.syssignature;

import android.graphics.Bitmap;
import android.view.View;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.velraro.R;
import com.velraro.activities.syscamera.SysCameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A pad the person signs on; Save writes the signature as a PNG in the app's pictures folder and
 * finishes with it as "signature" (extras in as SysCameraActivity's).
 */
public class SysSignatureActivity extends SysCameraActivity implements View.OnClickListener {

    private SignaturePad signature_pad;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_sys_signature);
        signature_pad = findViewById(R.id.signature_pad);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View clicked) {
        File file = newPictureFile(".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so compress ignores the quality value 100.
            signature_pad.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write error the screen stays open with the message, so Save can be pressed
            // again.
            showToast(e.getMessage());
            return;
        }
        finishWithPicture("signature", file);
    }
}
