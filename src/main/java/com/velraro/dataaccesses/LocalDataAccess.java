/*
 * Wraps one SQLite file at version 1. onCreate builds the list tables and a SALES table whose
 * columns come from the @SerializedName names in Sales. The readers turn a list table into
 * SysSpinner rows or SysSelectlist options, and saveSales writes a record by those same names.
 * Table names are SysStaticData constants joined into the SQL, while search text is bound as a
 * parameter.
 */
package com.velraro.dataaccesses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.velraro.activities.sysselectlist.SysSelectlist;
import com.velraro.models.Sales;
import com.velraro.models.SysSpinner;
import com.velraro.models.SysStaticData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The phone's own database: the lists the server's sync fills (rows of row_id, name, key_id; a
 * department also names its customer) and the SALES records, one TEXT column per Sales field.
 */
public class LocalDataAccess extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "appformdata.db";

    public LocalDataAccess(Context context) {
        // onUpgrade is empty, and onCreate runs only when the file is first made, so a field added
        // to Sales later gets no column on an existing install.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String[] lists = { SysStaticData.TABLE_CUSTOMER, SysStaticData.TABLE_PRODUCT, SysStaticData.TABLE_PARTS,
                SysStaticData.TABLE_STATUS, SysStaticData.TABLE_ACTION };
        for (String table : lists) {
            // All list tables share one shape, so getSpinner and getSelectList can read any of
            // them by name.
            db.execSQL("CREATE TABLE " + table + " (row_id INTEGER PRIMARY KEY, name TEXT, key_id TEXT)");
        }
        db.execSQL("CREATE TABLE " + SysStaticData.TABLE_DEPARTMENT
                + " (row_id INTEGER PRIMARY KEY, name TEXT, key_id TEXT, customer_id TEXT)");

        StringBuilder columns = new StringBuilder("id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : Sales.class.getDeclaredFields()) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            // id is skipped because it is already the autoincrement key; fields with no
            // @SerializedName get no column. The 37 Sales fields give id plus 36 TEXT columns.
            if( name != null && !name.value().equals("id") ){
                columns.append(", ").append(name.value()).append(" TEXT");
            }
        }
        db.execSQL("CREATE TABLE " + SysStaticData.TABLE_SALES + " (" + columns + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<SysSpinner> getSpinner(String table) {
        List<SysSpinner> list = new ArrayList<>();
        // Ordered by row_id; the spinner's adapter and selectSpinnerByValue must use this same
        // list so that positions line up.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT row_id, name, key_id FROM " + table + " ORDER BY row_id", null);
        while( cursor.moveToNext() ){
            SysSpinner row = new SysSpinner();
            row.setRowId(cursor.getInt(0));
            row.setName(cursor.getString(1));
            row.setKeyId(cursor.getString(2));
            list.add(row);
        }
        cursor.close();
        return list;
    }

    public List<SysSelectlist> getListCustomer(String search) {
        return getSelectList(SysStaticData.TABLE_CUSTOMER, "key_id", search);
    }

    public List<SysSelectlist> getSelectListProduct(String search) {
        return getSelectList(SysStaticData.TABLE_PRODUCT, "key_id", search);
    }

    public List<SysSelectlist> getSelectListParts(String search) {
        return getSelectList(SysStaticData.TABLE_PARTS, "key_id", search);
    }

    public List<SysSelectlist> getSelectListStatus(String search) {
        return getSelectList(SysStaticData.TABLE_STATUS, "key_id", search);
    }

    /**
     * A department's txt is the id of the customer it belongs to.
     */
    public List<SysSelectlist> getSelectListDepartment(String search) {
        return getSelectList(SysStaticData.TABLE_DEPARTMENT, "customer_id", search);
    }

    /**
     * The rows of the table whose name holds the search text ("" for all), as select-list options.
     */
    private ArrayList<SysSelectlist> getSelectList(String table, String txt_column, String search) {
        ArrayList<SysSelectlist> list = new ArrayList<>();
        // SQLite's LIKE ignores ASCII case, so "ab" finds "Cable"; a % or _ in the search still
        // acts as a wildcard, and a NULL name never matches, not even for an empty search.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT row_id, name, " + txt_column + " FROM " + table + " WHERE name LIKE ? ORDER BY name",
                new String[]{ "%" + search + "%" });
        while( cursor.moveToNext() ){
            // row_id is read as text here, unlike in getSpinner, because SysSelectlist ids are
            // strings.
            list.add(new SysSelectlist(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return list;
    }

    /**
     * Inserts a record that has no id yet, and updates the one with the same id otherwise.
     */
    public void saveSales(Sales sales) {
        ContentValues values = new ContentValues();
        // Gson drops null fields, so on update a null field keeps its stored value and on insert
        // it becomes NULL.
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(sales).getAsJsonObject().entrySet()) {
            values.put(field.getKey(), field.getValue().getAsString());
        }
        SQLiteDatabase db = getWritableDatabase();
        // A null id never reaches values, but an empty one does; removing it lets SQLite assign
        // the key on insert.
        if( sales.getId() == null || sales.getId().isEmpty() ){
            values.remove("id");
            db.insert(SysStaticData.TABLE_SALES, null, values);
        }else{
            // An id that matches no row neither updates nor inserts anything.
            db.update(SysStaticData.TABLE_SALES, values, "id = ?", new String[]{ sales.getId() });
        }
    }
}
