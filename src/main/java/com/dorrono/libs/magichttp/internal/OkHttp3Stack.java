package com.dorrono.libs.magichttp.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.dorrono.libs.magichttp.MagicRequest;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Volley's HTTP stack on OkHttp: runs each Volley request as an OkHttp call (the request's timeout
 * as the call's read/connect timeout) and hands the response back as a stream. Multipart
 * MagicRequests (files, content URIs, JSON parts) are written here; URIs are read through the
 * Context's ContentResolver.
 */
public class OkHttp3Stack extends BaseHttpStack {
    private final Context context;
    private final OkHttpClient client;

    public OkHttp3Stack(@NonNull Context context, @NonNull OkHttpClient client) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        if (additionalHeaders != null) {
            for (Map.Entry<String, String> e : additionalHeaders.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        setMethodAndBody(builder, request);

        Response response = callClient.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody body = response.body();
        if (body == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        return new HttpResponse(response.code(), responseHeaders, (int) body.contentLength(), body.byteStream());
    }

    private void setMethodAndBody(okhttp3.Request.Builder builder, Request<?> request) throws AuthFailureError {
        switch (request.getMethod()) {
            // MagicApiRequest's url() keeps method 0 (GET) and its callers add a JSON body to it
            // (upload and draft completion): a GET that carries a body goes as POST.
            case Request.Method.DEPRECATED_GET_OR_POST:
            case Request.Method.GET: {
                byte[] body = request.getBody();
                if (body != null) {
                    builder.post(RequestBody.create(body, MediaType.parse(request.getBodyContentType())));
                } else {
                    builder.get();
                }
                break;
            }
            case Request.Method.DELETE: {
                byte[] body = request.getBody();
                if (body != null) {
                    builder.delete(RequestBody.create(body, MediaType.parse(request.getBodyContentType())));
                } else {
                    builder.delete();
                }
                break;
            }
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.POST:
                builder.post(createBody(request));
                break;
            case Request.Method.PUT:
                builder.put(createBody(request));
                break;
            case Request.Method.PATCH:
                builder.patch(createBody(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private RequestBody createBody(Request<?> request) throws AuthFailureError {
        if (request instanceof MagicRequest && ((MagicRequest<?>) request).isMultipart()) {
            return createMultipart((MagicRequest<?>) request);
        }
        byte[] body = request.getBody();
        if (body == null) {
            body = new byte[0];
        }
        return RequestBody.create(body, MediaType.parse(request.getBodyContentType()));
    }

    private RequestBody createMultipart(MagicRequest<?> request) {
        MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : request.getParamsMap().entrySet()) {
            mb.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, JSONObject> e : request.getJsonParts().entrySet()) {
            mb.addFormDataPart(e.getKey(), null,
                    RequestBody.create(e.getValue().toString(), MediaType.parse("application/json; charset=utf-8")));
        }
        for (Map.Entry<String, File> e : request.getFiles().entrySet()) {
            File file = e.getValue();
            mb.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(file, mediaTypeOf(file.getName())));
        }
        ContentResolver resolver = context.getContentResolver();
        for (Map.Entry<String, Uri> e : request.getUris().entrySet()) {
            Uri uri = e.getValue();
            String name = uri.getLastPathSegment() == null ? "file" : uri.getLastPathSegment();
            String type = resolver.getType(uri);
            MediaType mediaType = type != null ? MediaType.parse(type) : mediaTypeOf(name);
            mb.addFormDataPart(e.getKey(), name, new UriRequestBody(resolver, uri, mediaType));
        }
        return mb.build();
    }

    @Nullable
    private static MediaType mediaTypeOf(String name) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(name);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    /** Streams a content URI as a request body. */
    private static final class UriRequestBody extends RequestBody {
        private final ContentResolver resolver;
        private final Uri uri;
        private final MediaType type;

        UriRequestBody(ContentResolver resolver, Uri uri, MediaType type) {
            this.resolver = resolver;
            this.uri = uri;
            this.type = type;
        }

        @Nullable
        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            try (Source source = Okio.source(in)) {
                sink.writeAll(source);
            }
        }
    }
}
