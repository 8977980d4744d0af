/*
 * Runs stock-file uploads as tasks. Each task checks the user, file and network, obtains prepare
 * data from the local cache or the server, and uploads the file either as one request or as parts
 * before calling the complete and submit endpoints. Prepare data and finished parts are saved
 * through the upload DAO on the IO executor, so a later run can skip parts already sent; a
 * retryable failure clears that progress first. All part requests share the singleton's OkHttp
 * client, and request failures are mapped onto UploadError types for network, Wi-Fi, server and
 * local causes.
 */
package com.bralalix.newstudios.stock.upload.core;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.PartResult;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.bean.UploadPrepareBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.upload.core.video.MultipartUpload;
import com.ns.module.common.upload.core.video.ProgressRequestBody;
import com.ns.module.common.upload.core.video.ProgressThrottle;
import com.ns.module.common.upload.core.video.UploadRequestProgressListener;
import com.ns.module.common.upload.core.video.UploadError;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.zalnenex.libs.task.INSTaskDelegate;
import com.zalnenex.libs.task.INSUserDispatcher;
import com.zalnenex.libs.task.NSTasks;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.DFunction;
import com.dorrono.libs.disposable.Listener;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.stock.upload.control.StockUploadUtils;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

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

public class StockUploader {
    /**
     * The three timeouts are in seconds, applied with TimeUnit.SECONDS below, so each request
     * waits up to 30 s to connect and up to 30 s on a single read or write before OkHttp fails it.
     */
    private static final long CONNECT_TIMEOUT = 30;
    private static final long READ_TIMEOUT = 30;
    private static final long WRITE_TIMEOUT = 30;

    private final OkHttpClient httpClient;
    /**
     * Passed as the dispatcher of every upload task from createUploadTask, so all those tasks
     * share this one dispatcher instance.
     */
    public final INSUserDispatcher<UploadCompleteBean> completeDispatcher = NSTasks.createDispatcher(1);
    // guards the combined progress of the part tasks
    final Object partsLock = new Object();

