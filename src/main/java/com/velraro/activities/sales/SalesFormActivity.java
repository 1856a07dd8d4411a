/*
 * Runs a sales/service entry form: it builds the views, fills four spinners and several picker
 * fields from local lookup data, and in edit mode loads a Sales record passed in the launching
 * intent. Picker fields, the scanner, the camera and the signature screen all start with request
 * code 1, and onActivityResult writes each returned id, name, text or file back into the matching
 * *_selected field or view. A device location is fetched after a location permission check and a
 * location settings check, and Save and Send are refused until pickUpLatLong holds a fix. Save
 * copies the form into a Sales object and stores it locally as SAVED, while Send validates, posts
 * it through SalesDataaccess, and stores it locally only after a non-empty success response.
 */
package com.velraro.activities.sales;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.velraro.BaseActivity;
import com.velraro.R;
import com.velraro.activities.deptselectlist.DeptSelectlistActivity;
import com.velraro.activities.partselectlist.PartSelectlistActivity;
import com.velraro.activities.statusselectlist.StatusSelectlistActivity;
import com.velraro.activities.syscamera.SysCameraActivity;
import com.velraro.activities.sysscanner.SysScannerActivity;
import com.velraro.activities.sysselectlist.SysSelectlist;
import com.velraro.activities.sysselectlist.SysSelectlistActivity;
import com.velraro.activities.syssignature.SysSignatureActivity;
import com.velraro.dataaccesses.ServerDataAccessListener;
import com.velraro.libraries.AdapterSpinner;
import com.velraro.libraries.InputDatePicker;
import com.velraro.models.Sales;
import com.velraro.models.SysResponse;
import com.velraro.models.SysSpinner;
import com.velraro.models.SysStaticData;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The activity is its own click listener for the picker fields and image buttons, and the
 * item-selected listener for all four spinners. Callbacks tell their source apart by comparing the
 * view or adapter view against the fields below.
 */
