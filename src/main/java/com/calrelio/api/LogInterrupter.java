/*
 * OkHttp interceptor that logs the method and URL on the way out and the status code and URL on
 * the way back, without changing either.
 */
package com.calrelio.api;

import com.calrelio.small_bee.utils.L;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its reply, and passes both on unchanged.
 */
public class LogInterrupter implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        L.e("request", request.method() + " " + request.url());
        // proceed runs the rest of the chain; an IOException from it passes straight up, so failed
        // calls get no response log line.
        Response response = chain.proceed(request);
        L.e("response", response.code() + " " + response.request().url());
        return response;
    }
}
