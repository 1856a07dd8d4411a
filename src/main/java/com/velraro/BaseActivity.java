/*
 * Base for the app's screens: each screen lazily makes and keeps one Helper, and gets toast,
 * dialog-builder and blocking progress-dialog shortcuts that subclasses such as the camera and
 * select-list screens call.
 */
package com.velraro;

import android.app.Dialog;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velraro.libraries.Helper;

import java.io.File;

/**
 * What every screen shares: the helper, toasts and dialogs.
 */
public class BaseActivity extends AppCompatActivity {

    private Helper helper;

    /**
     * Made on first call and kept, so every call on one screen shares the same Helper and, through
     * it, the same LocalDataAccess.
     */
    public Helper helper() {
        if( helper == null ){
            helper = new Helper(this);
        }
        return helper;
    }

    /**
     * The toolbar's back arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if( item.getItemId() == android.R.id.home ){
            finish();
            // Returning true marks the tap as handled, so the superclass does not act on it as
            // well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A dialog with a title and a message; the caller adds its buttons, creates and shows it.
     */
    public AlertDialog.Builder showConfirmDialog(String title, String message) {
        return new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message);
    }

    /**
     * Shows a dialog with one button that closes it.
     */
    public void showNotification(String title, String message, String button) {
        showConfirmDialog(title, message)
                .setPositiveButton(button, null)
                .create()
                .show();
    }

    /**
     * A waiting dialog that the user cannot close; the caller shows and dismisses it.
     */
    public Dialog showLoading() {
        Dialog loading = new Dialog(this);
        loading.setContentView(new ProgressBar(this));
        // Back presses and touches outside do not dismiss it, so every path that shows it must
        // call dismiss.
        loading.setCancelable(false);
        return loading;
    }

    /**
     * Only null is replaced; an empty string is returned unchanged rather than swapped for the
     * default.
     */
    public String isNULL(String value, String _default) {
        return value == null ? _default : value;
    }

    public boolean checkFileExists(String path) {
        // A null path gives false instead of reaching new File(null), which throws.
        return path != null && new File(path).exists();
    }
}
