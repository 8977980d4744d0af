package com.bralalix.newstudios.draft.v2.upload.core;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.FormRequestData;
import com.ns.module.common.bean.PartResult;
import com.ns.module.common.bean.DraftData;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.bean.UploadPartBean;
import com.ns.module.common.bean.UploadPrepareBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicApiRequest;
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
import com.bralalix.newstudios.draft.v2.upload.control.DraftUploadControlImpl;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.transport.upload.core.video.UploadState;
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
import me.galterix.utils.async.resolver.DirectResolver;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads the video of a cloud draft (the draft_upload table), the draft box's counterpart of
 * transport's VideoUploader: prepare (DRAFT_UPLOAD_PREPARE), the file parts one after another,
 * then complete (DRAFT_UPLOAD_COMPLETE), which answers the created draft. Prepare data and the
 * parts already sent are kept in the draft_upload row, so a paused upload resumes where it stopped.
 */
public class DraftUploader {

    /**
     * Result of the prepare step. uploadedParts stays empty when the prepare data is new.
     */
    static class PrepareData {
        UploadPrepareBean prepareBean;
        Map<Integer, PartResult> uploadedParts = new HashMap<>();

        static PrepareData of(UploadPrepareBean prepareBean) {
            PrepareData data = new PrepareData();
            data.prepareBean = prepareBean;
            return data;
        }

        static PrepareData ofResumed(UploadPrepareBean prepareBean, String loadedParts) {
            PrepareData data = of(prepareBean);
            data.uploadedParts = parseUploadedParts(loadedParts);
            return data;
        }
    }

    /**
     * One upload at a time; pauseAll locks it, resume and add unlock it.
     */
    public final INSUserDispatcher<UploadCompleteBean> uploadDispatcher = NSTasks.createDispatcher(1);

    private static final long TIMEOUT_SECONDS = 30;

    private final OkHttpClient httpClient = new OkHttpClient()
            .newBuilder()
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectionPool(new ConnectionPool(32, 5, TimeUnit.SECONDS))
            .build();

    private DraftUploader() {
    }

