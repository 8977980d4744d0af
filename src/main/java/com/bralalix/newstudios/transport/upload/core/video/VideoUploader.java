/*
 * Runs every video upload through one shared instance. startUpload builds a task on
 * uploadDispatcher that checks the user, the file and the network, and resets or marks the item's
 * saved state. It then gets PrepareData through one of three paths: refresh the form token
 * together with a server prepare, request a fresh prepare after a failure, or resume from the
 * prepare bean and loaded parts saved in the database. UploadTaskResolver sends the parts through
 * uploadFilePart or uploadFormPart, which share enqueuePartRequest and one OkHttp client, and
 * finishes with completeUpload. The static helpers keep loaded parts as JSON keyed by part number.
 */
package com.bralalix.newstudios.transport.upload.core.video;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.ArticleAuditCheckListResult;
import com.ns.module.common.bean.BaseResult;
import com.ns.module.common.bean.PartResult;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.bean.UploadPrepareBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.upload.core.video.MultipartUpload;
import com.ns.module.common.upload.core.video.ProgressRequestBody;
import com.ns.module.common.upload.core.video.ProgressThrottle;
import com.ns.module.common.upload.core.video.UploadError;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.zalnenex.libs.task.INSTaskDelegate;
import com.zalnenex.libs.task.INSUserDispatcher;
import com.zalnenex.libs.task.NSTasks;
import com.zalnenex.libs.task.Task;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.transport.upload.dispatch.UploadControlImpl;
import com.bralalix.newstudios.transport.upload.provider.UploadItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

/**
 * 用于处理视频上传的逻辑
 */
public class VideoUploader {

    /**
     * Input to UploadTaskResolver, built only through the two factories. of leaves uploadedParts
     * null and uploadedSize 0, so every part is uploaded. ofResumed fills both from the saved
     * loaded-parts JSON.
     */
    static class PrepareData {
        UploadPrepareBean   prepareBean;
        Map<Integer, PartResult> uploadedParts;
        long                uploadedSize;

        private PrepareData() {}

        static PrepareData of(UploadPrepareBean prepareBean) {
            PrepareData data = new PrepareData();
            data.prepareBean = prepareBean;
            return data;
        }

        static PrepareData ofResumed(UploadPrepareBean prepareBean, String loadedParts) {
            PrepareData data = new PrepareData();
            data.prepareBean = prepareBean;
            data.uploadedParts = parseUploadedParts(loadedParts);
            // Example: saved parts 1 and 2 with sizes 1024 and 512 give an uploadedSize of 1536
            // and a map with keys 1 and 2. A null string gives an empty map and 0.
            data.uploadedSize = sumPartSizes(loadedParts);
            return data;
        }
    }

    /**
     * 处理上传任务
     */
    public final INSUserDispatcher<UploadCompleteBean> uploadDispatcher = NSTasks.createDispatcher(1);

    /**
     * 保证同步的锁
     */
    final Object                syncLock       = new Object();

    /**
     * 超时时间配置
     */
    private static final long   READ_TIMEOUT    = 30;
    /**
     * All three timeouts are in seconds, applied through TimeUnit.SECONDS on the client below,
     * which every part request shares.
     */
    private static final long   WRITE_TIMEOUT   = 30;
    private static final long   CONNECT_TIMEOUT = 30;

    /**
     * 用于上传文件的 OkHttpClient
     */
    private final OkHttpClient  httpClient      = new OkHttpClient()
        .newBuilder()
        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
        .connectionPool(new ConnectionPool(32, 5, TimeUnit.SECONDS))
        .build();

