/*
 * Uploads a content URI for an AI chat conversation and returns a cancellable task that reports
 * UploadState progress. startUpload asks the server for a prepare bean, wraps it in PrepareData
 * and hands it to UploadFlowResolver. That resolver calls back into uploadPart for each part and
 * then into completeUpload. uploadPart sends a byte range of the URI through createPartCall on the
 * shared OkHttpClient. Part results are kept on the UploadItem as a JSON map string, which
 * buildPartsJson turns into the sorted parts list sent with the complete request.
 */
package com.bralalix.newstudios.ai.chat.upload;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.AIChatPartResult;
import com.ns.module.common.bean.AIChatUploadCompleteBean;
import com.ns.module.common.bean.AIChatUploadPrepareBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.upload.core.video.ProgressRequestBody;
import com.ns.module.common.upload.core.video.ProgressThrottle;
import com.ns.module.common.upload.core.video.UploadError;
import com.zalnenex.libs.task.INSTaskDelegate;
import com.zalnenex.libs.task.INSUserDispatcher;
import com.zalnenex.libs.task.NSTasks;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;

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

/**
 * AI 对话文件上传器。
 * <p>
 * 流程：
 * <ol>
 *   <li>请求准备接口，取得 {@link AIChatUploadPrepareBean}</li>
 *   <li>单片直传</li>
 *   <li>多片：并发上传分片，进度由分片回调汇总</li>
 *   <li>分片全部上传成功后调用 complete 接口</li>
 * </ol>
 * 分片成功后由本类写入 {@link UploadItem#setLoadedParts}。
 */
public class ChatUploader {
    /** 传输层请求超时时间 */
    private static final long READ_TIMEOUT = 30;
    private static final long CONNECT_TIMEOUT = 30;
    private static final long WRITE_TIMEOUT = 30;
    /** 并发上传任务调度器，用于控制同时进行的上传任务数量 */
    public final INSUserDispatcher<AIChatUploadCompleteBean> uploadDispatcher = NSTasks.createDispatcher(3);
    /**
     * Monitor that UploadFlowResolver holds while it merges one part task's progress change into
     * the joined task's state, so concurrent part callbacks do not interleave their
     * read-modify-write of the progress value.
     */
    final Object lock = new Object();
    /**
     * Shared by every part request of every upload, because the uploader has a single instance.
     */
    private final OkHttpClient httpClient;

    /**
     * Holds the prepare response and, when built by fromResume, the already uploaded parts keyed
     * by part number and their byte total; the private constructor leaves the two factories as the
     * only way to build one.
     */
    static class PrepareData {
        AIChatUploadPrepareBean prepareBean;
        private Map<Integer, AIChatPartResult> uploadedParts;
        private long uploadedBytes;

        private PrepareData() {

        }

        static PrepareData fromPrepare(AIChatUploadPrepareBean prepareBean) {
            PrepareData prepareData = new PrepareData();
            prepareData.prepareBean = prepareBean;
            return prepareData;
        }

        /**
         * Parses the parts from the JSON map string, and uploadedBytes counts each recorded part
         * as one full part size; a null string gives an empty map and zero bytes.
         */
        static PrepareData fromResume(AIChatUploadPrepareBean prepareBean, String iUploadedParts) {
            PrepareData prepareData = new PrepareData();
            prepareData.prepareBean = prepareBean;
            prepareData.uploadedParts = parseUploadedParts(iUploadedParts);
            prepareData.uploadedBytes = sumUploadedSize(prepareBean.getPart_size(), iUploadedParts);
            return prepareData;
        }

    }

    /**
     * Parses the JSON object string written by addUploadedPart back into a map from part number to
     * result; a null string skips Gson and yields a new empty HashMap.
     */
    @NonNull
    private static Map<Integer, AIChatPartResult> parseUploadedParts(String uploadedParts) {
        Map<Integer, AIChatPartResult> uploadedPartsMap = new HashMap<>();
        if (uploadedParts != null) {
            Type type = new TypeToken<Map<Integer, AIChatPartResult>>() {
            }.getType();
            uploadedPartsMap = new Gson().fromJson(uploadedParts, type);
        }
        return uploadedPartsMap;
    }