public class SalesFormActivity extends BaseActivity implements View.OnClickListener,
                                    AdapterView.OnItemSelectedListener {

    /**
     * Request code for the location settings resolution dialog started in startLocationService.
     * onActivityResult matches it and fetches the location on RESULT_OK. The other request codes
     * in use are 1 for every picker or capture screen and 7 for the app settings screen.
     */
    private static final int GPS_ENABLE = 1000;
    /**
     * form_state comes from the intent extra. The row id, row code, sync status and action data
     * keep these defaults for a new record and are overwritten from the loaded record in edit
     * mode. save() and submit() then copy them onto the outgoing Sales object.
     */
    private String form_title = "Service Details", form_state = "", form_id = "",
            form_row_id = "", form_row_code = "", form_status = "", form_action_data = "insert";
    /**
     * initValue reassigns this from getIntent(), and that later value is the one the form reads
     * extras from.
     */
    private Intent intent_form = getIntent();
    /**
     * data holds the record loaded in edit mode. input is the object filled by save() or submit()
     * and handed to local storage or the server.
     */
    private Sales input = new Sales(), data = new Sales();
    private Toolbar toolbar;
    private InputDatePicker trans_date_picker;
    private AppCompatEditText txt_title, txt_trans_date;
    private AdapterSpinner customer_id_adapter;
    /**
     * Chosen ids are kept as strings beside their display names. Validation checks several ids,
     * and save/submit copy both the id and the name onto the record.
     */
    private String customer_id_selected = "", customer_id_selected_txt = "";
    private AdapterSpinner parts_id_adapter;
    private String part_id_selected = "";
    private AdapterSpinner status_id_adapter;
    private String status_id_selected = "";
    private AppCompatEditText txt_dept_id;
    private AppCompatSpinner customer_id_spinner;
    private AppCompatSpinner parts_id_spinner;
    private AppCompatSpinner status_id_spinner;
    private AppCompatEditText txt_parts_id;
    private AppCompatEditText txt_status_id;
    private AppCompatEditText txt_customer_id;
    private AppCompatEditText txt_product_id;
    private String product_id_selected = "";
    private String dept_id_selected = "";
    private String action_id_selected = "";
    private AppCompatEditText txt_serial_number;
    private AppCompatImageView btn_photo_product;
    private AppCompatEditText txt_qty;
    private AppCompatEditText txt_amount;
    private AppCompatEditText txt_remark;
    private AppCompatEditText txt_custom_one;
    private AppCompatEditText txt_custom_two;
    private AppCompatEditText txt_custom_three;
    private AppCompatEditText txt_custom_four;
    private AdapterSpinner action_id_adapter;
    private AppCompatSpinner action_id_spinner;
    private AppCompatImageView btn_sign_customer;

    // HELPER
    private String product_id_selected_txt = "";
    private String dept_id_selected_txt = "";
    private String part_id_selected_txt = "";
    private String status_id_selected_txt = "";
    private String action_id_selected_txt = "";
    /**
     * Camera and signature screens return a file name and a full path. The path is what validation
     * requires and what edit mode decodes for the preview, and both values are stored on the
     * record.
     */
    private String photo_product_file = "";
    private String photo_product_path = "";
    private String sign_customer_file = "";
    private String sign_customer_path = "";

    /**
     * Created in onCreate before the permission check, because the granted path ends in
     * getDeviceCurrentLocation, which reads it.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Stays null until a last-known location arrives. Save and Send both test it, and save/submit
     * read its latitude and longitude without a null check, so they depend on that earlier test.
     */
    private LatLng pickUpLatLong;
    /**
     * Counts customer spinner selection callbacks. Only edit mode reads it, to keep the loaded
     * department on the first callback.
     */
    private int firstTime = 0;

    /**
     * Sends submitted records to the server; actionSubmit receives the outcome through a
     * ServerDataAccessListener.
     */
    private SalesDataaccess dataaccess = new SalesDataaccess(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must exist before initValue, which attaches adapters and fills fields in edit
        // mode. initUI therefore runs first.
        super.onCreate(savedInstanceState);
        initUI();
        initValue();
        initAttribute();

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // Starts permission → settings → last-location; the fix arrives asynchronously and may
        // come after the user first taps Save or Send.
        this.checkPermissionAndSetLocation();
    }

    /**
     * Hides both Save and Send when the loaded record's sync status is UPLOADED, which is the
     * status submit() writes. An uploaded record therefore reopens without those actions. Any
     * exception in the lookup is swallowed, leaving the menu as inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_form, menu);
        try{
            if( form_status != null && form_status.equals("UPLOADED") ){
                menu.findItem(R.id.button_save).setVisible(false);
                menu.findItem(R.id.button_send).setVisible(false);
            }
        }catch(Exception e){}
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for Save and Send even when the action is refused, so the event is always
        // consumed. Other ids fall through to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.button_save) {
            // Save needs both a passing validation and a location fix. Without a fix, the handler
            // reruns the permission/location flow and shows a toast, and nothing is stored.
            if( this.validation() ){
                if(pickUpLatLong != null){
                    this.save();
                    // The form closes right after the local write, with no confirmation.
                    this.finish();
                }else{
                    checkPermissionAndSetLocation();
                    showToast("Please turn your gps on");
                }

            }
            return true;

        }else if (id == R.id.button_send) {
            // Send checks the location before asking for confirmation, but validation runs only
            // once the user taps Yes. A failed validation shows its notification and the dialog is
            // still dismissed, and submit() is not called.
            if(pickUpLatLong != null){
                AlertDialog.Builder builder = showConfirmDialog(
                        getResources().getString(R.string.str_message_form_confirm_title),
                        getResources().getString(R.string.str_message_form_confirm_txt)
                );
                builder.setPositiveButton(
                        getResources().getString(R.string.str_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if( validation() ){
                                    // submit() returns once the request is started; the result is
                                    // handled by the listener in actionSubmit.
                                    submit();
                                }
                                dialog.dismiss();
                            }
                        }
                );
                builder.setNegativeButton(
                        getResources().getString(R.string.str_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );
                AlertDialog alert = builder.create();
                alert.show();
            }else{
                checkPermissionAndSetLocation();
                showToast("Please turn your gps on");
            }

            return true;
        }
        // Covers the Up button and any other item not handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A customer change invalidates the department, because the department list is filtered by
        // customer id in getDepartmentFromCustomerId.
        if( parent.equals(customer_id_spinner) ){
            firstTime++;
            SysSpinner selected_customer_id = customer_id_adapter.getItem(position);
            customer_id_selected = selected_customer_id.getRowId().toString();
            customer_id_selected_txt = selected_customer_id.getName();
            // In insert mode, every customer selection clears the department.
            if( !form_state.equals("edit")){
                dept_id_selected = "";
                dept_id_selected_txt = "";
                txt_dept_id.setText("");
            }
            // In edit mode, the first customer callback (firstTime == 1) keeps the department
            // loaded from the record, and later ones clear it. Example: the record is opened and
            // the callback fires with firstTime 1, so the department stays; the user then picks
            // another customer, firstTime becomes 2, and the department is cleared.
            if( form_state.equalsIgnoreCase("edit") && firstTime!=1){
                dept_id_selected = "";
                dept_id_selected_txt = "";
                txt_dept_id.setText("");
            }
        }
        else if( parent.equals(parts_id_spinner) ){
            // Each of the other three spinners only records the row id as a string and its name,
            // without touching other fields.
            SysSpinner selected_parts_id = parts_id_adapter.getItem(position);
            part_id_selected = selected_parts_id.getRowId().toString();
            part_id_selected_txt = selected_parts_id.getName();
        }
        else if( parent.equals(status_id_spinner) ){
            SysSpinner selected_status_id = status_id_adapter.getItem(position);
            status_id_selected = selected_status_id.getRowId().toString();
            status_id_selected_txt = selected_status_id.getName();
        }
        else if( parent.equals(action_id_spinner) ){
            SysSpinner selected_action_id = action_id_adapter.getItem(position);
            action_id_selected = selected_action_id.getRowId().toString();
            action_id_selected_txt = selected_action_id.getName();
        }
    }

    /**
     * Left empty, so a cleared selection keeps whatever id was stored last.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Routes results by request code: GPS_ENABLE comes from the location settings resolution, 7
     * from the app settings screen, and 1 from every screen started in onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == GPS_ENABLE) {
            // Any result other than RESULT_OK from the resolution dialog is ignored, and
            // pickUpLatLong stays as it was.
            if(resultCode == RESULT_OK) {
                getDeviceCurrentLocation();
            }
        }
        else if(requestCode == 7){
            // Coming back from the app settings screen with RESULT_CANCELED reruns the permission
            // check, which picks up a permission granted there.
            if(resultCode == RESULT_CANCELED){
                checkPermissionAndSetLocation();
            }
        }

        // This check is a separate if rather than part of the chain above. Code-1 results are
        // matched first on result_from and then on field_id, and a field_id that does not match
        // leaves the form unchanged.
        if( requestCode == 1 ){
            if( resultCode == RESULT_OK ){
                String result_from = data.getStringExtra("result_from");
                if( isNULL(result_from,"").equals("select_list") ){
                    String field_id = data.getStringExtra("field_id");
                    String selected_id = data.getStringExtra("selected_id");
                    String selected_name = data.getStringExtra("selected_name");
                    // The product picker is the only source of the product id; validation checks
                    // the visible text field, not product_id_selected.
                    if( field_id.equals("txt_product_id") ){
                        product_id_selected = selected_id;
                        product_id_selected_txt = selected_name;
                        txt_product_id.setText(selected_name);
                    }
                }
                else if( isNULL(result_from,"").equals("dept_list") ){
                    String field_id = data.getStringExtra("field_id");
                    String selected_id = data.getStringExtra("selected_id");
                    String selected_name = data.getStringExtra("selected_name");
                    if( field_id.equals("txt_dept_id") ){
                        dept_id_selected = selected_id;
                        dept_id_selected_txt = selected_name;
                        txt_dept_id.setText(selected_name);
                    }
                }
                else if( isNULL(result_from,"").equals("customer_list") ){
                    String field_id = data.getStringExtra("field_id");
                    String selected_id = data.getStringExtra("selected_id");
                    String selected_name = data.getStringExtra("selected_name");
                    // Setting the customer here does not clear the department, unlike the customer
                    // spinner callback.
                    if( field_id.equals("txt_customer_id") ){
                        customer_id_selected = selected_id;
                        customer_id_selected_txt = selected_name;
                        txt_customer_id.setText(selected_name);
                    }
                }
                else if( isNULL(result_from,"").equals("parts_list") ){
                    String field_id = data.getStringExtra("field_id");
                    String selected_id = data.getStringExtra("selected_id");
                    String selected_name = data.getStringExtra("selected_name");
                    if( field_id.equals("txt_parts_id") ){
                        part_id_selected = selected_id;
                        part_id_selected_txt = selected_name;
                        txt_parts_id.setText(selected_name);
                    }
                }
                else if( isNULL(result_from,"").equals("status_list") ){
                    String field_id = data.getStringExtra("field_id");
                    String selected_id = data.getStringExtra("selected_id");
                    String selected_name = data.getStringExtra("selected_name");
                    if( field_id.equals("txt_status_id") ){
                        status_id_selected = selected_id;
                        status_id_selected_txt = selected_name;
                        txt_status_id.setText(selected_name);
                    }
                }
                else if( isNULL(result_from,"").equals("scanner") ){
                    String field_id = data.getStringExtra("field_id");
                    String scan_value = data.getStringExtra("scan_value");
                    // The scanner only fills the serial number text; there is no separate id
                    // field.
                    if( field_id.equals("txt_serial_number") ){
                        txt_serial_number.setText(scan_value);
                    }
                }
                else if( isNULL(result_from,"").equals("camera") ){
                    String field_photo = data.getStringExtra("field_photo");
                    String file_photo = data.getStringExtra("file_photo");
                    String path_photo = data.getStringExtra("path_photo");
                    if( field_photo.equals("photo_product") ){
                        // The file name and path are stored before the preview is built. If
                        // compressImage throws IOException, the empty catch leaves the new path in
                        // place, validation accepts it, and the button keeps its previous image.
                        try {
                            photo_product_file = file_photo;
                            photo_product_path = path_photo;
                            btn_photo_product.setImageBitmap(
                                    helper().imageHelper().compressImage(path_photo)
                            );
                        }catch(IOException e){}
                    }
                }
                else if( isNULL(result_from,"").equals("signature") ){
                    String field_photo = data.getStringExtra("field_photo");
                    String file_photo = data.getStringExtra("file_photo");
                    String path_photo = data.getStringExtra("path_photo");
                    if( field_photo.equals("sign_customer") ){
                        // Same order as the product photo: the signature file and path are kept
                        // even if the preview fails to load.
                        try {
                            sign_customer_file = file_photo;
                            sign_customer_path = path_photo;
                            btn_sign_customer.setImageBitmap(
                                    helper().imageHelper().compressImage(path_photo)
                            );
                        }catch(IOException e){}
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View clicked) {
        // Every branch starts its screen with request code 1 and a field_id extra that
        // onActivityResult checks on return. The branches are separate ifs, but each compares
        // against a different view, so one click matches at most one.
        if( clicked == txt_customer_id ){
            Intent intent = new Intent(getApplicationContext(), DeptSelectlistActivity.class);
            intent.putExtra("field_id", "txt_customer_id");
            intent.putExtra("field_txt", "Customer");
            // The cast lets the list go through the Serializable overload of putExtra, which works
            // only if the returned list object is Serializable.
            intent.putExtra("option_list", (Serializable) helper().localDataAccess().getListCustomer(""));
            startActivityForResult(intent, 1);
        }
        if( clicked == txt_product_id ){
            Intent intent = new Intent(getApplicationContext(), SysSelectlistActivity.class);
            intent.putExtra("field_id", "txt_product_id");
            intent.putExtra("field_txt", "Product");
            intent.putExtra("option_list", (Serializable) helper().localDataAccess().getSelectListProduct(""));
            startActivityForResult(intent, 1);
        }
        if( clicked == txt_parts_id ){
            Intent intent = new Intent(getApplicationContext(), PartSelectlistActivity.class);
            intent.putExtra("field_id", "txt_parts_id");
            intent.putExtra("field_txt", "Parts List");
            intent.putExtra("option_list", (Serializable) helper().localDataAccess().getSelectListParts(""));
            startActivityForResult(intent, 1);
        }
        if( clicked == txt_status_id ){
            Intent intent = new Intent(getApplicationContext(), StatusSelectlistActivity.class);
            intent.putExtra("field_id", "txt_status_id");
            intent.putExtra("field_txt", "Status List");
            intent.putExtra("option_list", (Serializable) helper().localDataAccess().getSelectListStatus(""));
            startActivityForResult(intent, 1);
        }
        if( clicked == txt_dept_id ){

            // Both an empty id and "0" are treated as no customer chosen.
            if(customer_id_selected.equalsIgnoreCase("") || customer_id_selected.equalsIgnoreCase("0")){
                showToast("Please select customer first");
            }else{
                // The filtered list is built twice, once for the size check and again for the
                // extra. An empty result shows a toast instead of opening the picker.
                if(getDepartmentFromCustomerId().size() > 0){
                    Intent intent = new Intent(getApplicationContext(), DeptSelectlistActivity.class);
                    intent.putExtra("field_id", "txt_dept_id");
                    intent.putExtra("field_txt", "Department");
                    intent.putExtra("option_list", (Serializable) getDepartmentFromCustomerId());
                    startActivityForResult(intent, 1);
                }else{
                    showToast("This customer doesn't have any department.");
                }

            }

        }
        if( clicked == txt_serial_number ){
            Intent intent = new Intent(getApplicationContext(), SysScannerActivity.class);
            intent.putExtra("field_id", "txt_serial_number");
            startActivityForResult(intent, 1);
        }
        // Passes the current photo file and path to the camera screen so it receives what is
        // already attached, with "Sales" as type_photo.
        if( clicked == btn_photo_product ){
            Intent intent = new Intent(getApplicationContext(), SysCameraActivity.class);
            intent.putExtra("type_photo", "Sales");
            intent.putExtra("field_photo", "photo_product");
            intent.putExtra("file_photo", photo_product_file);
            intent.putExtra("path_photo", photo_product_path);
            startActivityForResult(intent, 1);
        }
        // Same contract as the photo button; the result comes back with result_from "signature"
        // and field_photo "sign_customer".
        if( clicked == btn_sign_customer ){
            Intent intent = new Intent(getApplicationContext(), SysSignatureActivity.class);
            intent.putExtra("type_photo", "Sales");
            intent.putExtra("field_photo", "sign_customer");
            intent.putExtra("file_photo", sign_customer_file);
            intent.putExtra("path_photo", sign_customer_path);
            startActivityForResult(intent, 1);
        }
    }

    // other methods
    private void initUI(){
        // Inflates the layout and binds every view used later. It must run before initValue, which
        // reads and fills these views.
        setContentView(R.layout.activity_sales_form);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar is non-null here only because setSupportActionBar was just given
        // the toolbar.
        getSupportActionBar().setTitle(form_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        txt_trans_date = findViewById(R.id.txt_trans_date);
        // New forms start with the current date-time; edit mode overwrites it from the record in
        // initValue.
        txt_trans_date.setText(helper().currentDateTimeAnotherFormat());
        // InputDatePicker is attached to the date field so the date can be changed after the
        // default is set.
        trans_date_picker = new InputDatePicker(this, txt_trans_date);
        txt_title = findViewById(R.id.txt_title);
        action_id_spinner = findViewById(R.id.sp_action_id);
        customer_id_spinner = findViewById(R.id.sp_customer_id);
        parts_id_spinner = findViewById(R.id.sp_parts_id);
        status_id_spinner = findViewById(R.id.sp_status_id);
        txt_parts_id = findViewById(R.id.txt_parts_id);
        txt_status_id = findViewById(R.id.txt_status_id);
        txt_dept_id = findViewById(R.id.txt_department_id);
        txt_customer_id = findViewById(R.id.txt_customer_id);
        txt_product_id = findViewById(R.id.txt_product_id);
        // These text fields are opened through their picker screens in onClick.
        txt_customer_id.setOnClickListener(this);
        txt_dept_id.setOnClickListener(this);
        txt_parts_id.setOnClickListener(this);
        txt_status_id.setOnClickListener(this);
        txt_product_id.setOnClickListener(this);
        txt_serial_number = findViewById(R.id.txt_serial_number);
        txt_serial_number.setOnClickListener(this);
        btn_photo_product = findViewById(R.id.btn_photo_product);
        btn_photo_product.setOnClickListener(this);
        txt_qty = findViewById(R.id.txt_qty);
        txt_amount = findViewById(R.id.txt_amount);
        txt_remark = findViewById(R.id.txt_remark);
        txt_custom_one = findViewById(R.id.txt_custom_field_1);
        txt_custom_two = findViewById(R.id.txt_custom_field_2);
        txt_custom_three = findViewById(R.id.txt_custom_field_3);
        txt_custom_four = findViewById(R.id.txt_custom_field_4);

        btn_sign_customer = findViewById(R.id.btn_sign_customer);
        btn_sign_customer.setOnClickListener(this);
    }

    /**
     * Builds the spinners from local lookup tables and, when form_state is "edit", copies the
     * passed record into fields, selections and previews.
     */
    private void initValue(){

        // Objects
        input = new Sales();
        data = new Sales();

        // Intent
        intent_form = this.getIntent();
        // The whole method compares form_state with equals, so it relies on the extra being
        // present.
        form_state = intent_form.getStringExtra("form_state");

        // customer_id
            customer_id_adapter = new AdapterSpinner(
                    this,
                    R.layout.spinner_list,
                    helper().localDataAccess().getSpinner(SysStaticData.TABLE_CUSTOMER)
            );
            // Attaching the listener here means the spinner's selection reports reach
            // onItemSelected, including the first one that firstTime counts.
            customer_id_spinner.setAdapter(customer_id_adapter);
            customer_id_spinner.setOnItemSelectedListener(this);

        // parts_id
        parts_id_adapter = new AdapterSpinner(
                this,
                R.layout.spinner_list,
                helper().localDataAccess().getSpinner(SysStaticData.TABLE_PARTS)
        );
        parts_id_spinner.setAdapter(parts_id_adapter);
        parts_id_spinner.setOnItemSelectedListener(this);

        // status_id
        status_id_adapter = new AdapterSpinner(
                this,
                R.layout.spinner_list,
                helper().localDataAccess().getSpinner(SysStaticData.TABLE_STATUS)
        );
        status_id_spinner.setAdapter(status_id_adapter);
        status_id_spinner.setOnItemSelectedListener(this);

        // action_id
        action_id_adapter = new AdapterSpinner(
                this,
                R.layout.spinner_list,
                helper().localDataAccess().getSpinner(SysStaticData.TABLE_ACTION)
        );
        action_id_spinner.setAdapter(action_id_adapter);
        action_id_spinner.setOnItemSelectedListener(this);

        // if state = edit
        if( form_state.equals("edit") ){
            // In edit mode the record arrives as the Serializable extra "sales".
            data = (Sales) intent_form.getSerializableExtra("sales");
            form_id = data.getId();
            form_row_id = data.getRowId();
            form_row_code = data.getRowCode();
            form_action_data = data.getActionData();
            // This sync status is what onCreateOptionsMenu checks to hide Save and Send.
            form_status = data.getStatusSync();
            txt_trans_date.setText(data.getTransDate());
            txt_title.setText(data.getTitle());

            // The customer id is set directly rather than waiting for the spinner callback, so
            // validation and the department picker see it at once.
            customer_id_selected = data.getCustomerId();
            // The list is re-read from the same table as the adapter, so matching by value relies
            // on both queries returning rows in the same order.
            helper().selectSpinnerByValue(
                    customer_id_spinner,
                    helper().localDataAccess().getSpinner(SysStaticData.TABLE_CUSTOMER),
                    data.getCustomerId()
            );

            helper().selectSpinnerByValue(
                    parts_id_spinner,
                    helper().localDataAccess().getSpinner(SysStaticData.TABLE_PARTS),
                    data.getPartsId()
            );

            helper().selectSpinnerByValue(
                    status_id_spinner,
                    helper().localDataAccess().getSpinner(SysStaticData.TABLE_STATUS),
                    data.getStatusId()
            );

            helper().selectSpinnerByValue(
                    action_id_spinner,
                    helper().localDataAccess().getSpinner(SysStaticData.TABLE_ACTION),
                    data.getActionId()
            );

            // Text fields and hidden ids are both copied from the record. An unchanged edit passes
            // validation without re-picking, since validation reads ids for some fields and text
            // for others.
            txt_parts_id.setText(data.getPartsIdTxt());
            txt_status_id.setText(data.getStatusIdTxt());
            txt_dept_id.setText(data.getDepartmentIdTxt());
            txt_product_id.setText(data.getProductIdTxt());
            txt_parts_id.setText(data.getPartsIdTxt());
            txt_status_id.setText(data.getStatusIdTxt());
            txt_product_id.setText(data.getProductIdTxt());
            product_id_selected_txt = data.getProductIdTxt();
            dept_id_selected_txt = data.getDepartmentIdTxt();
            product_id_selected = data.getProductId();
            dept_id_selected = data.getDepartmentId();
            status_id_selected_txt = data.getStatusIdTxt();
            status_id_selected = data.getStatusId();
            action_id_selected_txt = data.getActionIdTxt();
            action_id_selected = data.getActionId();
            part_id_selected = data.getPartsId();
            part_id_selected_txt = data.getPartsIdTxt();
            txt_serial_number.setText(data.getSerialNumber());
            // The stored path is decoded in full for the preview, but only when checkFileExists
            // confirms the file is there. A missing file leaves the default image while the path
            // still satisfies validation.
            photo_product_file = data.getPhotoProduct();
            photo_product_path = data.getPathPhotoProduct();
            if( checkFileExists(photo_product_path) ){
                Bitmap bp = BitmapFactory.decodeFile(photo_product_path);
                btn_photo_product.setImageBitmap(bp);
            }
            txt_qty.setText(data.getQty());
            txt_amount.setText(data.getAmount());
            txt_remark.setText(data.getRemark());
            txt_custom_one.setText(data.getCustomfield_1());
            txt_custom_two.setText(data.getCustomfield_2());
            txt_custom_three.setText(data.getCustomfield_3());
            txt_custom_four.setText(data.getCustomfield_4());
            // The signature follows the same rule as the product photo: the path is kept, and the
            // preview appears only if the file exists.
            sign_customer_file = data.getCustomerSignature();
            sign_customer_path = data.getPathCustomerSignature();
            if( checkFileExists(sign_customer_path) ){
                Bitmap bp = BitmapFactory.decodeFile(sign_customer_path);
                btn_sign_customer.setImageBitmap(bp);
            }
        }
        // end of if state = edit

        invalidateOptionsMenu();
    }

    /**
     * Empty, so its call in onCreate has no effect.
     */
    private void initAttribute(){

    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, showing a single
     * notification naming it. Example: with both Title and Customer empty, only the "Title"
     * message appears and false is returned.
     */
    private boolean validation(){
        if( isNULL(txt_trans_date.getText().toString(),"").equals("") ){
            this.showNotification(
                    getResources().getString(R.string.str_message_form_validation_title),
                    "Transaction Date "
                            + getResources().getString(R.string.str_message_form_validation_txt),
                    getResources().getString(R.string.str_ok)
            );
            return false;
        }

        if( isNULL(txt_title.getText().toString(),"").equals("") ){
            this.showNotification(
                    getResources().getString(R.string.str_message_form_validation_title),
                    "Title "
                            + getResources().getString(R.string.str_message_form_validation_txt),
                    getResources().getString(R.string.str_ok)
            );
            return false;
        }

        // Customer, parts, status and action are checked through their stored ids. Product and
        // department are checked through the visible text fields.
        if( isNULL(customer_id_selected,"").equals("") ){
            this.showNotification(
                    getResources().getString(R.string.str_message_form_validation_title),
                    "Customer "
                            + getResources().getString(R.string.str_message_form_validation_txt),
                    getResources().getString(R.string.str_ok)
            );
            return false;
        }

        if( isNULL(txt_product_id.getText().toString(),"").equals("") ){
            this.showNotification(
                    getResources().getString(R.string.str_message_form_validation_title),
                    "Product "
                            + getResources().getString(R.string.str_message_form_validation_txt),
                    getResources().getString(R.string.str_ok)
            );
            return false;
        }

        if( isNULL(txt_dept_id.getText().toString(),"").equals("") ){
            this.showNotification(
                    getResources().getString(R.string.str_message_form_validation_title),
                    "Department "
                            + getResources().getString(R.string.str_message_form_validation_txt),
                    getResources().getString(R.string.str_ok)
            );
            return false;
        }

        // Photo and signature are checked through their stored paths, not through the image views.
        if( isNULL(photo_product_path,"").equals("") ){
            this.showNotification(
                    getResources().getString(R.string.str_message_form_validation_title),
                    "Photo Product "
                            + getResources().getString(R.string.str_message_form_validation_txt),
                    getResources().getString(R.string.str_ok)
            );
            return false;
        }

        if( isNULL(txt_qty.getText().toString(),"").equals("") ){
            this.showNotification(
                    getResources().getString(R.string.str_message_form_validation_title),
                    "Qty "
                            + getResources().getString(R.string.str_message_form_validation_txt),
                    getResources().getString(R.string.str_ok)
            );
            return false;
        }

        if( isNULL(txt_amount.getText().toString(),"").equals("") ){
            this.showNotification(
                    getResources().getString(R.string.str_message_form_validation_title),
                    "Amount "
                            + getResources().getString(R.string.str_message_form_validation_txt),
                    getResources().getString(R.string.str_ok)
            );
            return false;
        }

        if( isNULL(part_id_selected,"").equals("") ){
            this.showNotification(
                    getResources().getString(R.string.str_message_form_validation_title),
                    "Parts "
                            + getResources().getString(R.string.str_message_form_validation_txt),
                    getResources().getString(R.string.str_ok)
            );
            return false;
        }

        if( isNULL(status_id_selected,"").equals("") ){
            this.showNotification(
                    getResources().getString(R.string.str_message_form_validation_title),
                    "Status "
                            + getResources().getString(R.string.str_message_form_validation_txt),
                    getResources().getString(R.string.str_ok)
            );
            return false;
        }

        if( isNULL(action_id_selected,"").equals("") ){
            this.showNotification(
                    getResources().getString(R.string.str_message_form_validation_title),
                    "Action "
                            + getResources().getString(R.string.str_message_form_validation_txt),
                    getResources().getString(R.string.str_ok)
            );
            return false;
        }

        if( isNULL(sign_customer_path,"").equals("") ){
            this.showNotification(
                    getResources().getString(R.string.str_message_form_validation_title),
                    "Customer Signature "
                            + getResources().getString(R.string.str_message_form_validation_txt),
                    getResources().getString(R.string.str_ok)
            );
            return false;
        }
        return true;
    }

    /**
     * Copies every field onto input and writes it to local storage only. It assumes pickUpLatLong
     * is non-null, which onOptionsItemSelected checks before calling.
     */
    private void save(){

        // transaction_date
        input.setTransDate(txt_trans_date.getText().toString());
        input.setTitle(txt_title.getText().toString());
        // The company id comes from shared preferences, not from the form.
        input.setCompanyId(helper().sharedPreferences().getPrefCompanyId());
        input.setCustomerId(customer_id_selected);
        input.setCustomerIdTxt(customer_id_selected_txt);
        input.setDepartmentId(dept_id_selected);
        input.setDepartmentIdTxt(dept_id_selected_txt);
        input.setProductId(product_id_selected);
        input.setProductIdTxt(product_id_selected_txt);
        input.setPartsId(part_id_selected);
        input.setPartsIdTxt(part_id_selected_txt);
        input.setStatusId(status_id_selected);
        input.setStatusIdTxt(status_id_selected_txt);
        input.setActionId(action_id_selected);
        input.setActionIdTxt(action_id_selected_txt);
        input.setSerialNumber(txt_serial_number.getText().toString());
        input.setPhotoProduct(photo_product_file);
        input.setPathPhotoProduct(photo_product_path);
        input.setQty(txt_qty.getText().toString());
        input.setAmount(txt_amount.getText().toString());
        input.setRemark(txt_remark.getText().toString());
        input.setCustomfield_1(txt_custom_one.getText().toString());
        input.setCustomfield_2(txt_custom_two.getText().toString());
        input.setCustomfield_3(txt_custom_three.getText().toString());
        input.setCustomfield_4(txt_custom_four.getText().toString());
        input.setCustomerSignature(sign_customer_file);
        input.setPathCustomerSignature(sign_customer_path);
        // The created date is reset to the current time on every save, including saves of an
        // edited record.
        input.setCreatedDate(helper().currentDateTime());
        // Marks the record as saved but not uploaded; SAVED does not trigger the menu hiding that
        // UPLOADED does.
        input.setStatusSync("SAVED");
        input.setStatus("SAVED");
        // Id, row id, row code and action data carry over from the loaded record, so storage
        // receives the record's identity and insert/update flag.
        input.setId(form_id);
        input.setRowId(form_row_id);
        input.setRowCode(form_row_code);
        input.setActionData(form_action_data);
        input.setState(form_state);
        // The coordinates are stored as decimal strings taken from the current fix.
        input.setLatitude(String.valueOf(pickUpLatLong.latitude));
        input.setLongitude(String.valueOf(pickUpLatLong.longitude));

        helper().localDataAccess().saveSales(input);
    }

    /**
     * Builds the same record as save() but with the upload statuses, and sends it instead of
     * storing it directly.
     */
    private void submit(){

        // transaction_date
        input.setTransDate(txt_trans_date.getText().toString());
        input.setTitle(txt_title.getText().toString());
        input.setCompanyId(helper().sharedPreferences().getPrefCompanyId());
        input.setCustomerId(customer_id_selected);
        input.setCustomerIdTxt(customer_id_selected_txt);
        input.setDepartmentId(dept_id_selected);
        input.setDepartmentIdTxt(dept_id_selected_txt);
        input.setProductId(product_id_selected);
        input.setProductIdTxt(product_id_selected_txt);
        input.setPartsId(part_id_selected);
        input.setPartsIdTxt(part_id_selected_txt);
        input.setStatusId(status_id_selected);
        input.setStatusIdTxt(status_id_selected_txt);
        input.setActionId(action_id_selected);
        input.setActionIdTxt(action_id_selected_txt);
        input.setSerialNumber(txt_serial_number.getText().toString());
        input.setPhotoProduct(photo_product_file);
        input.setPathPhotoProduct(photo_product_path);
        input.setQty(txt_qty.getText().toString());
        input.setAmount(txt_amount.getText().toString());
        input.setRemark(txt_remark.getText().toString());
        input.setCustomfield_1(txt_custom_one.getText().toString());
        input.setCustomfield_2(txt_custom_two.getText().toString());
        input.setCustomfield_3(txt_custom_three.getText().toString());
        input.setCustomfield_4(txt_custom_four.getText().toString());
        input.setCustomerSignature(sign_customer_file);
        input.setPathCustomerSignature(sign_customer_path);
        input.setCreatedDate(helper().currentDateTime());
        // UPLOADED and VISITED are set before the request is sent. Nothing is written locally
        // unless the server reply arrives non-empty in onResponseSuccess.
        input.setStatusSync("UPLOADED");
        input.setStatus("VISITED");
        input.setId(form_id);
        input.setRowId(form_row_id);
        input.setRowCode(form_row_code);
        input.setActionData(form_action_data);
        input.setState(form_state);
        input.setLatitude(String.valueOf(pickUpLatLong.latitude));
        input.setLongitude(String.valueOf(pickUpLatLong.longitude));

        this.actionSubmit(input);
    }

    /**
     * Shows a loading dialog, posts the record, and handles three outcomes. Each callback posts
     * its work through runOnUiThread so dialogs and notifications are handled on the UI thread,
     * and each dismisses the loading dialog first.
     */
    private void actionSubmit(final Sales input){

        final Dialog loading = this.showLoading();
        loading.show();

        dataaccess.submit(input, new ServerDataAccessListener() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A connection failure shows a generic error and keeps the form open with its
                // data, so the user can send again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                        showNotification(
                                getResources().getString(R.string.str_message_connection_error_title),
                                getResources().getString(R.string.str_message_connection_error_txt),
                                getResources().getString(R.string.str_ok)
                        );
                    }
                });
            }

            @Override
            public void onResponseSuccess(final String response) throws IOException {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();

                        // A null or empty body is treated as a failed process, and nothing is
                        // saved locally.
                        if( response == null || response.isEmpty() ){
                            showNotification(
                                    getResources().getString(R.string.str_message_process_failed_title),
                                    getResources().getString(R.string.str_message_process_failed_txt),
                                    getResources().getString(R.string.str_ok)
                            );
                        }else{

                            Gson gson = new Gson();
                            // The server's row id and row code are copied onto the record before
                            // the local save, replacing any values it had.
                            SysResponse data_response = gson.fromJson(response, SysResponse.class);
                            input.setRowId(data_response.getRowId());
                            input.setRowCode(data_response.getRowCode());
                            // After a successful upload the stored record's action data becomes
                            // "update" rather than keeping the form's value.
                            input.setActionData("update");
                            // The local copy is written with sync status UPLOADED, so reopening it
                            // hides Save and Send.
                            helper().localDataAccess().saveSales(input);

                            AlertDialog.Builder builder = showConfirmDialog(
                                    getResources().getString(R.string.str_message_process_successful_title),
                                    getResources().getString(R.string.str_message_process_successful_txt)
                            );
                            builder.setPositiveButton(
                                    getResources().getString(R.string.str_ok),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The activity closes only when the user acknowledges
                                            // the success dialog.
                                            finish();
                                        }
                                    }
                            );
                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    }
                });

            }

            @Override
            public void onResponseError(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                        showNotification(
                                getResources().getString(R.string.str_message_process_failed_title),
                                response,
                                getResources().getString(R.string.str_ok)
                        );
                    }
                });
            }
        });
    }

    /**
     * Returns the departments whose txt value equals the selected customer id, ignoring case.
     * Example: with customer id "12", departments whose txt is "12" are kept and others are
     * dropped; an empty result makes onClick show a toast instead of opening the picker.
     */
    private List<SysSelectlist> getDepartmentFromCustomerId(){
        List<SysSelectlist> list = new ArrayList<>();
        List<SysSelectlist> sysList = helper().localDataAccess().getSelectListDepartment("");

        for (int i = 0; i < sysList.size(); i++) {
            if(sysList.get(i).getTxt().equalsIgnoreCase(customer_id_selected)){
                list.add(sysList.get(i));
            }
        }

        return list;
    }

    /**
     * Asks for fine location through Dexter. Only a granted permission continues to
     * startLocationService, which is the path that can set pickUpLatLong.
     */
    private void checkPermissionAndSetLocation() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        startLocationService();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // A denial that is not permanent does nothing; the next Save or Send
                        // attempt reruns this check.
                        if (response.isPermanentlyDenied()){
                            showAppSettingsPrompt();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, final PermissionToken token) {
                        // Explains the request before continuing it. Cancel stops the request and
                        // offers the settings screen, and OK lets Dexter continue to the system
                        // prompt.
                        new AlertDialog.Builder(SalesFormActivity.this)
                                .setTitle(getString(R.string.strWeNeedThisPermission))
                                .setMessage(getString(R.string.strWeNeedLocationData))
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        token.cancelPermissionRequest();
                                        showAppSettingsPrompt();
                                    }
                                })
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        token.continuePermissionRequest();
                                    }
                                })
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Android runs this listener on every dismissal, so it
                                        // also follows the dismiss() calls made by both buttons.
                                        token.cancelPermissionRequest();
                                    }
                                })
                                .show();
                    }

                }).check();
    }

    /**
     * Offers to open this app's details page in system settings. Returning from it lands in
     * onActivityResult under request code 7.
     */
    private void showAppSettingsPrompt(){
        AlertDialog.Builder builder =  new AlertDialog.Builder(this);
        builder.setMessage(R.string.location_permission_settings)
                .setPositiveButton(getString(R.string.strSettings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The URI scheme comes from a string resource and the scheme-specific part
                        // is this package name, which together select the app's settings page.
                        Uri uri = Uri.fromParts(getString(R.string.strPackageName),
                                getPackageName(), null);
                        settingsIntent.setData(uri);
                        startActivityForResult(settingsIntent, 7);
                    }
                })
                .setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a high-accuracy location request and asks the settings client whether the device
     * settings satisfy it. If they do, the last location is fetched; if not, the system resolution
     * dialog is offered.
     */
    public void startLocationService(){
        LocationRequest mLocationRequest = new LocationRequest();
        // Interval 10000 ms and fastest interval 5000 ms only shape the settings check here,
        // because the fix itself comes from getLastLocation.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);

        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                getDeviceCurrentLocation();
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                ApiException exception = (ApiException) e;
                // Only RESOLUTION_REQUIRED is acted on; other settings failures leave
                // pickUpLatLong unset with no message.
                if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // The resolution dialog's answer comes back to onActivityResult with
                        // GPS_ENABLE, which fetches the location when the user accepts.
                        resolvable.startResolutionForResult(SalesFormActivity.this, GPS_ENABLE);
                    } catch (IntentSender.SendIntentException e1) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * Reads the fused provider's last known location and stores it in pickUpLatLong. It returns at
     * once, logging only, if fine location is not granted.
     */
    private void getDeviceCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d("mytsg", "Permission Check");
            return;
        }
        try {
            // getLastLocation returns a cached fix; no active location updates are started.
            Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    if (task.isSuccessful()) {
                        Location mLastKnownLocation = task.getResult();
                        if (mLastKnownLocation == null) {
                            // A successful task with no cached location calls this method again,
                            // so it keeps re-requesting until a non-null location arrives.
                            getDeviceCurrentLocation();
                        }
                        else {
                            // Once set, the fix is not refreshed later, and save/submit use it as
                            // is.
                            pickUpLatLong = new LatLng(mLastKnownLocation.getLatitude(),
                                    mLastKnownLocation.getLongitude());
                            Log.e("mytag", "IN PickUpLatLong:::::::");
                        }
                    }

                }
            });

            locationResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (e instanceof ApiException) {
                        ApiException exception = (ApiException) e;
                        // Only a network error from the location task gets a toast; other failures
                        // are silent.
                        if (exception.getStatusCode() == LocationSettingsStatusCodes.NETWORK_ERROR) {
                            Toast.makeText(SalesFormActivity.this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (SecurityException e)  {
            // The SecurityException is only logged, leaving pickUpLatLong unchanged.
            Log.e("Exception: %s", e.getMessage());
        }
    }
}