    /**
     * The returned task resolves with the complete bean, or rejects with an UploadError or a
     * request error. formToken is sent with the prepare request and, unless it is refreshed, with
     * the complete request. formRequest is used only when the token has to be refreshed.
     */
    public Task<UploadCompleteBean, UploadState> startUpload(
            final String uploadId,
            final String operateType,
            final @Nullable String formToken,
            final @Nullable String formRequest,
            final String filePath,
            final String fileName,
            final String fileMimeType,
            final long fileSize,
            final boolean isPrivate,
            final UploadItem uploadItem ) {
        // Receives the new token from FormTokenRefreshResolver when the token-expired path runs;
        // UploadTaskResolver reads it when it calls complete. The original formToken argument is
        // left unchanged.
        AtomicReference<String> formTokenAtomic = new AtomicReference<>(formToken);
        return NSTasks.createTask(
            delegate -> Promise.make(locker -> {
                // A missing session user rejects with LocalError before anything is written. The
                // user id is part of every database key used below.
                User user = MagicSession.getInstance().getUser();
                if (user == null) {
                    locker.reject(new UploadError.LocalError());
                    return;
                }

                long userId = user.getId();

                File file = new File(filePath);
                if (!file.exists()) { // 判断文件是否已经存在
                    locker.reject(new UploadError.FileError());
                    return;
                }

                if (NSDownloadConnectionUtils.isNetworkAvailable()) { // 判断是否有网络

                    // On a mobile network the upload waits for Wi-Fi unless metered use is
                    // allowed. Part failures and joined state changes apply the same rule again
                    // later.
                    if (NSDownloadConnectionUtils.isMobileNetwork() && !MeteredDownloadPolicy.isMeteredAllowed()) {
                        locker.reject(new UploadError.WaitWiFiError());
                        return;
                    }

                    // These two flags carry the decision from this synchronous check into the
                    // prepare step below. Token expiry takes precedence over a plain task error.
                    AtomicReference<Boolean> _taskError = new AtomicReference<>(false);
                    AtomicReference<Boolean> _tokenExpire = new AtomicReference<>(false);

                    // 首先需要判断发生了上传错误
                    if (UploadControlImpl.isFailedWithStatus(
                            uploadItem, uploadItem.getTaskStatus())) { // 判断是不是发生错误了，如果有错误，就重新获取 prepare 接口，看看是否有上传
                        _taskError.set(true);

                        // Error code 2 on a failed item sets _tokenExpire; it is read before the
                        // reset below clears it. The prepare step then also fetches a new form
                        // token alongside new prepare data.
                        if (uploadItem.getErrorCode() == 2) {
                            _tokenExpire.set(true);
                        } else {
                            _tokenExpire.set(false);
                        }

                        // 重置上传的状态
                        uploadItem.resetTaskState();
                        delegate.setState(null); // 需要将原来内存中的 state 也需要清除

                        // The saved progress is also cleared in the database on the IO thread, so
                        // this retry starts over with a fresh prepare and no resumed parts.
                        AppTaskExecutor.getIOThreadExecutor().execute(()->{
                            AppDBImp.getInstance()
                                    .uploadDao()
                                    .resetUploadProgress(
                                            uploadId,
                                            userId);
                        });
                    } else { // 将任务标记为上传中并清除错误信息
                        uploadItem.setTaskStatus(3);
                        uploadItem.setErrorCode(-1);
                        uploadItem.setErrorMessage("");
                        // 同步更新数据库中的状态
                        AppTaskExecutor.getIOThreadExecutor().execute(()->{
                            // The lambda reads the item's values when it runs, which are the -1
                            // code and the empty message just set.
                            AppDBImp.getInstance()
                                    .uploadDao()
                                    .updateErrorInfo(
                                          uploadItem.getUploadId(),
                                          userId,
                                          uploadItem.getErrorCode(),
                                          uploadItem.getErrorMessage());
                        });
                        _taskError.set(false);
                    }

                    // Reads the saved prepare JSON for this upload and user on the IO thread. It
                    // resolves with the parsed bean, or with null when none was saved.
                    Promise.DirectFunction<UploadPrepareBean> prepareUploadFetchAction = locker1 -> {
                        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                            String json = AppDBImp.getInstance()
                                    .uploadDao()
                                    .getPreparedResult(
                                            uploadId,
                                            userId);
                            var bean = json == null ? null : new Gson().fromJson(json, UploadPrepareBean.class);
                            locker1.resolve(bean);
                        });
                    };

                    // Resolves with the saved loaded-parts JSON, which may be null.
                    // PrepareFetchResolver passes it on to PrepareData.ofResumed.
                    Promise.DirectFunction<String> loadedPartsFetchActions = locker1 -> {
                        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                            String json = AppDBImp.getInstance()
                                    .uploadDao()
                                    .getLoadedParts(
                                          uploadId,
                                          userId);
                            locker1.resolve(json);
                        });
                    };

                    // Asks the server for a new prepare, sending the file's name on disk, the mime
                    // type, the size, the operate type and the formToken argument.
                    Promise.DirectFunction<UploadPrepareBean> getUploadPrepareAction = locker1 -> {
                        MagicApiRequest.builder(UploadPrepareBean.class)
                                .url(ApiConfig.UPLOAD_PREPARE)
                                .addParam("fileName", new File(filePath).getName())
                                .addParam("fileMimeType", fileMimeType)
                                .addParam("fileSize", fileSize + "")
                                .addParam("operateType", operateType)
                                .addParam("formToken", formToken)
                                .setSilent(false)
                                .setResponseListener(response -> {
                                    var bean = response.data;
                                    // 把服务器返回的 prepare 数据保存到本地
                                    locker1.resolve(bean);
                                    // The locker is resolved first and the response is saved
                                    // afterwards on the IO thread, so a later normal run can
                                    // resume from it.
                                    AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                                        AppDBImp.getInstance()
                                                .uploadDao()
                                                .updatePreparedResult(
                                                        uploadId,
                                                        userId,
                                                        new Gson().toJson(response.data, UploadPrepareBean.class));
                                    });
                                })
                                .setErrorListener(error -> {
                                    error.printStackTrace();
                                    locker1.reject(error);
                                })
                                .promise();
                    };

                    // Resolves with a new form token. Items with a non-zero article id are checked
                    // with checkArticleParams and others with checkForm, both using formRequest.
                    Promise.DirectFunction<String> formCheckAction = locker1 -> {
                        FormTokenResolver resolver = new FormTokenResolver(
                                VideoUploader.this, locker1);
                        if (uploadItem.getArticleId() != 0) {
                            ArticleFormApi.checkArticleParams(uploadItem.getArticleId(), formRequest).then(
                                    resolver
                            );
                        } else {
                            ArticleFormApi.checkForm(formRequest)
                                    .then(resolver);
                        }
                    };

                    // Runs exactly one of three prepare paths, each ending in a resolver that
                    // resolves prepareLocker with PrepareData. That result feeds
                    // UploadTaskResolver, which settles the outer task's locker.
                    Promise.make((Promise.DirectFunction<PrepareData>) prepareLocker -> {
                        Logger2.log("upload_ns", "开始准备上传数据");
                        // 现在开始准备数据
                        // 1. 优先判断是否是 form token 过期了
                        // 2. 再判断是否 prepare 接口不存在

                        if (_tokenExpire.get()) { // 如果 form token 过期了
                            Logger2.log("upload_ns", "form token 过期了，重新生成 form token");
                            // The form check and the prepare run together. Their order here fixes
                            // the array indices that FormTokenRefreshResolver reads.
                            Promise.all(
                                Promise.make(formCheckAction).clone(
                                        Looper.getMainLooper()),
                                Promise.make(getUploadPrepareAction).clone(
                                        Looper.getMainLooper())
                            ).then(
                                new FormTokenRefreshResolver(this, formTokenAtomic, prepareLocker)
                            );
                        } else if (_taskError.get()) { // 如果任务发生了错误
                            // After a failure the saved prepare and progress are not reused. A new
                            // prepare is requested and no parts are resumed.
                            Logger2.log("upload_ns", "任务发生错误了");
                            // 重新请求一次 prepare
                            Promise.make(getUploadPrepareAction).clone(
                                    Looper.getMainLooper()
                            ).then(
                                    new PrepareResultResolver(VideoUploader.this, prepareLocker)
                            );
                        } else { // 其他情况的处理
                            Logger2.log("upload_ns", "任务正常执行");
                            // Both database reads run together, in the order PrepareFetchResolver
                            // expects: the saved prepare bean first, the loaded parts second.
                            Promise.all(
                                    Promise.make(prepareUploadFetchAction).clone(
                                            Looper.getMainLooper()
                                    ),
                                    Promise.make(loadedPartsFetchActions).clone(
                                            Looper.getMainLooper()
                                    )
                            ).then(
                                    new PrepareFetchResolver(VideoUploader.this,
                                            getUploadPrepareAction, prepareLocker)
                            );
                        }
                    }).then(
                        new UploadTaskResolver(VideoUploader.this,
                            locker,
                            isPrivate,
                            operateType,
                            uploadItem,
                            fileSize,
                            formTokenAtomic,
                            fileName,
                            delegate,
                            filePath,
                            uploadId,
                            userId)
                    );
                } else {
                    locker.reject(new UploadError.WaitNetworkError());
                }
            }),
            new UploadState(),
            uploadDispatcher
        );
    }

    public static void warmUp() {
    }

    /**
     * Marks the state as verifying before the request. It then sends the upload number and the
     * complete array, built from the item's saved loaded parts sorted by part number. A server
     * status of 1025 read from the error response becomes UploadError.TokenError. Any other error,
     * including a failure to parse that response, is rejected unchanged.
     */
    final Promise<UploadCompleteBean> completeUpload(
            String uploadNo,
            UploadItem uploadItem,
            String operateType,
            @Nullable String formToken,
            @Nullable String fileName,
            INSTaskDelegate<UploadState> delegate ) {
        UploadState state = UploadState.fromDelegate(delegate).clone();
        state.setVerifying(true);
        delegate.setState(state);

        return Promise.make(
            locker -> MagicApiRequest.builder(UploadCompleteBean.class)
                .url(ApiConfig.UPLOAD_COMPLETE)
                .addJsonField("uploadNo", uploadNo)
                .addJsonField("complete", buildPartsJsonArray(uploadItem.getLoadedParts())) // 所有上传的 part 的结果数据
                .addJsonField("isSubmit", true)
                .addJsonField("operateType", operateType)
                .addJsonField("formToken", formToken)
                .addJsonField("fileName", fileName)
                .setSilent(false)
                .setResponseListener(response -> locker.resolve(response.data))
                .setErrorListener(error -> {
                    if (error instanceof MagicException) {
                        try {
                            var data = ((MagicException) error).getNetworkResponse();
                            String dataJson = MagicApiResponse.parseContent(data);
                            BaseResult baseResult = new Gson().fromJson(dataJson, BaseResult.class);
                            if (1025 == baseResult.getStatus()) {
                                locker.reject(new UploadError.TokenError());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    locker.reject(error);
                })
                .promise()
        );
    }

    /**
     * Sends one part's byte range as the raw request body and resolves with the PartResult built
     * by enqueuePartRequest. Progress is written into the given delegate, with speed only when
     * speedMonitor is not null.
     */
    final Promise<PartResult> uploadFilePart(
            UploadPrepareBean prepareBean,
            final int partNumber,
            final long offset,
            final long requestSize,
            final String filePath,
            final String uploadUrl,
            final String requestMethod,
            final Map<String, String> headers,
            final ProgressThrottle speedMonitor,
            final INSTaskDelegate<UploadState> delegate ) {
        var uploader = this;
        return Promise.make(locker -> {
            ProgressRequestBody requestBody = ProgressRequestBody.create(
                    new File(filePath),
                    null,
                    offset,
                    requestSize
            );

            requestBody.setProgressListener((current, total) -> {
                // The state is cloned before progress and speed change, so the delegate receives a
                // new object rather than a changed shared one.
                UploadState state = UploadState.fromDelegate(delegate).clone();
                state.setProgress(current);
                if (speedMonitor != null) // 设定上传速度
                    state.setSpeed(speedMonitor.computeSpeed(current));
                delegate.setState(state);
            });

            Call call = uploader.enqueuePartRequest(
                    prepareBean,
                    uploadUrl,
                    requestMethod,
                    headers,
                    requestBody,
                    partNumber,
                    offset,
                    requestSize,
                    locker
            );

            // Registered after enqueueing so the returned Call can be cancelled. The progress
            // listener is cleared at the same time, so cancelling stops further state writes from
            // this body.
            delegate.getToken()
                    .getCancelEvent()
                    .on(aVoid->{
                        call.cancel();
                        requestBody.setProgressListener(null);
                    });
        });
    }

    /**
     * Same flow as uploadFilePart, but the body is a multipart form: body supplies the form fields
     * and the file range goes under the fileKey field name.
     */
    final Promise<PartResult> uploadFormPart(
            UploadPrepareBean prepareBean,
            final int partNumber,
            final long offset,
            final long requestSize,
            final String filePath,
            final String uploadUrl,
            final String fileKey,
            final String requestMethod,
            final Map<String, String> headers,
            final Map<String, String> body,
            final ProgressThrottle speedMonitor,
            final INSTaskDelegate<UploadState> delegate) {
        var uploader = this;

        return Promise.make(locker -> {
            MultipartUpload multipartUpload = new MultipartUpload();
            multipartUpload.addFormFields(body);
            multipartUpload.setFile(null, fileKey, filePath, new File(filePath), offset, requestSize);
            // buildBody runs after the fields and the file are set, and before the body gets its
            // listener and is handed to the request.
            multipartUpload.buildBody();
            multipartUpload.setProgressListener(
                    (current, total) -> {
                        UploadState state = UploadState.fromDelegate(delegate).clone();
                        state.setProgress(current);
                        if (speedMonitor != null) // 设定上传速度
                            state.setSpeed(speedMonitor.computeSpeed(current));
                        delegate.setState(state);
                    });

            Call call = uploader.enqueuePartRequest(
                    prepareBean,
                    uploadUrl,
                    requestMethod,
                    headers,
                    multipartUpload,
                    partNumber,
                    offset,
                    requestSize,
                    locker
            );

            delegate.getToken()
                    .getCancelEvent()
                    .on(aVoid->{
                        call.cancel();
                        multipartUpload.setProgressListener(null);
                    });
        });
    }

    /**
     * Private, so the holder below is the only source of the instance.
     */
    private VideoUploader() {

    }

    public static VideoUploader getInstance() {
        return VideoUploader.SingletonHolder.instance;
    }

    /**
     * Through JVM class initialization, the holder is initialized on the first getInstance call,
     * which creates the single instance lazily and exactly once.
     */
    private static class SingletonHolder {
        private static final VideoUploader instance = new VideoUploader();
    }

    /**
     * 根据 loaded parts 数据获得已保存的分片数据并求和
     *
     * @param loadedParts loaded parts 数据，json 格式：
     * <pre>
     *     {
     *         1 : { // part number
     *           number : 1 // 当前分片的编号
     *           offset : 0 // 当前分片在本地对应的文件起始读取位置
     *           size   : 1024 // 当前分片的读取大小
     *           headers: {
     *           }
     *           body : ""
     *         }
     *         2 : {
     *
     *         }
     *     }
     * </pre>
     *
     * @return 所有分片的 size 总和
     */
    public static long sumPartSizes(String loadedParts) {
        long totalSize = 0;

        // A null string parses to an empty map, so the sum is 0.
        Map<Integer, PartResult> uploadedParts = parseUploadedParts(loadedParts);
        for (Map.Entry<Integer, PartResult> entry : uploadedParts.entrySet()) {
            totalSize += entry.getValue().size;
        }

        return totalSize;
    }

    /**
     * 将当前已经上传成功的 part 写到 loadedParts 中，并返回最新的内容
     *
     * @param loadedParts 上一次已经保存过的 loaded parts 数据，json 格式：
     * <pre>
     *     {
     *          1 : {
     *          }
     *     }
     * </pre>
     * @param uploadedPart 当前新上传成功的 part 数据
     *
     * @return 最新的上传记录
     */
    static String addUploadedPart(String loadedParts, PartResult uploadedPart) {
        // A part with the same number replaces the earlier entry. For example, saved parts 1 and 2
        // plus a new part 2 still give two entries.
        Map<Integer, PartResult> uploadedParts = parseUploadedParts(loadedParts);
        uploadedParts.put(uploadedPart.number, uploadedPart);

        return new Gson().toJson(uploadedParts);
    }

    @NonNull
    private static Map<Integer, PartResult> parseUploadedParts(String loadedParts) {
        // Starts from an empty map, so a null string never yields null. Non-null JSON is parsed by
        // Gson with its keys read as Integer part numbers.
        Map<Integer, PartResult> uploadedParts = new HashMap<>();
        if (loadedParts != null) {
            uploadedParts = new Gson()
                .fromJson(
                    loadedParts,
                    new TypeToken<Map<Integer, PartResult>>() {}.getType()
                );

        }
        return uploadedParts;
    }

    /**
     * Enqueues the request asynchronously on the shared client and returns the Call at once, so it
     * can be cancelled. The locker is settled from OkHttp's callback with a PartResult or an
     * UploadError.
     */
    private Call enqueuePartRequest(
            UploadPrepareBean prepareBean,
            String uploadUrl,
            String requestMethod,
            Map<String, String> headers,
            RequestBody requestBody,
            final int partNumber,
            final long offset,
            final long requestSize,
            final Promise.Locker<PartResult> locker
    ) {
        Request.Builder request = new Request.Builder().url(uploadUrl).method(requestMethod, requestBody);
        // Headers are set only when present. A null or empty map leaves the builder's defaults.
        if (headers != null && !headers.isEmpty()) {
            request.headers(Headers.of(headers));
        }
        Request uploadRequest = request.build();
        Call call = httpClient.newCall(uploadRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                e.printStackTrace();
                // Transport failures are sorted by the current network. No network gives
                // WaitNetworkError, a mobile network without metered permission gives
                // WaitWiFiError, and anything else gives LocalError.
                if (NSDownloadConnectionUtils.isNetworkAvailable()) { // 判断是否有网络

                    if (NSDownloadConnectionUtils.isMobileNetwork() && !MeteredDownloadPolicy.isMeteredAllowed()) {
                        locker.reject(new UploadError.WaitWiFiError());
                        return;
                    }
                    locker.reject(new UploadError.LocalError());
                    return;
                }
                locker.reject(new UploadError.WaitNetworkError());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                // Any status outside 2xx fails the part with ServerError, closing the response
                // first.
                if (!response.isSuccessful()) {
                    response.close();
                    locker.reject(new UploadError.ServerError());
                    return;
                }
                // The prepare bean's complete section lists what the complete request needs from
                // each part. Without it no PartResult is built and the part fails with LocalError.
                UploadPrepareBean.CompleteNeededBean completeData = prepareBean.getComplete();
                if (completeData == null) {
                    response.close();
                    locker.reject(new UploadError.LocalError());
                    return;
                }
                List<String> neededHeaders = completeData.getHeaders();
                boolean isNeededBody = completeData.isBody();
                PartResult uploadedPart = new PartResult();

                // Number, offset and size come from the request, not the response, so sumPartSizes
                // can later total the saved parts.
                uploadedPart.number = partNumber;
                uploadedPart.offset = offset;
                uploadedPart.size = requestSize;
                uploadedPart.headers = new JSONObject();
                if (neededHeaders != null && !neededHeaders.isEmpty()) {
                    for (String neededHeaderKey : neededHeaders) {
                        // header(name) gives the last value of that header. When it is absent, the
                        // list from headers(name) is stored instead.
                        Object neededHeaderValue =
                                response.header(neededHeaderKey) == null ? response.headers(neededHeaderKey)
                                        : response.header(neededHeaderKey);
                        try {
                            if (neededHeaderValue != null) {
                                uploadedPart.headers.put(neededHeaderKey, neededHeaderValue);
                            } else {
                                uploadedPart.headers.put(neededHeaderKey, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The body is read only when the complete call needs it. A null body leaves "", so
                // every part carries a string body; a read failure fails the part.
                try {
                    if (isNeededBody) {
                        uploadedPart.body = response.body() == null ? null : response.body()
                                .string();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    locker.reject(new UploadError.LocalError());
                    return;
                } finally {
                    response.close();
                    if (uploadedPart.body == null) {
                        uploadedPart.body = "";
                    }
                }
                // Resolved only after the body has been read and the response closed.
                locker.resolve(uploadedPart);
            }
        });

        return call;
    }

    /**
     * Builds the complete payload: saved parts sorted by number, each reduced to its headers and
     * body. For example, saved parts 3, 1, 2 give array entries in the order 1, 2, 3. A put
     * failure stops the loop and returns the entries built so far.
     */
    private static JSONArray buildPartsJsonArray(String loadedParts) {
        Map<Integer, PartResult> uploadedParts = parseUploadedParts(loadedParts);
        List<PartResult> _uploadedParts = new ArrayList<>();
        for(var entry : uploadedParts.entrySet()) {
            _uploadedParts.add(entry.getValue());
        }
        // 第一步对分片数据进行重新排序
        Collections.sort(_uploadedParts, (t1, t2) -> t1.number - t2.number);

        JSONArray completeArray = new JSONArray();
        try {
            for(var part : _uploadedParts) {
                JSONObject partInfo = new JSONObject();
                partInfo.put("headers", part.headers);
                partInfo.put("body", part.body);
                completeArray.put(partInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return completeArray;
    }

    /**
     * 静态方法获取文章状态
     *
     * @param ids 文章 id
     * @return Promise 异步对象
     */
    public static Promise<MagicApiResponse<ArticleAuditCheckListResult>> queryArticleAuditStatus(List<Long> ids) {
        // 批量查询最多查询 100 条
        List<Long> queryIds = ids.size() > 100 ? ids.subList(0, 100) : ids;
        // Only the first 100 ids in list order are sent, and subList is a view of the caller's
        // list.
        return MagicApiRequest.builder(ArticleAuditCheckListResult.class)
                .url(ApiConfig.ARTICLE_AUDIT_STATUS)
                .addJsonField("articleIds", new JSONArray(queryIds))
                .setSilent(false)
                .promise();
    }

    /**
     * 剩余空间检查
     *
     * @param videoSize 视频大小
     * @return Promise 异步对象
     */
    public static Promise<MagicApiResponse<JsonElement>> checkPrivateSpace(long videoSize) {
        // Sends the size as fileSize and returns the raw JSON response for the caller to
        // interpret.
        return MagicApiRequest
                .builder(JsonElement.class)
                .url(ApiConfig.CHECK_PRIVATE_SPACE)
                .addJsonField("fileSize", videoSize)
                .promise();
    }
}
