/*
 * Uploads a local image in two stages, run as a Task that holds an UploadState. prepareUpload
 * first sends a prepare request with the file name, MIME type, size and business code. It then
 * hands the returned UploadPrepareBean to PrepareResolver, which checks it with requirePart and
 * calls uploadPart. uploadPart sends a byte range of the file to the returned upload URL with the
 * returned HTTP method, and writes the uploaded byte count into the task state as it goes.
 * UploadCallback then settles the result with the image URL taken from the prepare response.
 * uploadImage and uploadImageWithMeta wrap that task in a Promise that forwards its result or
 * error.
 */
package com.ns.module.common.upload.core.img;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.UploadPartBean;
import com.ns.module.common.bean.UploadPrepareBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.upload.core.video.ProgressRequestBody;
import com.ns.module.common.utils.FileUtil;
import com.zalnenex.libs.task.INSTaskDelegate;
import com.zalnenex.libs.task.INSUserDispatcher;
import com.zalnenex.libs.task.Task;
import com.zalnenex.libs.task.NSTasks;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.galterix.utils.async.Promise;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片上传器。
 */
public class ImageUploader {

    /**
     * Created once when the class loads and passed to every task that prepareUpload creates.
     */
    private static final INSUserDispatcher<String> TASK_DISPATCHER = NSTasks.createDispatcher(1);

    /**
     * Belongs to the singleton, so every upload goes through this one client.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .build();

    /**
     * Holder class, so the instance is built the first time getInstance reads it; JVM class
     * initialization creates it exactly once.
     */
    private static class SingletonHolder {
        private static final ImageUploader INSTANCE = new ImageUploader();
    }

    private ImageUploader() {
    }

    public static ImageUploader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Sends bytes from offset for size bytes of localPath. The promise resolves with imageUrl, not
     * with the response body, once the response passes verifyResponse.
     */
    final Promise<String> uploadPart(
            String imageUrl,
            long offset,
            long size,
            String localPath,
            String contentType,
            String uploadUrl,
            String method,
            INSTaskDelegate<UploadState> delegate
    ) {
        return Promise.make(locker -> {
            File file = new File(localPath);
            ProgressRequestBody requestBody = ProgressRequestBody.fromFileRange(file, contentType, offset, size);
            requestBody.setListener(
                    (uploadedBytes, totalBytes) -> {
                        // Copies the current state before changing it, so the object the delegate
                        // already holds is never changed in place; if the delegate has no state
                        // yet, a fresh one is used.
                        UploadState state = UploadState.fromDelegate(delegate).clone();
                        state.setUploadedBytes(uploadedBytes);
                        delegate.setState(state);
                    }
            );

            Request request = new Request.Builder()
                    .url(uploadUrl)
                    .method(method, requestBody)
                    .build();

            // enqueue returns at once and the lambda returns without settling locker;
            // UploadCallback settles it later on OkHttp's callback thread.
            httpClient.newCall(request).enqueue(new UploadCallback(this, locker, imageUrl));
        });
    }

    /**
     * 校验上传响应，成功时返回图片地址。
     */
    static String verifyResponse(Response response, String imageUrl) throws IOException {
        // try-with-resources closes the response on both the success path and the throw path; for
        // example, an HTTP 404 becomes an IOException carrying 404.
        try (response) {
            if (!response.isSuccessful()) {
                throw new IOException("图片上传失败（HTTP " + response.code() + "）");
            }
            return imageUrl;
        }
    }

    /**
     * Whitespace-only values such as "  " count as blank.
     */
    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * 校验图片上传准备响应，返回唯一的上传分片参数。
     */
    static UploadPartBean requirePart(UploadPrepareBean param) {
        if (param == null) {
            throw new IllegalArgumentException("图片上传准备失败：响应数据为空");
        }
        List<UploadPartBean> params = param.getUploadParams();
        // Exactly one non-null part is required; an empty list or two parts are both rejected.
        if (params == null || params.size() != 1 || params.get(0) == null) {
            throw new IllegalArgumentException("图片上传准备失败：上传参数无效");
        }
        if (isBlank(param.getImageUrl()) || isBlank(param.getRequestMethod()) || isBlank(params.get(0).getUploadUrl())) {
            throw new IllegalArgumentException("图片上传准备失败：上传地址或请求方法缺失");
        }
        return params.get(0);
    }

    public Task<String, UploadState> prepareUpload(
            String businessCode,
            String localPath,
            String fileName,
            String fileMimeType,
            long fileSize
    ) {
        // If the prepare call returns a null response or null data, the promise resolves with
        // null, and requirePart then turns that into an IllegalArgumentException. The task starts
        // with an empty UploadState.
        Task<String, UploadState> task = NSTasks.createTask(delegate -> Promise.make((Promise.DirectFunction<UploadPrepareBean>) locker -> {
            MagicApiRequest.builder(UploadPrepareBean.class)
                    .url(ApiConfig.UPLOAD_IMAGE_PREPARE)
                    .param("fileName", fileName)
                    .param("fileMimeType", fileMimeType)
                    .param("fileSize", fileSize)
                    .param("businessCode", businessCode)
                    .setResponseListener(response -> locker.resolve(response == null ? null : response.data))
                    .setErrorListener(exception -> {
                        exception.printStackTrace();
                        locker.reject(exception);
                    }).send();
            }).then(new PrepareResolver(this, localPath, fileMimeType, delegate)),
                new UploadState(),
                TASK_DISPATCHER
        );
        return task;
    }

    public Promise<String> uploadImage(String localPath, String businessCode) {
        return Promise.make(locker -> {
            // The name, MIME type and size are all derived from the file path through FileUtil.
            Task<String, UploadState> task = prepareUpload(businessCode, localPath, FileUtil.getFileName(localPath), FileUtil.getMimeType(localPath), FileUtil.getFileSize(localPath));
                task.start(true);
                task.onResult.on(locker::resolve);
                task.onError.on(locker::reject);
        });
    }

    public Promise<String> uploadImageWithMeta(
            String localPath,
            String fileName,
            String fileMimeType,
            long fileSize,
            String businessCode
    ) {
        // A size of 0 or less, and a null or empty MIME type, fall back to values read from the
        // file; for example, fileSize 0 becomes FileUtil.getFileSize(localPath).
        long size = fileSize > 0 ? fileSize : FileUtil.getFileSize(localPath);
        String mimeType = fileMimeType == null || fileMimeType.isEmpty() ? FileUtil.getMimeType(localPath) : fileMimeType;
        return Promise.make(locker -> {
            Task<String, UploadState> task = prepareUpload(businessCode, localPath, fileName, mimeType, size);
            task.start(true);
            task.onResult.on(locker::resolve);
            task.onError.on(locker::reject);
        });
    }
}