    public static DraftUploader getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final DraftUploader instance = new DraftUploader();
    }

    /**
     * Adds "draft_id" to a form JSON object string. Returns the string unchanged when it is not a
     * JSON object.
     */
    public static String withDraftId(String json, long draftId) {
        try {
            JSONObject object = new JSONObject(json);
            object.put("draft_id", draftId);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }

    /**
     * Runs on uploadDispatcher. Rejects with LocalError with no user, FileError when the file is
     * missing, WaitNetworkError offline and WaitWiFiError on a metered network not allowed.
     */
    public Task<UploadCompleteBean, UploadState> createUploadTask(
            final String uploadId,
            final String operateType,
            final @Nullable String formToken,
            final @Nullable String formRequest,
            final String filePath,
            final String fileName,
            final String fileMimeType,
            final long fileSize,
            final UploadItem uploadItem) {
        return NSTasks.createTask(
            delegate -> Promise.make(locker -> {
                User user = MagicSession.getInstance().getUser();
                if (user == null) {
                    locker.reject(new UploadError.LocalError());
                    return;
                }
                long userId = user.getId();

                if (!new File(filePath).exists()) {
                    locker.reject(new UploadError.FileError());
                    return;
                }
                if (!NSDownloadConnectionUtils.isNetworkAvailable()) {
                    locker.reject(new UploadError.WaitNetworkError());
                    return;
                }
                if (NSDownloadConnectionUtils.isMobileNetwork() && !MeteredDownloadPolicy.isMeteredAllowed()) {
                    locker.reject(new UploadError.WaitWiFiError());
                    return;
                }

                // A failed item starts again from a new prepare; any other is marked uploading.
                AtomicReference<Boolean> taskError = new AtomicReference<>(false);
                if (DraftUploadControlImpl.isFailedWithStatus(uploadItem, uploadItem.getTaskStatus())) {
                    taskError.set(true);
                    uploadItem.resetTaskState();
                    delegate.setState(null);
                    AppTaskExecutor.getIOThreadExecutor().execute(() -> AppDBImp.getInstance()
                            .getDraftUploadDao()
                            .resetUploadProgress(uploadId, userId));
                } else {
                    uploadItem.setTaskStatus(3);
                    uploadItem.setErrorCode(-1);
                    uploadItem.setErrorMessage("");
                    AppTaskExecutor.getIOThreadExecutor().execute(() -> AppDBImp.getInstance()
                            .getDraftUploadDao()
                            .updateErrorInfo(uploadItem.getUploadId(), userId,
                                    uploadItem.getErrorCode(), uploadItem.getErrorMessage()));
                }

                Promise.DirectFunction<UploadPrepareBean> storedPrepareAction = actionLocker ->
                        AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                            String json = AppDBImp.getInstance().getDraftUploadDao().getPreparedResult(uploadId, userId);
                            actionLocker.resolve(json == null ? null : new Gson().fromJson(json, UploadPrepareBean.class));
                        });

                Promise.DirectFunction<String> loadedPartsAction = actionLocker ->
                        AppTaskExecutor.getIOThreadExecutor().execute(() ->
                                actionLocker.resolve(AppDBImp.getInstance().getDraftUploadDao().getLoadedParts(uploadId, userId)));

                Promise.DirectFunction<UploadPrepareBean> serverPrepareAction = actionLocker ->
                        MagicApiRequest.builder(UploadPrepareBean.class)
                                .url(ApiConfig.DRAFT_UPLOAD_PREPARE)
                                .addParam("fileName", new File(filePath).getName())
                                .addParam("fileMimeType", fileMimeType)
                                .addParam("fileSize", fileSize + "")
                                .addParam("operateType", operateType)
                                .addParam("formToken", formToken)
                                .setResponseListener(response -> {
                                    actionLocker.resolve(response.data);
                                    AppTaskExecutor.getIOThreadExecutor().execute(() -> AppDBImp.getInstance()
                                            .getDraftUploadDao()
                                            .updatePreparedResult(uploadId, userId,
                                                    new Gson().toJson(response.data, UploadPrepareBean.class)));
                                })
                                .setErrorListener(error -> {
                                    error.printStackTrace();
                                    actionLocker.reject(error);
                                })
                                .promise();

                Promise.make(new UploadLockRunner(this, taskError, storedPrepareAction, loadedPartsAction, serverPrepareAction))
                        .then(new DirectResolver<Object, Void>() {
                            @Override
                            public Void reject(Exception exception) {
                                locker.reject(exception);
                                return null;
                            }

                            @Override
                            public Void resolve(Object value) {
                                uploadParts((PrepareData) value, uploadItem, operateType, formToken, formRequest,
                                        fileName, filePath, uploadId, userId, delegate, locker);
                                return null;
                            }
                        });
            }),
            new UploadState(),
            uploadDispatcher
        );
    }

    /**
     * The prepare step. taskError holds whether the task failed before: then the prepare data is
     * asked from the server again. Otherwise the stored prepare data and the stored parts are
     * read; with no stored prepare data the server is asked.
     * Resolves a PrepareData.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void prepareUploadData(DraftUploader manager, AtomicReference taskError,
                                  Promise.DirectFunction storedPrepareAction,
                                  Promise.DirectFunction loadedPartsAction,
                                  Promise.DirectFunction serverPrepareAction,
                                  Promise.Locker locker) {
        DirectResolver fromServer = new DirectResolver<UploadPrepareBean, Void>() {
            @Override
            public Void reject(Exception exception) {
                locker.reject(exception);
                return null;
            }

            @Override
            public Void resolve(UploadPrepareBean bean) {
                locker.resolve(PrepareData.of(bean));
                return null;
            }
        };
        if (Boolean.TRUE.equals(taskError.get())) {
            Logger2.log("upload_ns", "draft upload: task failed before, prepare again");
            Promise.make(serverPrepareAction).clone(Looper.getMainLooper()).then(fromServer);
            return;
        }
        Promise.all(
                Promise.make(storedPrepareAction).clone(Looper.getMainLooper()),
                Promise.make(loadedPartsAction).clone(Looper.getMainLooper())
        ).then(new DirectResolver<Object[], Void>() {
            @Override
            public Void reject(Exception exception) {
                locker.reject(exception);
                return null;
            }

            @Override
            public Void resolve(Object[] values) {
                UploadPrepareBean stored = (UploadPrepareBean) values[0];
                if (stored == null) {
                    Promise.make(serverPrepareAction).clone(Looper.getMainLooper()).then(fromServer);
                } else {
                    locker.resolve(PrepareData.ofResumed(stored, (String) values[1]));
                }
                return null;
            }
        });
    }

    /**
     * Sends the parts not yet sent, in order, saving each sent part in the row; then completes.
     */
    private void uploadParts(PrepareData data, UploadItem uploadItem, String operateType,
                             @Nullable String formToken, @Nullable String formRequest, String fileName,
                             String filePath, String uploadId, long userId,
                             INSTaskDelegate<UploadState> delegate, Promise.Locker<UploadCompleteBean> locker) {
        UploadPrepareBean bean = data.prepareBean;
        if (bean == null || bean.getUploadParams() == null || bean.getUploadParams().isEmpty()
                || (!bean.isSlice() && bean.getUploadParams().size() != 1)) {
            locker.reject(new UploadError.ServerError());
            return;
        }
        List<UploadPartBean> parts = new ArrayList<>(bean.getUploadParams());
        Collections.sort(parts, (a, b) -> a.getPartNumber() - b.getPartNumber());
        Map<Integer, PartResult> uploaded = data.uploadedParts;
        ProgressThrottle speedMonitor = new ProgressThrottle(500);
        uploadNextPart(bean, parts, 0, uploaded, speedMonitor, uploadItem, operateType, formToken,
                formRequest, fileName, filePath, uploadId, userId, delegate, locker);
    }

    private void uploadNextPart(UploadPrepareBean bean, List<UploadPartBean> parts, int index,
                                Map<Integer, PartResult> uploaded, ProgressThrottle speedMonitor,
                                UploadItem uploadItem, String operateType, @Nullable String formToken,
                                @Nullable String formRequest, String fileName, String filePath,
                                String uploadId, long userId, INSTaskDelegate<UploadState> delegate,
                                Promise.Locker<UploadCompleteBean> locker) {
        if (delegate.getToken().isCancelled()) {
            return;
        }
        if (index >= parts.size()) {
            completeUpload(bean.getUploadNo(), uploadItem, operateType, formToken, formRequest, fileName, delegate)
                    .then(new DirectResolver<UploadCompleteBean, Void>() {
                        @Override
                        public Void reject(Exception exception) {
                            locker.reject(exception);
                            return null;
                        }

                        @Override
                        public Void resolve(UploadCompleteBean value) {
                            locker.resolve(value);
                            return null;
                        }
                    });
            return;
        }
        UploadPartBean part = parts.get(index);
        if (uploaded.containsKey(part.getPartNumber())) {
            uploadNextPart(bean, parts, index + 1, uploaded, speedMonitor, uploadItem, operateType, formToken,
                    formRequest, fileName, filePath, uploadId, userId, delegate, locker);
            return;
        }
        long sentBefore = 0;
        for (PartResult result : uploaded.values()) {
            sentBefore += result.size;
        }
        uploadPart(bean, part, filePath, sentBefore, speedMonitor, delegate)
                .then(new DirectResolver<PartResult, Void>() {
                    @Override
                    public Void reject(Exception exception) {
                        locker.reject(exception);
                        return null;
                    }

                    @Override
                    public Void resolve(PartResult result) {
                        uploaded.put(result.number, result);
                        String loadedParts = new Gson().toJson(uploaded);
                        uploadItem.setLoadedParts(loadedParts);
                        AppTaskExecutor.getIOThreadExecutor().execute(() -> AppDBImp.getInstance()
                                .getDraftUploadDao()
                                .updateLoadedParts(uploadId, userId, loadedParts));
                        uploadNextPart(bean, parts, index + 1, uploaded, speedMonitor, uploadItem, operateType,
                                formToken, formRequest, fileName, filePath, uploadId, userId, delegate, locker);
                        return null;
                    }
                });
    }

    /**
     * Sends one part, as a raw body or, for a form upload, as a multipart form with the part's
     * body fields and the file slice under the prepare data's file key. Progress counts every
     * byte of the file sent so far.
     */
    private Promise<PartResult> uploadPart(UploadPrepareBean bean, UploadPartBean part, String filePath,
                                           long sentBefore, ProgressThrottle speedMonitor,
                                           INSTaskDelegate<UploadState> delegate) {
        return Promise.make(locker -> {
            File file = new File(filePath);
            RequestBody body;
            if (bean.isFormUpload()) {
                MultipartUpload multipartUpload = new MultipartUpload();
                multipartUpload.addFormFields(part.getBody());
                multipartUpload.setFile(null, bean.getFileKey(), filePath, file, part.getOffset(), part.getSize());
                multipartUpload.buildBody();
                multipartUpload.setProgressListener((current, total) -> publishProgress(delegate, speedMonitor, sentBefore + current));
                body = multipartUpload;
            } else {
                ProgressRequestBody requestBody = ProgressRequestBody.create(file, null, part.getOffset(), part.getSize());
                requestBody.setProgressListener((current, total) -> publishProgress(delegate, speedMonitor, sentBefore + current));
                body = requestBody;
            }

            Request.Builder request = new Request.Builder().url(part.getUploadUrl()).method(bean.getRequestMethod(), body);
            if (part.getHeader() != null && !part.getHeader().isEmpty()) {
                request.headers(Headers.of(part.getHeader()));
            }
            Call call = httpClient.newCall(request.build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                    if (!NSDownloadConnectionUtils.isNetworkAvailable()) {
                        locker.reject(new UploadError.WaitNetworkError());
                    } else if (NSDownloadConnectionUtils.isMobileNetwork() && !MeteredDownloadPolicy.isMeteredAllowed()) {
                        locker.reject(new UploadError.WaitWiFiError());
                    } else {
                        locker.reject(new UploadError.LocalError());
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    if (!response.isSuccessful()) {
                        response.close();
                        locker.reject(new UploadError.ServerError());
                        return;
                    }
                    UploadPrepareBean.CompleteNeededBean completeData = bean.getComplete();
                    if (completeData == null) {
                        response.close();
                        locker.reject(new UploadError.LocalError());
                        return;
                    }
                    PartResult result = new PartResult();
                    result.number = part.getPartNumber();
                    result.offset = part.getOffset();
                    result.size = part.getSize();
                    result.headers = new JSONObject();
                    List<String> neededHeaders = completeData.getHeaders();
                    if (neededHeaders != null) {
                        for (String key : neededHeaders) {
                            try {
                                String value = response.header(key);
                                result.headers.put(key, value == null ? "" : value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        if (completeData.isBody() && response.body() != null) {
                            result.body = response.body().string();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        locker.reject(new UploadError.LocalError());
                        return;
                    } finally {
                        response.close();
                    }
                    if (result.body == null) {
                        result.body = "";
                    }
                    locker.resolve(result);
                }
            });
            delegate.getToken().getCancelEvent().on(aVoid -> call.cancel());
        });
    }

    private static void publishProgress(INSTaskDelegate<UploadState> delegate, ProgressThrottle speedMonitor, long progress) {
        UploadState state = UploadState.fromDelegate(delegate).clone();
        state.setProgress(progress);
        state.setSpeed(speedMonitor.computeSpeed(progress));
        delegate.setState(state);
    }

    /**
     * Marks the state verifying and sends every stored part, in part order, with the draft form.
     */
    private Promise<UploadCompleteBean> completeUpload(String uploadNo, UploadItem uploadItem, String operateType,
                                                       @Nullable String formToken, @Nullable String formRequest,
                                                       @Nullable String fileName, INSTaskDelegate<UploadState> delegate) {
        UploadState state = UploadState.fromDelegate(delegate).clone();
        state.setVerifying(true);
        delegate.setState(state);

        return Promise.make(locker -> {
            MagicApiRequest.RequestBuilder<UploadCompleteBean> builder = MagicApiRequest.builder(UploadCompleteBean.class)
                    .url(ApiConfig.DRAFT_UPLOAD_COMPLETE)
                    .addJsonField("uploadNo", uploadNo)
                    .addJsonField("complete", buildPartsJsonArray(uploadItem.getLoadedParts()))
                    .addJsonField("operateType", operateType)
                    .addJsonField("formToken", formToken)
                    .addJsonField("fileName", fileName);
            if (formRequest != null) {
                builder.addJsonField("form", FormRequestData.toDraftJSONObject(formRequest));
            }
            builder.setResponseListener(response -> {
                        // The draft answered is the one saved on the server, edited now (seconds).
                        DraftData draft = response.data.getDraft();
                        if (draft != null) {
                            draft.setServer(true);
                            draft.setModified_at(System.currentTimeMillis() / 1000);
                        }
                        locker.resolve(response.data);
                    })
                    .setErrorListener(locker::reject)
                    .promise();
        });
    }

    @NonNull
    private static Map<Integer, PartResult> parseUploadedParts(String loadedParts) {
        Map<Integer, PartResult> uploadedParts = null;
        if (loadedParts != null) {
            uploadedParts = new Gson().fromJson(loadedParts, new TypeToken<Map<Integer, PartResult>>() {}.getType());
        }
        return uploadedParts == null ? new HashMap<>() : uploadedParts;
    }

    private static JSONArray buildPartsJsonArray(String loadedParts) {
        List<PartResult> parts = new ArrayList<>(parseUploadedParts(loadedParts).values());
        Collections.sort(parts, (a, b) -> a.number - b.number);
        JSONArray array = new JSONArray();
        try {
            for (PartResult part : parts) {
                JSONObject info = new JSONObject();
                info.put("headers", part.headers);
                info.put("body", part.body);
                array.put(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }
}
