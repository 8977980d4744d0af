/*
 * Uploads a note's file as a task in three steps: a prepare request returns the upload parameters,
 * the parts are sent with OkHttp, and a complete request reports the headers and bodies captured
 * from each part. startUpload checks for a session user and an existing file, then chains prepare
 * through PrepareResolver into UploadTaskResolver, which calls uploadPart and completeUpload.
 * Finished parts are kept as JSON in the item's tag, keyed by part number, through savePart.
 * parseParts, totalSize and buildCompleteParts read that JSON back for resuming and completion.
 * The singleton shares one HTTP client and one task dispatcher across uploads.
 */
package com.ns.module.note.detail.v2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ns.module.common.bean.PartResult;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.bean.UploadPrepareBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.upload.core.video.ProgressRequestBody;
import com.ns.module.common.upload.core.video.ProgressThrottle;
import com.ns.module.common.upload.core.video.UploadError;
import com.zalnenex.libs.task.INSTaskDelegate;
import com.zalnenex.libs.task.INSUserDispatcher;
import com.zalnenex.libs.task.NSTasks;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.galterix.utils.async.Promise;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class NoteUploader {

    private static final String TAG = "note2_upload";
    private static final long CONNECT_TIMEOUT = 30L;
    private static final long READ_TIMEOUT = 30L;
    private static final long WRITE_TIMEOUT = 30L;
    private static final String OPERATE_TYPE = "noteCreate";
    private final OkHttpClient client;
    public final INSUserDispatcher<UploadCompleteBean> uploadDispatcher = NSTasks.createDispatcher(1);
    /**
     * UploadTaskResolver holds this monitor while it folds part progress into the overall state,
     * so concurrent part callbacks don't interleave their read-modify-write of the delegate state.
     */
    final Object lock = new Object();

    /**
     * The holder class is initialized on the first call, and class initialization guarantees the
     * instance is built once.
     */
    public static NoteUploader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final NoteUploader INSTANCE = new NoteUploader();
    }

    /**
     * The body is empty, so a call loads only this class, not the holder, and the instance is
     * still created lazily.
     */
    public static void warmUp() {
    }

    private NoteUploader() {
        // Each timeout is 30 seconds, and the pool keeps up to 32 idle connections for 5 seconds
        // each.
        client = new OkHttpClient().newBuilder().readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS).writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(
                        new ConnectionPool(32, 5L, TimeUnit.SECONDS)
                )
                .build();
    }

    @NonNull
    private static Map<Integer, PartResult> parseParts(String tag) {
        Map<Integer, PartResult> stringPartResultMap = new HashMap<>();
        if (tag != null) {
            TypeToken<Map<Integer, PartResult>> typeToken = new TypeToken<Map<Integer, PartResult>>() {
            };
            Type type = typeToken.getType();
            stringPartResultMap = new Gson().fromJson(tag, type);
        }
        return stringPartResultMap;
    }

    /**
     * The task's promise rejects with LocalError when no user is signed in and with FileError when
     * path doesn't exist, before any request is made. fileName is the name sent at completion; the
     * prepare request uses the name taken from path.
     */
    public Task<UploadCompleteBean, ProgressState> startUpload(String path, String fileName, String mime, long size, UploadItem uploadItem) {
        ProgressState result = new ProgressState();
        return NSTasks.createTask(delegate -> Promise.make((Promise.DirectFunction<UploadCompleteBean>) locker -> {
            User user = MagicSession.getInstance().getUser();
            if (user == null) {
                locker.reject(new UploadError.LocalError());
                return;
            }
            user.getId();
            File videoFile = new File(path);
            if (!videoFile.exists()) {
                locker.reject(new UploadError.FileError());
                return;
            }

            // The item goes to status 3 and any earlier error is cleared before uploading.
            uploadItem.setStatus(3);
            uploadItem.setErrorCode(-1);
            uploadItem.setErrorMessage("");
            String filename = new File(path).getName();

            // The size is sent as a decimal string, and the response data resolves the prepare
            // promise.
            Promise.DirectFunction<UploadPrepareBean> prepareBeanFunction = response -> MagicApiRequest.builder(UploadPrepareBean.class).url(ApiConfig.UPLOAD_PREPARE).param("fileName", filename).param("fileMimeType", mime).param("fileSize", "" + size).param("operateType", OPERATE_TYPE).setSilent(false).setResponseListener(r -> response.resolve(r.data)).setErrorListener(e -> {
                e.printStackTrace();
                response.reject(e);
            }).promise();

            // PrepareResolver turns the prepare bean into a fresh UploadState. UploadTaskResolver
            // then uploads and completes, and it settles this task's locker.
            Promise.DirectFunction<UploadState> setUploadNoFunction = response -> {
                Logger2.info(TAG, "开始准备上传数据");
                Promise.make(prepareBeanFunction).then(new PrepareResolver(this, response));
            };
            Promise.make(setUploadNoFunction).then(new UploadTaskResolver(this, locker, uploadItem, fileName, delegate, path, size));
        }), result, uploadDispatcher);
    }

    /**
     * Builds a body over the file from offset and size and sends it as one request. Each progress
     * callback sets the delegate state's position to the bytes written for this body, and the
     * throttle, when one is given, sets the duration. Cancelling the delegate's token cancels the
     * call and removes the listener, so no more progress is written.
     */
    final Promise<PartResult> uploadPart(UploadPrepareBean prepare, int partNumber, long offset, long size, String path, String url, String method, Map<String, String> header, ProgressThrottle progressThrottle, INSTaskDelegate<ProgressState> delegate) {
        return Promise.make((Promise.DirectFunction<PartResult>) resolver -> {
            File file = new File(path);
            ProgressRequestBody body = ProgressRequestBody.create(file, null, offset, size);
            body.setListener((bytesWritten, contentLength) -> {
                // The state is cloned so the delegate's current state object is never changed in
                // place.
                ProgressState state = ProgressState.fromDelegate(delegate).clone();
                state.setPosition(bytesWritten);
                if (progressThrottle != null) state.setDuration(progressThrottle.apply(bytesWritten));
                delegate.setState(state);
            });

            Call call = enqueuePartRequest(prepare, url, method, header, body, partNumber, offset, size, resolver);
            delegate.getToken().getCancelEvent().on(token -> {
                call.cancel();
                body.setListener(null);
            });
        });
    }

    /**
     * The request runs asynchronously, so the locker is settled on OkHttp's callback thread, once
     * on each path. A null or empty header map leaves the builder's default headers.
     */
    private Call enqueuePartRequest(UploadPrepareBean uploadPrepareBean, String url, String method, Map<String, String> header, RequestBody body, int number, long offset, long length, Promise.Locker<PartResult> response) {
        Request.Builder requestBuilder = new Request.Builder().url(url).method(method, body);

        if (header != null && !header.isEmpty()) requestBuilder.headers(Headers.of(header));
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                e.printStackTrace();
                if (NSDownloadConnectionUtils.isConnected()) {
                    if (NSDownloadConnectionUtils.isMobileConnected() && !MeteredNetworkPolicy.isAllowedOverMetered()) {
                        response.reject(new UploadError.WaitWiFiError());
                        return;
                    }
                    response.reject(new UploadError.LocalError());
                } else {
                    response.reject(new UploadError.WaitNetworkError());
                }
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response2) {
                // Any status outside 200–299 rejects the part with ServerError.
                if (!response2.isSuccessful()) {
                    response2.close();
                    response.reject(new UploadError.ServerError());
                    return;
                }
                // The prepare bean says which response headers to keep and whether to keep the
                // body for the complete call. Without that spec the part can't be completed, so it
                // is rejected with LocalError.
                UploadPrepareBean.CompleteNeededBean completeNeeded = uploadPrepareBean.getComplete();
                if (completeNeeded == null) {
                    response2.close();
                    response.reject(new UploadError.LocalError());
                    return;
                }
                List<String> headersNeeded = completeNeeded.getHeaders();
                boolean bodyNeeded = completeNeeded.isBody();
                // Example: headersNeeded [ETag] with a single value v1 and bodyNeeded false gives
                // headers {ETag: v1} and body "".
                PartResult partResult = new PartResult();
                partResult.number = number;
                partResult.offset = offset;
                partResult.size = length;
                partResult.headers = new JSONObject();
                if (headersNeeded != null && !headersNeeded.isEmpty()) {
                    for (String key : headersNeeded) {
                        // a single header is stored as text, repeated ones as the whole list
                        Object v;
                        // headers() lists every value. With one value or none, header() gives
                        // that value or null, and null is stored as an empty string.
                        List<String> values = response2.headers(key);
                        if (values.size() > 1) {
                            v = values;
                        } else {
                            v = response2.header(key);
                        }
                        // A header that fails to store is logged, and the remaining headers are
                        // still added.
                        try {
                            if (v != null) {
                                partResult.headers.put(key, v);
                            } else {
                                partResult.headers.put(key, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (bodyNeeded) {
                    String body = null;
                    try {
                        // A body that cannot be read fails the part.
                        body = response2.body() == null ? null : response2.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                        response2.close();
                        response.reject(new UploadError.LocalError());
                        return;
                    } finally {
                        // This runs on both paths, so body is non-null after the block.
                        partResult.body = body == null ? "" : body;
                    }
                }
                // This covers bodyNeeded being false, so the JSON sent at completion always has a
                // string body.
                if (partResult.body == null) {
                    partResult.body = "";
                }
                // Closing returns the connection to the pool, and every earlier return closes the
                // response first.
                response2.close();
                response.resolve(partResult);
            }
        });
        return call;
    }

    /**
     * The saved parts are sorted by ascending part number, because the map's order is not relied
     * on. Each part becomes one {headers, body} object, without its number, offset or size. For
     * example, parts saved as 3, 1, 2 become entries 1, 2, 3. A null tag gives an empty array.
     */
    private static JSONArray buildCompleteParts(String json) {
        Map<Integer, PartResult> partResultMap = parseParts(json);
        List<PartResult> resultList = new ArrayList<>();
        for (Map.Entry<Integer, PartResult> entry : partResultMap.entrySet()) {
            resultList.add(entry.getValue());
        }
        Collections.sort(resultList, (o1, o2) -> o1.number - o2.number);
        JSONArray array = new JSONArray();
        try {
            for (PartResult result : resultList) {
                JSONObject object = new JSONObject();
                object.put("headers", result.headers);
                object.put("body", result.body);
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Marks the delegate state finished before the request is sent. It then posts the upload
     * number, the ordered part results from the item's tag, isSubmit false, the operate type and
     * originName. Non-null response data has uploadNo set on it before it resolves.
     */
    final Promise<UploadCompleteBean> completeUpload(String uploadNo, UploadItem item, @Nullable String originName, INSTaskDelegate<ProgressState> delegate) {
        ProgressState finalState = ProgressState.fromDelegate(delegate).clone();
        finalState.setFinished(true);
        delegate.setState(finalState);
        return Promise.make((Promise.DirectFunction<UploadCompleteBean>) locker -> MagicApiRequest.builder(UploadCompleteBean.class).url(ApiConfig.UPLOAD_COMPLETE).addJsonField("uploadNo", uploadNo).addJsonField("complete", buildCompleteParts(item.getTag())).addJsonField("isSubmit", Boolean.FALSE).addJsonField("operateType", OPERATE_TYPE).addJsonField("fileName", originName).setSilent(false).setResponseListener(r -> {
            if (r.data != null) r.data.setUploadNo(uploadNo);
            locker.resolve(r.data);
        }).setErrorListener(e -> {
            e.printStackTrace();
            locker.reject(e);
        }).promise());
    }

    /**
     * Adds or replaces the entry under the result's number and returns the re-serialized map,
     * which callers store back as the item's tag. For example, a tag holding part 1 plus result 2
     * gives parts 1 and 2, and saving part 2 again overwrites it.
     */
    static String savePart(String json, PartResult result) {
        Map<Integer, PartResult> partResultMap = parseParts(json);
        partResultMap.put(result.number, result);
        return new Gson().toJson(partResultMap);
    }

    /**
     * Sums the saved part sizes, giving 0 for a null tag. For example, parts of 5,242,880 and
     * 1,000,000 bytes give 6,242,880.
     */
    public static long totalSize(String json) {
        long totalSize = 0L;
        for (Map.Entry<Integer, PartResult> entry : parseParts(json).entrySet()) {
            totalSize += entry.getValue().size;
        }
        return totalSize;
    }

    /**
     * Carries the prepare output into UploadTaskResolver. of leaves parts null and uploadedSize 0.
     * ofResumed fills both from a saved tag, so parts already finished are skipped and counted.
     */
    static class UploadState {
        UploadPrepareBean prepareBean;
        Map<Integer, PartResult> parts;
        long uploadedSize;

        private UploadState() {
        }

        static UploadState of(UploadPrepareBean prepareBean) {
            UploadState state = new UploadState();
            state.prepareBean = prepareBean;
            return state;
        }

        static UploadState ofResumed(UploadPrepareBean prepareBean, String tag) {
            UploadState state = new UploadState();
            state.prepareBean = prepareBean;
            state.parts = parseParts(tag);
            state.uploadedSize = totalSize(tag);
            return state;
        }
    }
}
