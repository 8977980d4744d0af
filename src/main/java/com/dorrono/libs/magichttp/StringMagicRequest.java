package com.dorrono.libs.magichttp;

import androidx.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A MagicRequest whose result is the response body as text (charset from Content-Type, else
 * UTF-8).
 */
public class StringMagicRequest extends MagicRequest<String> {
    @Nullable
    private Response.Listener<String> listener;

    public StringMagicRequest(int method, String url, @Nullable Response.Listener<String> listener,
                              @Nullable Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String charset = HttpHeaderParser.parseCharset(response.headers, StandardCharsets.UTF_8.name());
        String text;
        try {
            text = new String(response.data, Charset.forName(charset));
        } catch (RuntimeException e) {
            text = new String(response.data, StandardCharsets.UTF_8);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        Response.Listener<String> l = listener;
        if (l != null) {
            l.onResponse(response);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        listener = null;
    }
}
