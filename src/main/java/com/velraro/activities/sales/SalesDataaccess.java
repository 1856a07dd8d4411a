/*
 * Turns a Sales record into a multipart POST on one OkHttp client shared by all instances, and
 * reports back through a ServerDataAccessListener. Each non-null field becomes a text part under
 * its JSON name, then the two picture paths add file parts when their files exist. Nothing is kept
 * between calls.
 */
package com.velraro.activities.sales;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.velraro.dataaccesses.ServerDataAccessListener;
import com.velraro.models.Sales;
import com.velraro.models.SysStaticData;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a sales record to the server (BASE_URL + "sales_submit") as a multipart form: the secret key,
 * one part per Sales field as named in its JSON, and the product photo and customer signature files.
 */
public class SalesDataaccess {

    /**
     * Static, so every instance and call reuses one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The form creates this before it is attached; the request needs nothing of the context.
     */
    public SalesDataaccess(Context context) {
    }

    /**
     * Sends off the main thread. A transport failure calls onFailure, a 2xx answer
     * onResponseSuccess, any other answer onResponseError, each with the body.
     */
    public void submit(Sales input, final ServerDataAccessListener listener) {
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("secret_key", SysStaticData.SECRET_KEY);
        // Gson leaves out null fields by default, so an unset field sends no part; every Sales
        // field is a String, so getAsString only meets primitives.
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(input).getAsJsonObject().entrySet()) {
            body.addFormDataPart(field.getKey(), field.getValue().getAsString());
        }
        // The path fields already went out as text above; these add the files themselves.
        addFile(body, "file_photo_product", input.getPathPhotoProduct());
        addFile(body, "file_customer_signature", input.getPathCustomerSignature());

        Request request = new Request.Builder()
                .url(SysStaticData.BASE_URL + "sales_submit")
                .post(body.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it; it runs before the branch because
                // both listener methods take the text.
                String text = response.body().string();
                if( response.isSuccessful() ){
                    listener.onResponseSuccess(text);
                }else{
                    listener.onResponseError(text);
                }
            }
        });
    }

    private void addFile(MultipartBody.Builder body, String name, String path) {
        // A null path or a missing file adds nothing, and the request still goes out without that
        // picture.
        if( path != null && new File(path).exists() ){
            File file = new File(path);
            body.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
    }
}
