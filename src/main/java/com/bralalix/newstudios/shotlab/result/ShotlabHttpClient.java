/*
 * Holds one OkHttpClient, built in the static initialiser when the class first loads. getClient
 * returns that same instance every time, so all callers share its connection pool and dispatcher.
 */
package com.bralalix.newstudios.shotlab.result;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

/**
 * 共享的 OkHttpClient（连接超时 15 秒，读取超时 60 秒）
 */
@StabilityInferred(parameters = 0)
public final class ShotlabHttpClient {
    public static final int $stable = 8;
    @NotNull
    public static final ShotlabHttpClient INSTANCE = new ShotlabHttpClient();
    @NotNull
    private static final OkHttpClient client;
    
    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Only the connect and read timeouts are set; every other setting, the write timeout
        // included, keeps the builder's default.
        client = builder.connectTimeout(15L, unit).readTimeout(60L, unit).build();
    }
    
    private ShotlabHttpClient() {
        super();
    }
    
    @NotNull
    public final OkHttpClient getClient() {
        return client;
    }
}