    /**
     * Sends one part asynchronously and settles locker. It resolves with number, offset and ETag
     * for a successful response, and rejects on an error status or an I/O failure. A cancelled
     * call settles nothing.
     */
    private Call createPartCall(AIChatUploadPrepareBean prepareBean,
                                String requestUrl, String requestMethod, Map<String, String> headers,
                                RequestBody requestBody,
                                int partNumber,
                                long fileOffset, long partSize,
                                Promise.Locker<AIChatPartResult> locker) {

        Logger2.debug("upload_ns","url: " + requestUrl + ", partNumber: " + partNumber + ", partOffset: " + fileOffset);

        // A null method falls back to PUT, and any other value is upper-cased, so the lowercase
        // put passed for a single-part upload is sent as PUT.
        String method = requestMethod == null ? "PUT" : requestMethod.toUpperCase();
        Request.Builder builder = new Request.Builder()
                .url(requestUrl)
                .method(method, requestBody);
        if (headers != null && !headers.isEmpty()) {
            builder.headers(Headers.of(headers));
        }
        Request request = builder.build();

        Call call = httpClient.newCall(request);
        // enqueue runs the call on OkHttp's dispatcher threads, so locker is settled from a
        // background thread; the returned Call is what uploadPart cancels.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                if (call.isCanceled()) {
                    Logger2.debug("upload_ns","request canceled, partNumber=" + partNumber);
                } else {
                    e.printStackTrace();
                    locker.reject(e);
                    Logger2.debug("upload_ns","e: " + e.getMessage());
                }
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                // A non-2xx status rejects with the status code and part number in the message,
                // and the response is closed before that.
                if (!response.isSuccessful()) {
                    response.close();
                    locker.reject(new IOException("part upload failed, code=" + response.code() + ", partNumber=" + partNumber));
                    return;
                }
                AIChatPartResult partResult = new AIChatPartResult();
                partResult.number = partNumber;
                partResult.offset = fileOffset;
                try {
                    // 兼容返回头大小写：优先 "etag"，取不到再用 "ETag"
                    String eTag = response.header("etag");
                    if (eTag == null) {
                        eTag = response.header("ETag");
                    }
                    // A missing ETag is stored as an empty string rather than null, so the
                    // complete request still carries an etag field for this part; only headers are
                    // read, never the body.
                    partResult.eTag = eTag != null ? eTag : "";

                    Logger2.debug("upload_ns","(String) value: " + partResult.eTag);
                } catch (Exception e) {
                    Logger2.debug("upload_ns","e: " + e.getMessage());
                    e.printStackTrace();
                }
                response.close();
                locker.resolve(partResult);
            }
        });
        return call;
    }

    // 单例模式
    private static class SingletonHolder {
        /**
         * Created the first time getInstance touches SingletonHolder, so class initialization
         * builds the instance lazily and only once.
         */
        private static final ChatUploader instance = new ChatUploader();
    }

    public static ChatUploader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * ConnectionPool(32, 5, SECONDS) keeps at most 32 idle connections and drops each after 5 idle
     * seconds; all three timeouts are 30 seconds.
     */
    private ChatUploader() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        httpClient = builder
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(32, 5, TimeUnit.SECONDS))
                .build();
    }

    public static void warmUp() {
    }


    /**
     * <p>
     * 1. 获取上传接口准备数据{@link AIChatUploadPrepareBean}
     * 2. 单片直传;多片并发上传
     */
    public Task<AIChatUploadCompleteBean, UploadState> startUpload(
            final ContentResolver contentResolver,
            final String uri,
            final String filename,
            final String mimetype,
            final long size,
            final UploadItem record) {

        // The task runs on uploadDispatcher with a fresh UploadState, and its promise settles only
        // through the locker later handed to UploadFlowResolver, either on the final complete
        // result or on the first error.
        return NSTasks.createTask((delegate) -> {
                    return Promise.make((locker) -> {
                        // 没有登录用户时无法上传
                        User user = MagicSession.getInstance().getUser();
                        // Rejects with LocalError before any request is sent.
                        if (user == null) {
                            locker.reject(new UploadError.LocalError());
                            return;
                        }

                        user.getId();

                        // 准备接口的请求
                        Promise.DirectFunction<AIChatUploadPrepareBean> serverPrepareAction = (in) -> MagicApiRequest
                                .builder(AIChatUploadPrepareBean.class)
                                .post(ApiConfig.AI_CHAT_UPLOAD_PREPARE)
                                .param("filename", filename)
                                .param("size", size)
                                .param("mime_type", mimetype)
                                .setResponseListener(response -> in.resolve(response.data))
                                .setErrorListener(e -> {
                                    e.printStackTrace();
                                    in.reject(e);
                                }).promise();

                        // serverPrepareAction is only a function at this point.
                        // PrepareFetchResolver receives its first run through Promise.all, cloned
                        // onto the main looper, and may run it a second time. The resulting
                        // PrepareData then drives UploadFlowResolver.
                        Promise.<PrepareData>make((in) -> {
                            Logger2.debug("upload_ns","开始准备上传数据");
                            Promise.all(Promise.make(serverPrepareAction).clone(Looper.getMainLooper()))
                                    .then(new PrepareFetchResolver(this, serverPrepareAction, in));
                        }).then(new UploadFlowResolver(this, size, locker, record, filename, delegate, uri, contentResolver));


                    });

                }, new UploadState(),
                uploadDispatcher);

    }

    /**
     * Sends partRequireSize bytes of the URI, starting at partOffset, as a single request to
     * partUri.
     */
    final Promise<AIChatPartResult> uploadPart(AIChatUploadPrepareBean prepareBean, int partNumber, long partOffset, long partRequireSize, String uri, String partUri, String method, Map<String, String> headers, ProgressThrottle speedMonitor, ContentResolver contentResolver, INSTaskDelegate<UploadState> uploadState) {
        Logger2.debug("upload_ns","createRequest: partNumber: " + partNumber + ", partOffset: " + partOffset + ", filePath: " + uri + ", url: " + partUri + ", partRequireSize: " + partRequireSize);

        return Promise.make((locker -> {
            try {
                Uri source = Uri.parse(uri);
                final ProgressRequestBody requestBody = ProgressRequestBody.create(source,
                        contentResolver,
                        null,
                        partOffset,
                        partRequireSize
                );

                // Each callback replaces the task state's progress with this body's progress and,
                // only when a speed monitor is given, its speed; the multipart path passes null,
                // so part task states carry no speed.
                requestBody.setProgressListener((progress, total) -> {
                    UploadState newState = UploadState.fromDelegate(uploadState).clone();
                    newState.setProgress(progress);
                    if (speedMonitor != null) {
                        newState.setSpeed(speedMonitor.computeSpeed(progress));
                    }
                    uploadState.setState(newState);
                });


                Call call = createPartCall(prepareBean, partUri, method, headers, requestBody, partNumber, partOffset, partRequireSize, locker);

                // Cancelling the delegate's token cancels the in-flight call.
                uploadState.getToken().getCancelEvent().on(f -> {
                    call.cancel();
                    // 取消时释放进度监听
                    requestBody.setProgressListener(null);
                });
            } catch (Exception e) {
                // A failure while opening the body or building the request is rethrown unchecked
                // from inside the promise maker instead of being passed to locker.
                throw new RuntimeException(e);
            }
        }));
    }

    /**
     * Adds or replaces one part in the JSON map string and returns the new string. A repeated part
     * number overwrites the earlier result, so a part never appears twice; an empty map plus part
     * 2 gives a one-entry map keyed 2.
     */
    static String addUploadedPart(String uploadedParts, AIChatPartResult ccPartResult) {
        Map<Integer, AIChatPartResult> uploadedPartsMap = parseUploadedParts(uploadedParts);
        uploadedPartsMap.put(ccPartResult.number, ccPartResult);
        return new Gson().toJson(uploadedPartsMap);
    }

    /**
     * Multiplies the number of recorded parts by partSize without looking at offsets; three
     * entries with partSize 5242880 give 15728640, and a null string gives 0.
     */
    public static long sumUploadedSize(long partSize, String uploadedParts) {
        long result = 0;
        Map<Integer, AIChatPartResult> uploadedPartsMap = parseUploadedParts(uploadedParts);
        for (Map.Entry<Integer, AIChatPartResult> entry : uploadedPartsMap.entrySet()) {
            result += partSize;
        }
        return result;
    }

    /**
     * 检查私有空间，fileSize 为文件大小
     */
    public static Promise<MagicApiResponse<JsonElement>> requestPrivateSpaceCheck(long fileSize) {
        // Sends fileSize to the private space check endpoint and yields the response data as raw
        // JSON.
        return MagicApiRequest.builder(JsonElement.class)
                .url(ApiConfig.CHECK_PRIVATE_SPACE)
                .param("fileSize", fileSize)
                .promise();
    }

    /**
     * 标记验证中状态后调用 complete 接口，提交已上传的分片信息。
     */
    final Promise<AIChatUploadCompleteBean> completeUpload(String uploadUuid, UploadItem record, @Nullable String fileName, INSTaskDelegate<UploadState> uploadState) {
        // 调 complete 前显示「验证中」
        UploadState newState = UploadState.fromDelegate(uploadState).clone();
        // Copying the delegate's current state keeps its progress and speed while only the
        // verifying flag changes.
        newState.setVerifying(true);
        uploadState.setState(newState);

        // The parts parameter is built from the record's loaded parts at the moment of the call,
        // so every part result must already be stored on the UploadItem.
        return Promise.make(
                (locker) -> MagicApiRequest.builder(AIChatUploadCompleteBean.class)
                        .post(ApiConfig.AI_CHAT_UPLOAD_COMPLETE)
                        .param("file_uuid", uploadUuid)
                        .param("parts", buildPartsJson(record.getLoadedParts()))
                        .setResponseListener(successResponse -> locker.resolve(successResponse.data))
                        .setErrorListener(locker::reject)
                        .promise()
        );
    }


    /**
     * Builds a JSONArray of part_number and etag objects sorted by ascending part number, because
     * the map keeps no order; parts 3, 1, 2 come out as 1, 2, 3.
     */
    private static JSONArray buildPartsJson(String uploadedParts) {
        Logger2.debug("upload_ns","uploadedPartsString: " + uploadedParts);
        final Map<Integer, AIChatPartResult> uploadedPartsMap = parseUploadedParts(uploadedParts);
        final List<AIChatPartResult> sing = new ArrayList<>();
        for (Map.Entry<Integer, AIChatPartResult> entry : uploadedPartsMap.entrySet()) {
            sing.add(entry.getValue());
        }
        Collections.sort(sing, (o1, o2) -> o1.number - o2.number);

        final JSONArray jsonArray = new JSONArray();
        try {
            for (AIChatPartResult partResult : sing) {
                JSONObject partObj = new JSONObject();
                partObj.put("part_number", partResult.number);
                partObj.put("etag", partResult.eTag);
                jsonArray.put(partObj);
            }
        } catch (Exception e) {
            // When a put throws, the array is still returned with the parts added before the
            // failure.
            e.printStackTrace();
        }
        return jsonArray;
    }


}
