/*
 * App-wide static settings that any code can read or reassign: a Context slot, server endpoints,
 * storage folder paths, request codes and the table names for each data set.
 */
package com.velraro.models;

import android.content.Context;

public class SysStaticData {

    /**
     * Starts null and nothing here assigns it, so it must be set before any code reads it.
     */
    public static Context applicationContext = null;
    public static String SECRET_KEY = "YOUR_SECRET_KEY";
    public static String PACKAGE_NAME = "id.web.cipta.appformdata";
    public static String SERVER_URL = "http://api-server.example/";
    /**
     * BASE_URL and ASSET_URL are built from SERVER_URL once, when the class is initialized, so
     * later changes to SERVER_URL leave them unchanged.
     */
    public static String BASE_URL = SERVER_URL+"index.php/sysapi/";
    public static String ASSET_URL = SERVER_URL+"assets/uploaded/";
    public static String FOLDER_SAVE = "Android/data/"+PACKAGE_NAME+"/";
    /**
     * Unlike FOLDER_SAVE, this path starts with a slash, which matters when either is joined to a
     * root directory.
     */
    public static String FOLDER_PHOTO = "/Android/data/"+PACKAGE_NAME+"/files/Pictures/";
    public static String DEFAULT_FILENAME = "cpx_";
    public static int REQUEST_CAMERA = 101;
    public static int PERMISSION_ID = 44;
    public static String TABLE_CUSTOMER = "CUSTOMER";
    public static String TABLE_PRODUCT = "PRODUCT";
    public static String TABLE_SALES = "SALES";
    public static String TABLE_DEPARTMENT = "DEPARTMENT";
    public static String TABLE_PARTS = "PARTS";
    public static String TABLE_STATUS = "STATUS";
    public static String TABLE_ENOTICE = "ENOTICE";
    public static String TABLE_ACTION = "ACTION_TABLE";
}