    private StockUploader() {
        // One client serves the whole uploader. Its pool keeps at most 32 idle connections for 5
        // seconds each, so part uploads to the same host can reuse connections instead of opening
        // new ones.
        httpClient = new OkHttpClient().newBuilder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(32, 5, TimeUnit.SECONDS))
                .build();
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, when InstanceHolder is first initialized, which
     * happens on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final StockUploader INSTANCE = new StockUploader();
    }

    public static StockUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void warmUp() {// 什么也干不了
    }

    /**
     * Merges one finished part into the stored JSON map keyed by part number, and a part whose
     * number is already present replaces the old entry. For example, a stored map with part 1 plus
     * a new part 2 yields an object keyed "1" and "2", since Gson writes Integer map keys as
     * strings.
     */
    static String addPartToJson(String json, PartResult addPart) {
        Map<Integer, PartResult> map = parseUploadedParts(json);
        map.put(addPart.number, addPart);
        return new Gson().toJson(map);
    }

    @NonNull
    private static Map<Integer, PartResult> parseUploadedParts(String uploadedParts) {
        HashMap<Integer, PartResult> map = new HashMap<>();
        // A null string means nothing was stored yet, so an empty map is returned without calling
        // Gson.
        if (uploadedParts == null) {
            return map;
        }
        // The TypeToken keeps the generic type, so Gson turns the string keys back into Integer
        // keys and each value into a PartResult.
        Type type = new TypeToken<Map<Integer, PartResult>>() {
        }.getType();
        return new Gson().fromJson(uploadedParts, type);
    }

    /**
     * The starting point handed to UploadStartResolver: the prepare data and, when resuming, the
     * finished parts and their total byte count.
     */
    static class ResumeState {
        UploadPrepareBean prepareBean;
        Map<Integer, PartResult> uploadedParts;
        long uploadedSize;

        private ResumeState() {
        }

        /**
         * For a fresh start, uploadedParts stays null and uploadedSize stays 0, which
         * UploadStartResolver reads as nothing uploaded yet.
         */
        static ResumeState fromPrepare(UploadPrepareBean bean) {
            ResumeState state = new ResumeState();
            state.prepareBean = bean;
            return state;
        }

        /**
         * When resuming, the same JSON is parsed twice: once into the map and once inside
         * sumUploadedSize for the byte total.
         */
        static ResumeState fromResume(UploadPrepareBean bean, String uploadedParts) {
            ResumeState state = new ResumeState();
            state.prepareBean = bean;
            state.uploadedParts = parseUploadedParts(uploadedParts);
            state.uploadedSize = sumUploadedSize(uploadedParts);
            return state;
        }
    }

    /**
     * Adds up the size of every stored part. Parts of 5,000,000 and 3,000,000 bytes give
     * 8,000,000, and a null string gives 0.
     */
    public static long sumUploadedSize(String partsInfo) {
        Set<Map.Entry<Integer, PartResult>> entries = parseUploadedParts(partsInfo).entrySet();
        long result = 0L;
        for (Map.Entry<Integer, PartResult> entry : entries) {
            result += entry.getValue().size;
        }
        return result;
    }

    /**
     * Marks the task as verifying, then chains two requests: complete for uploadNo and, only after
     * it succeeds, submit with uploadRequest. The promise resolves with a new empty
     * UploadCompleteBean once submit succeeds, and an error from either request rejects it.
     */
    final Promise<UploadCompleteBean> completeUpload(final String uploadNo, UploadItem uploadItem, String operateType, @Nullable final String formToken, @Nullable final String fileName, @Nullable final String uploadRequest, final INSTaskDelegate<UploadState> delegate, final long userId) {
        // The delegate's state is cloned and replaced rather than changed in place; every state
        // update in this file follows this pattern.
        UploadState state = UploadState.fromDelegate(delegate).clone();
        state.setVerifying(true);
        delegate.setState(state);
        return Promise.make(new Promise.DirectFunction<UploadCompleteBean>() {
            @Override
            public void run(final Promise.Locker<UploadCompleteBean> locker) {
                String verifyBody = null;
                try {
                    JSONObject body = new JSONObject();
                    body.put("uploadNo", uploadNo);
                    verifyBody = body.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    locker.reject(e);
                }
                // The submit request is built and sent from inside the complete request's response
                // listener, which fixes the order as complete, then submit.
                MagicApiRequest.builder(JsonElement.class)
                        .url(String.format(ApiConfig.STOCK_FORM_COMPLETE, formToken, userId))
                        .setJson(verifyBody)
                        .setSilent(false)
                        .setResponseListener(response -> MagicApiRequest.builder(JsonElement.class)
                                .url(String.format(ApiConfig.STOCK_FORM_SUBMIT, formToken, "true", userId))
                                .setJson(uploadRequest)
                                .setSilent(false)
                                .setResponseListener(submitResponse -> locker.resolve(new UploadCompleteBean()))
                                .setErrorListener(locker::reject)
                                .send())
                        .setErrorListener(locker::reject)
                        .send();
            }
        });
    }

    /**
     * Sends one part asynchronously and settles locker from OkHttp's callback. The returned Call
     * is kept by the caller so that cancelling the task can cancel the request. A non-empty header
     * map becomes the request's whole header set.
     */
    private Call enqueueRequest(final UploadPrepareBean prepareBean, String uploadUrl, String requestMethod, Map<String, String> header, RequestBody requestBody, int partNumber, long offset, long size, final Promise.Locker<PartResult> locker) {
        Request.Builder builder = new Request.Builder().url(uploadUrl).method(requestMethod, requestBody);
        if (header != null && !header.isEmpty()) {
            builder.headers(Headers.of(header));
        }
        Request request = builder.build();
        Call newCall = httpClient.newCall(request);
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                e.printStackTrace();
                // Failures are classified by connectivity at that moment: no connection gives
                // WaitNetworkError, a mobile connection while metered transfers are not allowed
                // gives WaitWiFiError, and anything else gives LocalError.
                if (NSDownloadConnectionUtils.isConnected()) {//有网络
                    if (NSDownloadConnectionUtils.isMobileNetwork() && !MeteredDownloadPolicy.isMeteredAllowed()) {
                        //wifi
                        locker.reject(new UploadError.WaitWiFiError());
                    } else {
                        locker.reject(new UploadError.LocalError());
                    }
                } else {
                    locker.reject(new UploadError.WaitNetworkError());
                }
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                // Any status outside 200–299 closes the response first, which releases its
                // connection, and then rejects with ServerError.
                if (!response.isSuccessful()) {
                    response.close();
                    locker.reject(new UploadError.ServerError());
                    return;
                }
                // The prepare data lists which response headers to record and whether to record
                // the body. When that description is absent, the part is rejected as a LocalError.
                UploadPrepareBean.CompleteNeededBean completeNeeded = prepareBean.getComplete();
                if (completeNeeded == null) {
                    response.close();
                    locker.reject(new UploadError.LocalError());
                    return;
                }
                List<String> headers = completeNeeded.getHeaders();
                boolean body = completeNeeded.isBody();
                // PartResult pairs the slice's position in the file with what the server sent
                // back. In the sliced path it is what gets merged into the stored finished-parts
                // JSON.
                PartResult result = new PartResult();
                result.number = partNumber;
                result.offset = offset;
                result.size = size;
                result.headers = new JSONObject();
                if (headers != null && !headers.isEmpty()) {
                    for (String name : headers) {
                        // header(name) gives the last value or null; when it is null, the value
                        // list from headers(name) is stored instead.
                        Object value = response.header(name) == null ? response.headers(name) : response.header(name);
                        try {
                            if (value != null) {
                                result.headers.put(name, value);
                            } else {
                                result.headers.put(name, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // The body is read only when requested. A read failure rejects with
                    // LocalError, and the finally block still closes the response before the
                    // return takes effect.
                    if (body) {
                        result.body = response.body() == null ? null : response.body().string();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    locker.reject(new UploadError.LocalError());
                    return;
                } finally {
                    // Runs on every path, so the response is closed and a missing body is stored
                    // as the empty string rather than null.
                    response.close();
                    if (result.body == null) {
                        result.body = "";
                    }
                }
                locker.resolve(result);
            }
        });
        return newCall;
    }

    /**
     * Uploads the slice given by offset and size as the raw request body. Each progress callback
     * replaces the delegate state with progress set to the bytes written so far and, when a
     * throttle is given, a speed computed from that count.
     */
    final Promise<PartResult> uploadFilePart(final UploadPrepareBean prepareBean, final int partNumber, final long offset, final long size, final String filePath, final String uploadUrl, final String method, final Map<String, String> header, final ProgressThrottle throttle, final INSTaskDelegate<UploadState> delegate) {
        return Promise.make(new Promise.DirectFunction<PartResult>() {
            @Override
            public void run(final Promise.Locker<PartResult> locker) {
                ProgressRequestBody uploadFileBody = ProgressRequestBody.create(new File(filePath), null, offset, size);
                uploadFileBody.setListener(new UploadRequestProgressListener() {
                    @Override
                    public void onProgress(long written, long total) {
                        UploadState state = UploadState.fromDelegate(delegate).clone();
                        state.setProgress(written);
                        if (throttle != null) {
                            state.setSpeed(throttle.computeSpeed(written));
                        }
                        delegate.setState(state);
                    }
                });
                final Call call = enqueueRequest(prepareBean, uploadUrl, method, header, uploadFileBody, partNumber, offset, size, locker);
                // Cancelling the task cancels the call, which OkHttp reports through onFailure. It
                // also detaches the listener so that no progress is written after cancellation.
                delegate.getToken().getCancelEvent().on(new Listener<Object>() {
                    @Override
                    public void run(Object v) {
                        call.cancel();
                        uploadFileBody.setListener(null);
                    }
                });
            }
        });
    }

    /**
     * Same flow as uploadFilePart, except that the slice goes in a multipart form as the field
     * fileKey, alongside the text fields from body.
     */
    final Promise<PartResult> uploadFormPart(final UploadPrepareBean prepareBean, final int partNumber, final long offset, final long size, final String filePath, final String uploadUrl, final String fileKey, final String method, final Map<String, String> header, final Map<String, String> body, final ProgressThrottle throttle, final INSTaskDelegate<UploadState> delegate) {
        return Promise.make(new Promise.DirectFunction<PartResult>() {
            @Override
            public void run(final Promise.Locker<PartResult> locker) {
                final MultipartUpload multipartBody = new MultipartUpload();
                multipartBody.addFormFields(body);
                multipartBody.setFile(null, fileKey, filePath, new File(filePath), offset, size);
                multipartBody.buildBody();
                multipartBody.setProgressListener(new UploadRequestProgressListener() {
                    @Override
                    public void onProgress(long written, long total) {
                        UploadState state = UploadState.fromDelegate(delegate).clone();
                        state.setProgress(written);
                        if (throttle != null) {
                            state.setSpeed(throttle.computeSpeed(written));
                        }
                        delegate.setState(state);
                    }
                });
                final Call call = enqueueRequest(prepareBean, uploadUrl, method, header, multipartBody, partNumber, offset, size, locker);
                delegate.getToken().getCancelEvent().on(new Listener<Object>() {
                    @Override
                    public void run(Object v) {
                        call.cancel();
                        multipartBody.setProgressListener(null);
                    }
                });
            }
        });
    }

    /**
     * Loads the finished-parts map, sorts the parts by number and emits one object per part
     * holding only its recorded headers and body. If a put throws, the loop stops and the array
     * built so far is returned.
     */
    private static JSONArray buildPartsJson(String loadedParts) {
        Map<Integer, PartResult> partsMap = parseUploadedParts(loadedParts);
        List<PartResult> partResults = new ArrayList<>();
        for (Map.Entry<Integer, PartResult> entry : partsMap.entrySet()) {
            partResults.add(entry.getValue());
        }
        Collections.sort(partResults, new Comparator<PartResult>() {
            @Override
            public int compare(PartResult r0, PartResult r1) {
                // Sorts in ascending part number, so parts stored as 3, 1, 2 come out as 1, 2, 3.
                return r0.number - r1.number;
            }
        });
        JSONArray array = new JSONArray();
        try {
            for (PartResult result : partResults) {
                JSONObject o = new JSONObject();
                o.put("headers", result.headers);
                o.put("body", result.body);
                array.put(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Resolves mpLocker with the ResumeState the upload starts from. After a failed run the
     * prepare data always comes from the server through PrepareResolver. Otherwise the cached
     * prepare data and finished-parts JSON are read, and PrepareFetchResolver chooses between
     * resuming and a fresh server prepare.
     */
    public static void runUploadFlow(final StockUploader uploader, final AtomicReference<Boolean> failFlag, final Promise.DirectFunction<UploadPrepareBean> serverPrepare111, final Promise.DirectFunction<UploadPrepareBean> localPrepare, final Promise.DirectFunction<String> uploadedParts, Promise.Locker<ResumeState> mpLocker) {
        Logger2.debug("upload_ns", "开始准备上传数据");
        if (failFlag.get()) {//说明上次发生错误了，需要重新取
            Logger2.debug("upload_ns", "任务发生错误了");
            Promise.make(serverPrepare111)
                    .clone(Looper.getMainLooper())
                    .then(new PrepareResolver(uploader, mpLocker));
        } else {//可能续传
            Logger2.debug("upload_ns", "任务正常执行");
            // Promise.all hands PrepareFetchResolver an array in argument order, local prepare
            // first and finished parts second, and its casts depend on that order.
            Promise.all(Promise.make(localPrepare).clone(Looper.getMainLooper()), Promise.make(uploadedParts).clone(Looper.getMainLooper())).then(new PrepareFetchResolver(uploader, serverPrepare111, mpLocker));
        }
    }

    /**
     * Creates a task whose promise settles with the completion bean. Running it validates the
     * user, file and network, and updates the item's status for a retry or a normal start. It then
     * builds the three prepare sources and passes the ResumeState from StockUploadStep to
     * UploadStartResolver, which settles mpLocker.
     */
    public Task<UploadCompleteBean, UploadState> createUploadTask(final String uploadId, final String operateType, @Nullable final String formToken, @Nullable final String formRequest, final String filePath, final String fileName, final String fileMimeType, final long fileSize, final UploadItem uploadItem) {

        return NSTasks.createTask(new DFunction<INSTaskDelegate<UploadState>, Promise<UploadCompleteBean>>() {
            @Override
            public Promise<UploadCompleteBean> apply(final INSTaskDelegate<UploadState> delegate) {
                return Promise.make(new Promise.DirectFunction<UploadCompleteBean>() {
                    @Override
                    public void run(final Promise.Locker<UploadCompleteBean> mpLocker) {
                        // Each check rejects and returns at once, in this order: no signed-in user
                        // (LocalError), missing file (FileError), no connection
                        // (WaitNetworkError), and a mobile connection with metered transfers
                        // disallowed (WaitWiFiError).
                        User user = MagicSession.getInstance().getUser();
                        if (user == null) {
                            mpLocker.reject(new UploadError.LocalError());
                            return;
                        }
                        final long userId = user.getId();
                        //先检查文件是否存在
                        File file = new File(filePath);
                        if (!file.exists()) {
                            mpLocker.reject(new UploadError.FileError());
                            return;
                        }
                        if (!NSDownloadConnectionUtils.isConnected()) {
                            //无网络
                            mpLocker.reject(new UploadError.WaitNetworkError());
                            return;
                        }
                        if (NSDownloadConnectionUtils.isMobileNetwork() && !MeteredDownloadPolicy.isMeteredAllowed()) {
                            mpLocker.reject(new UploadError.WaitWiFiError());
                            return;
                        }

                        // Both flags are AtomicReferences so the anonymous classes here can
                        // capture them as final variables while their values still change.
                        final AtomicReference<Boolean> failFlag = new AtomicReference<>(false);
                        final AtomicReference<Boolean> verifyFlag = new AtomicReference<>(false);

                        // A retryable failure restarts the upload. The item and task state are
                        // reset, the stored progress for this upload and user is cleared on the IO
                        // thread, and failFlag is set for StockUploadStep. Error code 2 also sets
                        // verifyFlag.
                        if (StockUploadUtils.isRetryableFailure(uploadItem, uploadItem.getTaskStatus())) {

                            failFlag.set(true);
                            uploadItem.resetTaskState();
                            delegate.setState(null);

                            AppTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    AppDBImp.getInstance().uploadDao().resetUploadProgress(uploadId, userId);
                                }
                            });

                            if (uploadItem.getErrorCode() == 2) {
                                verifyFlag.set(true);
                            }
                        } else {
                            // A normal start sets status 3, error code -1 and an empty message,
                            // then writes that error info to the database on the IO thread; the
                            // runnable reads the values back from the item.
                            uploadItem.setTaskStatus(3);
                            uploadItem.setErrorCode(-1);
                            uploadItem.setErrorMessage("");

                            AppTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    AppDBImp.getInstance().uploadDao().updateErrorInfo(uploadItem.getUploadId(), userId, uploadItem.getErrorCode(), uploadItem.getErrorMessage());
                                }
                            });
                            failFlag.set(false);
                        }

                        // Reads the cached prepare JSON for this upload and user on the IO thread
                        // and resolves with the parsed bean. It resolves with null when nothing is
                        // cached, and PrepareFetchResolver answers that with a server prepare.
                        Promise.DirectFunction<UploadPrepareBean> localPrepare = new Promise.DirectFunction<UploadPrepareBean>() {
                            @Override
                            public void run(final Promise.Locker<UploadPrepareBean> locker) {
                                AppTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        String prepareJson = AppDBImp.getInstance().uploadDao().getPreparedResult(uploadId, userId);
                                        UploadPrepareBean bean = prepareJson != null ? new Gson().fromJson(prepareJson, UploadPrepareBean.class) : null;
                                        locker.resolve(bean);
                                    }
                                });
                            }
                        };

                        // Resolves on the IO thread with the stored finished-parts JSON; a null
                        // value later parses to an empty map.
                        final Promise.DirectFunction<String> uploadedParts = new Promise.DirectFunction<String>() {
                            @Override
                            public void run(final Promise.Locker<String> locker) {
                                AppTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        locker.resolve(AppDBImp.getInstance().uploadDao().getLoadedParts(uploadId, userId));
                                    }
                                });
                            }
                        };


                        // Posts the file name, MIME type, size and a fixed item type to the
                        // prepare endpoint for formToken and this user.
                        final Promise.DirectFunction<UploadPrepareBean> serverPrepare111 = new Promise.DirectFunction<UploadPrepareBean>() {
                            @Override
                            public void run(final Promise.Locker<UploadPrepareBean> locker) {
                                String uploadPrepareBody = null;
                                try {
                                    JSONObject body = new JSONObject();
                                    body.put("fileName", new File(filePath).getName());
                                    body.put("fileMimeType", fileMimeType);
                                    body.put("fileSize", fileSize);
                                    body.put("itemType", "footage_source");
                                    uploadPrepareBody = body.toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                MagicApiRequest.builder(UploadPrepareBean.class)
                                        .url(String.format(ApiConfig.STOCK_UPLOAD_PREPARE, formToken, userId))
                                        .setJson(uploadPrepareBody == null ? "" : uploadPrepareBody)
                                        .setSilent(false)
                                        .setResponseListener(response -> {
                                            final UploadPrepareBean bean = (UploadPrepareBean) response.data;
                                            // The locker is resolved before the bean is cached as
                                            // JSON on the IO thread, so the upload does not wait
                                            // for the database write. The cached copy is what
                                            // localPrepare returns on the next run.
                                            locker.resolve(bean);
                                            //缓存 prepare 接口的数据
                                            AppTaskExecutor.getIOThreadExecutor().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AppDBImp.getInstance().uploadDao().updatePreparedResult(uploadId, userId, new Gson().toJson(bean, UploadPrepareBean.class));
                                                }
                                            });
                                        })
                                        .setErrorListener(exception -> {
                                            exception.printStackTrace();
                                            locker.reject(exception);
                                        })
                                        .send();
                            }
                        };

                        // The resolver receives every value the upload and completion steps need.
                        // The promise made from StockUploadStep, built from failFlag and the three
                        // prepare sources, feeds it the ResumeState.
                        UploadStartResolver uploadStart = new UploadStartResolver(StockUploader.this, mpLocker, formToken, uploadItem, operateType, fileName, formRequest, delegate, userId, filePath, uploadId, fileSize);
                        UploadStartResolver finalUploadStart1 = uploadStart;
                        StockUploadStep uploadStep = new StockUploadStep(StockUploader.this, failFlag, serverPrepare111, localPrepare, uploadedParts);
                        Promise.make(uploadStep).then(finalUploadStart1);
                    }
                });
            }
        }, new UploadState(), completeDispatcher);
    }
}
