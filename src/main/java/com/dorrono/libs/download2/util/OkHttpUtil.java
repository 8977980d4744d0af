package com.dorrono.libs.download2.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP side of the download engine, on one shared OkHttpClient: the size probe, ranged part
 * requests (resume), and whole-file downloads into the temp folder.
 */
public final class OkHttpUtil {

    /** Answer of a ranged part request; the callback owns (and closes) the response. */
    public interface DownloadCallback {
        void onFailure(Exception ex);

        void onResponse(Response response);
    }

    /** Size of the file behind a URL, from the size probe. */
    public static class HeaderResult {
        public long contentLength;
        public String contentType;
        public boolean acceptRanges;
    }

    /** What is known of a file before it is downloaded. */
    public static class DownloadInfo {
        public long contentLength;
        public String contentType;
        public String fileName;
    }

    /** A whole-file download: the saved file, its size and type. */
    public static class DownloadResult {
        public File file;
        public long contentLength;
        public String contentType;
    }

    private static volatile OkHttpUtil sInstance;

    private final OkHttpClient client;

    private OkHttpUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public static OkHttpUtil getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtil.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtil();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    private static Request.Builder request(@Nullable OnShouldAddHeadersListener headers, String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            Map<String, String> extra = headers.onShouldAddHeaders(url);
            if (extra != null) {
                for (Map.Entry<String, String> e : extra.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        builder.header(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Probes the file size: a HEAD request's Content-Length, or else the total of the
     * Content-Range a one-byte ranged GET answers with. Null when neither gives a size.
     */
    @Nullable
    public HeaderResult fetchHeader(@Nullable OnShouldAddHeadersListener headers, String url) throws IOException {
        HeaderResult result = new HeaderResult();
        try (Response response = client.newCall(request(headers, url).head().build()).execute()) {
            if (response.isSuccessful()) {
                result.contentLength = parseLong(response.header("Content-Length"));
                result.contentType = response.header("Content-Type");
                result.acceptRanges = "bytes".equalsIgnoreCase(response.header("Accept-Ranges"));
            }
        }
        if (result.contentLength > 0) {
            return result;
        }
        try (Response response = client.newCall(request(headers, url).header("Range", "bytes=0-0").get().build()).execute()) {
            if (response.code() == 206) {
                // Content-Range: bytes 0-0/12345
                String range = response.header("Content-Range");
                if (range != null && range.contains("/")) {
                    result.contentLength = parseLong(range.substring(range.lastIndexOf('/') + 1));
                    result.acceptRanges = true;
                }
            } else if (response.isSuccessful()) {
                ResponseBody body = response.body();
                result.contentLength = body == null ? -1 : body.contentLength();
            }
            result.contentType = response.header("Content-Type");
        }
        return result.contentLength > 0 ? result : null;
    }

    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Requests bytes start..end (both inclusive) and hands the response to the callback on this
     * thread; a server that honours the range answers 206.
     */
    public void download(@Nullable OnShouldAddHeadersListener headers, String url, long start, long end, DownloadCallback callback) {
        Request req = request(headers, url)
                .header("Range", "bytes=" + start + "-" + (end >= 0 ? String.valueOf(end) : ""))
                .get()
                .build();
        Response response;
        try {
            response = client.newCall(req).execute();
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        callback.onResponse(response);
    }

    /**
     * Downloads the whole file into the temp folder, named after the URL's last path segment.
     * Returns null when the request fails.
     */
    @Nullable
    public DownloadResult download(@Nullable OnShouldAddHeadersListener headers, String url) {
        try (Response response = client.newCall(request(headers, url).get().build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            String name = Uri.parse(url).getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                name = "download";
            }
            File dir = new File(System.getProperty("java.io.tmpdir"), "ns_download");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, System.currentTimeMillis() + "_" + name);
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            DownloadResult result = new DownloadResult();
            result.file = file;
            result.contentLength = file.length();
            result.contentType = response.header("Content-Type");
            return result;
        } catch (IOException e) {
            DownloadLog.d("OkHttpUtil", "download failed: " + e.getMessage());
            return null;
        }
    }
}
