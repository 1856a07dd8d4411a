package com.velraro.dataaccesses;

import java.io.IOException;

import okhttp3.Request;

/**
 * The answer of a request to the server, called off the main thread.
 */
public interface ServerDataAccessListener {

    /**
     * The server could not be reached.
     */
    void onFailure(Request request, IOException e);

    /**
     * The server accepted the request; response is its body.
     */
    void onResponseSuccess(String response) throws IOException;

    /**
     * The server refused the request; response is its body, the reason.
     */
    void onResponseError(String response);
}
