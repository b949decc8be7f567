/*
 * Plain mutable holder for the shared OkHttpClient, main-thread Handler, app reference, and retry
 * and cache defaults that HttpConfig fills in.
 */
package app.http;

import okhttp3.OkHttpClient;

import android.os.Handler;

import com.privevio.dtzs.rg_DaTiZhuShou;

public final class HttpSettings {

    public OkHttpClient client;
    public Handler mainHandler;
    public rg_DaTiZhuShou app;

    public int retryCount;
    public long cacheTime;
    public int cacheMode;
}
