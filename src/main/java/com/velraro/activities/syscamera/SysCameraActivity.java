/*
 * Runs one round trip to the system camera: onCreate calls initUI, which calls takePicture, and
 * onActivityResult hands the file to onPictureTaken, which by default returns it through
 * finishWithPicture. The scanner overrides onPictureTaken and the signature pad overrides initUI,
 * so it never opens the camera. file_photo carries the target file from takePicture to the result.
 */
package com.velraro.activities.syscamera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.velraro.BaseActivity;
import com.velraro.models.SysStaticData;

import java.io.File;

/**
 * Takes a picture through the phone's camera app into a new file in the app's pictures folder and
 * finishes with it as "camera" (extras in: type_photo, field_photo, file_photo, path_photo).
 */
public class SysCameraActivity extends BaseActivity {

    private File file_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    protected void initUI() {
        takePicture();
    }

    /**
     * Hands the camera app a content Uri of a new file; the answer comes back under REQUEST_CAMERA.
     */
    protected void takePicture() {
        file_photo = newPictureFile(".jpg");
        // The authority must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file_photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to a Uri it did not create.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, SysStaticData.REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( requestCode == SysStaticData.REQUEST_CAMERA ){
            if( resultCode == RESULT_OK ){
                onPictureTaken(file_photo);
            }else{
                // The reserved file is deleted, so a cancelled capture leaves nothing in the
                // pictures folder.
                file_photo.delete();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    protected void onPictureTaken(File file) {
        finishWithPicture("camera", file);
    }

    /**
     * The file is only named here; the camera app or the caller creates it.
     */
    protected File newPictureFile(String extension) {
        return new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                SysStaticData.DEFAULT_FILENAME + System.currentTimeMillis() + extension);
    }

    protected void finishWithPicture(String result_from, File file) {
        Intent result = new Intent();
        result.putExtra("result_from", result_from);
        // field_photo is echoed unchanged so the caller knows which field the picture belongs to;
        // file_photo is the bare name and path_photo the full path.
        result.putExtra("field_photo", getIntent().getStringExtra("field_photo"));
        result.putExtra("file_photo", file.getName());
        result.putExtra("path_photo", file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }
}
