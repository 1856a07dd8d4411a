/*
 * Plain String holder whose @SerializedName values tie three places together: LocalDataAccess
 * builds one SALES column per name and saves by those keys, SalesDataaccess sends one form part
 * per name, and Serializable lets the object travel whole in an Intent or Bundle. Gson reads the
 * fields directly, so a field with only a setter is still saved and sent, and a null field is left
 * out of both. Renaming a serialized name renames both the column and the server part, and an
 * added field needs a freshly created database.
 */
package com.velraro.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sales (service) record, as the form fills it, the local SALES table keeps it (one TEXT column
 * a field, named as in the JSON) and the server's sync sends it in sales_list.
 */
public class Sales implements Serializable {

    /**
     * Local autoincrement key as text: null or empty marks a record never saved, which saveSales
     * inserts, while any other value makes it update the row with that id. The column builder
     * skips it because it is the key.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Stored and sent as given, like every field; the code here does not interpret it.
     */
    @SerializedName("row_id")
    @Expose
    private String row_id;
    @SerializedName("row_code")
    @Expose
    private String row_code;
    /**
     * Has a setter but no getter, yet it reaches the table and the server because Gson reads the
     * field itself.
     */
    @SerializedName("company_id")
    @Expose
    private String company_id;
    /**
     * No format is checked here; whatever the caller writes is stored and sent.
     */
    @SerializedName("trans_date")
    @Expose
    private String trans_date;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Each *_id field below has a *_id_txt partner; the two are separate columns and separate form
     * parts, so setting one does not touch the other.
     */
    @SerializedName("customer_id")
    @Expose
    private String customer_id;
    /**
     * Setter only, yet saved and sent like the rest.
     */
    @SerializedName("customer_id_txt")
    @Expose
    private String customer_id_txt;
    @SerializedName("department_id")
    @Expose
    private String department_id;
    @SerializedName("department_id_txt")
    @Expose
    private String department_id_txt;
    @SerializedName("product_id")
    @Expose
    private String product_id;
    @SerializedName("product_id_txt")
    @Expose
    private String product_id_txt;
    @SerializedName("parts_id")
    @Expose
    private String parts_id;
    @SerializedName("parts_id_txt")
    @Expose
    private String parts_id_txt;
    @SerializedName("status_id")
    @Expose
    private String status_id;
    @SerializedName("status_id_txt")
    @Expose
    private String status_id_txt;
    @SerializedName("action_id")
    @Expose
    private String action_id;
    @SerializedName("action_id_txt")
    @Expose
    private String action_id_txt;
    @SerializedName("serial_number")
    @Expose
    private String serial_number;
    /**
     * Sent only as a text part; the file upload comes from path_photo_product.
     */
    @SerializedName("photo_product")
    @Expose
    private String photo_product;
    /**
     * SalesDataaccess attaches the file at this path as file_photo_product when it exists; a
     * missing file is skipped without error, while the path string is still sent.
     */
    @SerializedName("path_photo_product")
    @Expose
    private String path_photo_product;
    /**
     * Quantity and amount are kept as text, so nothing parses or range-checks them on save or
     * send.
     */
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("remark")
    @Expose
    private String remark;
    /**
     * Four free custom columns, stored and sent like the rest.
     */
    @SerializedName("customfield_1")
    @Expose
    private String customfield_1;
    @SerializedName("customfield_2")
    @Expose
    private String customfield_2;
    @SerializedName("customfield_3")
    @Expose
    private String customfield_3;
    @SerializedName("customfield_4")
    @Expose
    private String customfield_4;
    @SerializedName("customer_signature")
    @Expose
    private String customer_signature;
    /**
     * SalesDataaccess reads this to attach file_customer_signature, under the same rule as
     * path_photo_product.
     */
    @SerializedName("path_customer_signature")
    @Expose
    private String path_customer_signature;
    /**
     * created_date, status, state, latitude and longitude have setters only; Gson still stores and
     * sends them.
     */
    @SerializedName("created_date")
    @Expose
    private String created_date;
    /**
     * status_sync, status and status_id are three distinct columns; neither saving nor sending
     * changes any of them.
     */
    @SerializedName("status_sync")
    @Expose
    private String status_sync;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("action_data")
    @Expose
    private String action_data;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Coordinates as text; a null one is simply absent from the saved values and from the request.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public String getId() {
        return id;
    }

    /**
     * Giving a record the id of an existing row turns the next saveSales into an update of that
     * row.
     */
    public void setId(String _id) {
        id = _id;
    }

    public String getRowId() {
        return row_id;
    }

    public void setRowId(String _row_id) {
        row_id = _row_id;
    }

    public String getRowCode() {
        return row_code;
    }

