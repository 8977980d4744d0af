package com.dorrono.libs.magichttp;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Volley request with the body forms the app's API uses. Plain params go into the query string
 * of a GET/DELETE/HEAD and into a form-urlencoded body otherwise; a JSON entity, raw JSON text or
 * raw form text replaces that body; files, content URIs and JSON parts make it a multipart body,
 * which OkHttp3Stack writes (it has the Context needed to read URIs).
 */
public abstract class MagicRequest<T> extends Request<T> {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, Uri> uris = new LinkedHashMap<>();
    private final Map<String, JSONObject> jsonParts = new LinkedHashMap<>();
    private JSONObject jsonEntity;
    private String json;
    private String form;

    public MagicRequest(int method, String url, @Nullable Response.ErrorListener listener) {
        super(method, url, listener);
    }

    public void addHeader(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    public void addParams(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public void addFile(String key, File file) {
        if (key != null && file != null) {
            files.put(key, file);
        }
    }

    public void addUri(String key, Uri uri) {
        if (key != null && uri != null) {
            uris.put(key, uri);
        }
    }

    public void addJsonBody(String key, JSONObject body) {
        if (key != null && body != null) {
            jsonParts.put(key, body);
        }
    }

    public void setJsonEntity(JSONObject jsonEntity) {
        this.jsonEntity = jsonEntity;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setForm(String form) {
        this.form = form;
    }

    /** Plain params; sent as the query of a bodiless request or as form fields. */
    @NonNull
    public Map<String, String> getParamsMap() {
        return Collections.unmodifiableMap(params);
    }

    @NonNull
    public Map<String, File> getFiles() {
        return Collections.unmodifiableMap(files);
    }

    @NonNull
    public Map<String, Uri> getUris() {
        return Collections.unmodifiableMap(uris);
    }

    @NonNull
    public Map<String, JSONObject> getJsonParts() {
        return Collections.unmodifiableMap(jsonParts);
    }

    /** The body has file, URI or JSON parts and is sent as multipart/form-data. */
    public boolean isMultipart() {
        return !files.isEmpty() || !uris.isEmpty() || !jsonParts.isEmpty();
    }

    private boolean hasBody() {
        int m = getMethod();
        return m == Method.POST || m == Method.PUT || m == Method.PATCH || m == Method.DEPRECATED_GET_OR_POST;
    }

    @Override
    public String getUrl() {
        String url = super.getUrl();
        if (hasBody() || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    public String getBodyContentType() {
        if (jsonEntity != null || json != null) {
            return "application/json; charset=utf-8";
        }
        if (form != null) {
            return "application/x-www-form-urlencoded; charset=utf-8";
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (jsonEntity != null) {
            return jsonEntity.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (json != null) {
            return json.getBytes(StandardCharsets.UTF_8);
        }
        if (form != null) {
            return form.getBytes(StandardCharsets.UTF_8);
        }
        if (!hasBody() || params.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}