    public void setRowCode(String _row_code) {
        row_code = _row_code;
    }

    public void setCompanyId(String _company_id) {
        company_id = _company_id;
    }

    public String getTransDate() {
        return trans_date;
    }

    public void setTransDate(String _trans_date) {
        trans_date = _trans_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String _title) {
        title = _title;
    }

    public String getCustomerId() {
        return customer_id;
    }

    public void setCustomerId(String _customer_id) {
        customer_id = _customer_id;
    }

    public void setCustomerIdTxt(String _customer_id_txt) {
        customer_id_txt = _customer_id_txt;
    }

    public String getDepartmentId() {
        return department_id;
    }

    public void setDepartmentId(String _department_id) {
        department_id = _department_id;
    }

    public String getDepartmentIdTxt() {
        return department_id_txt;
    }

    public void setDepartmentIdTxt(String _department_id_txt) {
        department_id_txt = _department_id_txt;
    }

    public String getProductId() {
        return product_id;
    }

    public void setProductId(String _product_id) {
        product_id = _product_id;
    }

    public String getProductIdTxt() {
        return product_id_txt;
    }

    public void setProductIdTxt(String _product_id_txt) {
        product_id_txt = _product_id_txt;
    }

    public String getPartsId() {
        return parts_id;
    }

    public void setPartsId(String _parts_id) {
        parts_id = _parts_id;
    }

    public String getPartsIdTxt() {
        return parts_id_txt;
    }

    public void setPartsIdTxt(String _parts_id_txt) {
        parts_id_txt = _parts_id_txt;
    }

    public String getStatusId() {
        return status_id;
    }

    public void setStatusId(String _status_id) {
        status_id = _status_id;
    }

    public String getStatusIdTxt() {
        return status_id_txt;
    }

    public void setStatusIdTxt(String _status_id_txt) {
        status_id_txt = _status_id_txt;
    }

    public String getActionId() {
        return action_id;
    }

    public void setActionId(String _action_id) {
        action_id = _action_id;
    }

    public String getActionIdTxt() {
        return action_id_txt;
    }

    public void setActionIdTxt(String _action_id_txt) {
        action_id_txt = _action_id_txt;
    }

    public String getSerialNumber() {
        return serial_number;
    }

    public void setSerialNumber(String _serial_number) {
        serial_number = _serial_number;
    }

    public String getPhotoProduct() {
        return photo_product;
    }

    public void setPhotoProduct(String _photo_product) {
        photo_product = _photo_product;
    }

    public String getPathPhotoProduct() {
        return path_photo_product;
    }

    public void setPathPhotoProduct(String _path_photo_product) {
        path_photo_product = _path_photo_product;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String _qty) {
        qty = _qty;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String _amount) {
        amount = _amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String _remark) {
        remark = _remark;
    }

    public String getCustomfield_1() {
        return customfield_1;
    }

    public void setCustomfield_1(String _customfield_1) {
        customfield_1 = _customfield_1;
    }

    public String getCustomfield_2() {
        return customfield_2;
    }

    public void setCustomfield_2(String _customfield_2) {
        customfield_2 = _customfield_2;
    }

    public String getCustomfield_3() {
        return customfield_3;
    }

    public void setCustomfield_3(String _customfield_3) {
        customfield_3 = _customfield_3;
    }

    public String getCustomfield_4() {
        return customfield_4;
    }

    public void setCustomfield_4(String _customfield_4) {
        customfield_4 = _customfield_4;
    }

    public String getCustomerSignature() {
        return customer_signature;
    }

    public void setCustomerSignature(String _customer_signature) {
        customer_signature = _customer_signature;
    }

    public String getPathCustomerSignature() {
        return path_customer_signature;
    }

    /**
     * If the file at this path is deleted later, only the upload is dropped; the path itself is
     * still sent as text.
     */
    public void setPathCustomerSignature(String _path_customer_signature) {
        path_customer_signature = _path_customer_signature;
    }

    public void setCreatedDate(String _created_date) {
        created_date = _created_date;
    }

    public String getStatusSync() {
        return status_sync;
    }

    public void setStatusSync(String _status_sync) {
        status_sync = _status_sync;
    }

    /**
     * status is separate from status_id; setting one leaves the other as it was.
     */
    public void setStatus(String _status) {
        status = _status;
    }

    public String getActionData() {
        return action_data;
    }

    public void setActionData(String _action_data) {
        action_data = _action_data;
    }

    public void setState(String _state) {
        state = _state;
    }

    /**
     * Stored as given, so the caller decides the decimal format.
     */
    public void setLatitude(String _latitude) {
        latitude = _latitude;
    }

    public void setLongitude(String _longitude) {
        longitude = _longitude;
    }
}
