/*
 * Lets an Activity or Fragment pick one video, several videos, an image, or an image or video from
 * the system pickers, then checks the picks and reports them through an OnMediaPickFetchListener.
 * Each pick method records its request code in pendingRequestCode, then checks login (video picks
 * only) and storage permission, then starts the picker. If permission has to be requested,
 * onRequestPermissionsResult replays the recorded pick. The host must forward its onActivityResult
 * and onRequestPermissionsResult calls here. URIs are turned into PickVideoData on an IO thread by
 * queryVideoData, then checked and delivered on the main looper. Multi-video picks also pass a
 * private-space check before the listener sees them.
 */
package com.bralalix.newstudios.media;

import helper.AudioPermissionHelper;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.utils.ImageCropUtils;
import com.ns.module.common.utils.UriPathUtils;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.transport.upload.core.video.VideoUploader;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.Deferred;
import me.galterix.utils.async.resolver.SimpleResolver;

import app.stats.LoginNavigator;

public class MediaPickerImpl implements IMediaPickAction {
    /**
     * The single permission request code used here; onRequestPermissionsResult ignores every other
     * code and takes the pick to resume from pendingRequestCode.
     */
    private static final int REQUEST_PERMISSION_CODE = 1;
    /**
     * Same value as Activity.RESULT_OK.
     */
    private static final int RESULT_OK = -1;
    /**
     * Only one permission is requested, so grantResults[0] in onRequestPermissionsResult refers to
     * it.
     */
    private static final String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Clips shorter than this many milliseconds fail both validateVideo and isValidVideo.
     */
    private static final long MIN_VIDEO_DURATION = 1000;//单个视频时长要求，单位毫秒
    /**
     * 200 KB floor: 1024 * 200 = 204800 bytes.
     */
    private final long minFileSize = 1024 * 200;//单个文件最小要求
    /**
     * 10 GB ceiling. The 1024L literal keeps the product in long, since 1024^3 * 10 = 10737418240
     * is beyond int range.
     */
    private final long maxFileSize = 1024L * 1024 * 1024 * 10;//单文件必须小于10G

    /**
     * Set by each pick method before its permission check so that a later grant can resume that
     * pick. Every activity result resets it to 0, and 0 matches no case in
     * onRequestPermissionsResult.
     */
    private int pendingRequestCode; // 记录待处理的权限回调
    /**
     * Only fromBaseFragment sets this; checkLogin sends it with pickAction in the login event.
     */
    private String loginSource;
    private String pickAction;

    private Activity activity;
    private OnMediaPickFetchListener fetchListener;
    /**
     * Non-null only when built from a fragment. In that case permission requests, pickers and
     * fixed-ratio crops go through the fragment, so their results reach the fragment's callbacks.
     */
    private Fragment fragment;

    //处理选择的Uri
    private void handleSelectedUri(Uri uri) {
        // Sorts a single image-or-video pick. The content resolver's MIME type decides first; if
        // it is missing or neither image nor video, the MIME type guessed from the resolved file
        // path decides. Anything still unknown gets an error toast.
        String type = null;
        try {
            // Any exception is printed and leaves type null, which sends the URI to the path-based
            // check below.
            type = activity.getContentResolver().getType(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type != null && type.startsWith("image/")) {
            if (fetchListener != null) {
                fetchListener.onFetchThumbnailImage(uri);
            }
        } else if (type != null && type.startsWith("video/")) {
            // A video chosen here skips validateVideo, unlike the REQUEST_CODE_PICK_VIDEO path.
            fetchVideoFromUri(uri);
        } else {
            //根据文件路径判断是否为图片或视频
            String filePath = UriPathUtils.getFilePathFromUri(activity, uri);
            if (!TextUtils.isEmpty(filePath)) {
                String type1 = FileUtil.getMimeType(filePath);
                if (!TextUtils.isEmpty(type1) && type1.startsWith("image/")) {
                    if (fetchListener != null) {
                        fetchListener.onFetchThumbnailImage(uri);
                    }
                    return;
                } else if (!TextUtils.isEmpty(type1) && type1.startsWith("video/")) {
                    fetchVideoFromUri(uri);
                    return;
                }
            }
            showToast("选择文件异常！");
        }
    }

    //检查存储权限
    private boolean checkStoragePermission() {
        // Returns true only when the permission is already granted. Otherwise it shows the
        // settings dialog (when a rationale should be shown) or starts a permission request, and
        // returns false so the caller stops and waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            boolean isRequest = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isRequest) {
                showPermissionDeniedDialog();
            } else {
                if (fragment != null) {
                    // Requesting through the fragment delivers the result to the fragment's
                    // onRequestPermissionsResult, which has to forward it here.
                    fragment.requestPermissions(PERMISSIONS_STORAGE,
                            REQUEST_PERMISSION_CODE);
                } else {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            REQUEST_PERMISSION_CODE);
                }
            }
            return false;
        }
    }

    private void showPermissionDeniedDialog() {
        // A non-cancelable dialog whose positive button opens this app's system details page so
        // the user can grant the permission by hand. Neither button retries the pick.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_permission))
                .setMessage(activity.getString(R.string.request_permission_message))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    AudioPermissionHelper.onDialogClick(dialog, which);
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                        dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                    AudioPermissionHelper.onDialogClick(dialog, which);
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).setCancelable(false).create().show();
    }

    //检查用户登录状态
    private boolean checkLogin() {
        // When logged out, this starts login tagged with loginSource and pickAction and returns
        // false. Nothing in this class resumes the pick after login.
        if (!MagicSession.getInstance().isLoggedIn()) {
            LoginNavigator.startLogin(activity, new LoginFromEvent(loginSource, pickAction));
            return false;
        }
        return true;
    }

    //验证视频
    private boolean validateVideo(PickVideoData videoData) {
        // Shows a toast for the first rule that fails. The format rule is a substring test on the
        // MIME type, so video/mp4 passes because it contains mp4.
        String url = videoData.getMimeType();
        if (!url.contains("mp4") && !url.contains("mov") && !url.contains("avi")) {
            showToast("仅支持MP4/MOV/AVI格式");
            return false;
        }
        long fileSize = videoData.getSize();
        // Example: a 100 KB file fails because 102400 < 204800, and an 11 GB file fails the upper
        // bound.
        if (fileSize < minFileSize || fileSize > maxFileSize) {
            showToast(String.format("文件大小要求%s~%s", CommonUtils.formatFileSize(minFileSize), CommonUtils.formatFileSize(maxFileSize)));
            return false;
        }
        long videoDuration = videoData.getDuration();
        // Duration is in milliseconds: a 999 ms clip is rejected and a 1000 ms clip passes.
        if (videoDuration < MIN_VIDEO_DURATION) {
            showToast(("时长需大于1秒"));
            return false;
        }
        return true;
    }

    //从 Uri 中获取视频
    private void fetchVideoFromUri(Uri uri) {
        // The MediaStore query and any file or MediaPlayer work run on the IO executor.
        // clone(Looper.getMainLooper()) moves the continuation back to the main thread, where the
        // listener and the toasts run.
        Promise.<PickVideoData>make(locker -> {
            AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                PickVideoData pickVideoData = queryVideoData(uri);
                locker.resolve(pickVideoData);
            });
        }).clone(Looper.getMainLooper()).then(new SimpleResolver<PickVideoData, Void>() {
            @Override
            public Void resolve(PickVideoData newValue) {
                // A null result means the URI gave no file path, or no MediaStore row and no
                // existing file. This path applies no size, format or duration check.
                if (newValue != null) {
                    if (fetchListener != null) {
                        fetchListener.onFetchPickVideo(newValue);
                    }
                } else {
                    showToast("选择文件异常！");
                }
                return null;
            }
        });
    }

    /**
     * 传递Activity
     */
    public static MediaPickerImpl fromActivity(Activity activity) {
        // Sets no fragment and no loginSource, so requests go through the activity and login
        // events carry a null source.
        MediaPickerImpl mediaPickerImpl = new MediaPickerImpl();
        mediaPickerImpl.activity = activity;
        return mediaPickerImpl;
    }

    /**
     * 传递Fragment
     */
    public static MediaPickerImpl fromFragment(Fragment fragment) {
        MediaPickerImpl mediaPickerImpl = new MediaPickerImpl();
        mediaPickerImpl.fragment = fragment;
        // The activity is read once here, so the fragment must already be attached when this
        // factory is called.
        mediaPickerImpl.activity = fragment.getActivity();
        return mediaPickerImpl;
    }

    /**
     * 传递BaseMagicFragment
     */
    public static MediaPickerImpl fromBaseFragment(BaseMagicFragment fragment) {
        MediaPickerImpl mediaPickerImpl = new MediaPickerImpl();
        mediaPickerImpl.fragment = fragment;
        mediaPickerImpl.activity = fragment.getActivity();
        // Only this factory fills loginSource, from the fragment's page id.
        mediaPickerImpl.loginSource = fragment.getPageId();
        return mediaPickerImpl;
    }

    /**
     * Runs on the IO thread. URIs that queryVideoData cannot resolve are dropped, so the result
     * may be shorter than uriList or empty.
     */
    private List<PickVideoData> loadVideos(List<Uri> uriList) {
        List<PickVideoData> videoDataList = new ArrayList<>();
        for (Uri uri : uriList) {
            PickVideoData pickVideoData = queryVideoData(uri);
            if (pickVideoData != null) {
                videoDataList.add(queryVideoData(uri));
            }
        }
        return videoDataList;
    }

    /**
     * Multi-select results come in ClipData and single picks in getData(). ClipData wins when both
     * are present, and with neither the list is empty.
     */
    private List<Uri> extractUris(Intent data) {
        List<Uri> uriList = new ArrayList<>();

        if (data.getClipData() != null) {
            int itemCount = data.getClipData().getItemCount();
            ClipData clip = data.getClipData();
            for (int i = 0; i < itemCount; i++) {
                ClipData.Item item = clip.getItemAt(i);
                Uri uri = item.getUri();
                uriList.add(uri);
            }
        } else if (data.getData() != null) {
            uriList.add(data.getData());
        }
        return uriList;
    }

    /**
     * 查询本地视频
     */
    private PickVideoData queryVideoData(Uri uri) {
        // Looks up the path in MediaStore's external video table by exact DATA match. With several
        // matching rows the loop overwrites videoData, so the last row in DATE_MODIFIED DESC
        // order, the oldest, wins.
        String filePath = UriPathUtils.getFilePathFromUri(activity, uri);
        // Both the MediaStore lookup and the file fallback need a path, so without one null is
        // returned at once.
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }

        PickVideoData videoData = null;
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.VideoColumns.SIZE // 文件大小
        };
        String selection = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = {filePath};
        String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";

        Cursor cursor = activity.getContentResolver().query(videoUri, projection, selection, selectionArgs, sortOrder);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                videoData = new PickVideoData();
                videoData.setUri(uri);

                // 路径
                int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                String path = cursor.getString(dataColumnIndex);
                videoData.setPath(path);

                // 视频 ID
                int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                int id = cursor.getInt(idColumnIndex);
                videoData.setId(id);

                // 时长
                int durationColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                // Read with getInt and widened to long; MediaStore stores duration in
                // milliseconds.
                long duration = cursor.getInt(durationColumnIndex);
                videoData.setDuration(duration);

                int sizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
                // Size is in bytes, the same unit as minFileSize and maxFileSize.
                long size = cursor.getLong(sizeColumnIndex);
                videoData.setSize(size);

                // 类型
                int mimeTypeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
                String mimeType = cursor.getString(mimeTypeColumnIndex);
                videoData.setMimeType(mimeType);

                // 标题
                int titleColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                String title = cursor.getString(titleColumnIndex);
                videoData.setTitle(title);
            }
            cursor.close();
        }

        // Fallback when MediaStore has no matching row: title and size come from the file, MIME
        // type from FileUtil and duration from MediaPlayer. If reading the duration fails it is 0,
        // which then fails the duration rule in validateVideo and isValidVideo.
        if (videoData == null) {
            File file = new File(filePath);
            if (file.exists()) {
                videoData = new PickVideoData();
                videoData.setUri(uri);
                videoData.setPath(filePath);
                videoData.setTitle(file.getName());
                videoData.setSize(file.length());
                videoData.setMimeType(FileUtil.getFileMimeType(file));
                videoData.setDuration(getVideoDuration(filePath));
            }
        }
        return videoData;
    }

    /**
     * Prepares a MediaPlayer synchronously only to read its duration in milliseconds. Any
     * exception returns 0, and the finally block releases the player whenever one was created.
     */
    private long getVideoDuration(String videoFilePath) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoFilePath);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    //处理多视频逻辑
    private void handleMultipleVideos(List<PickVideoData> dataList) {
        // More than 10 items cancels the whole batch with a toast and delivers nothing. Otherwise
        // non-null items that pass isValidVideo are kept, and both lists go to uploadVideos so it
        // can count failures. Example: 4 picks with one too short give 3 valid of 4.
        List<PickVideoData> videoDataList = new ArrayList<>();
        if (dataList != null && !dataList.isEmpty()) {
            if (dataList.size() > 10) {
                showToast("一次最多上传10个视频");
                return;
            }
            for (PickVideoData videoData : dataList) {
                if (videoData != null) {
                    if (isValidVideo(videoData)) {
                        videoDataList.add(videoData);
                    }
                }
            }
            uploadVideos(dataList, videoDataList);
        }
    }

    //上传视频
    private void uploadVideos(List<PickVideoData> originItemDataList, List<PickVideoData> validItemDataList) {
        // Only valid videos count toward the total. Three valid 300 MB videos send about 900 MB to
        // checkPrivateSpace, and an empty valid list sends 0.
        long fileSize = 0L;
        for (PickVideoData videoData :
                validItemDataList) {
            fileSize += videoData.getSize();
        }
        VideoUploader.checkPrivateSpace(fileSize).then(
                new Deferred<MagicApiResponse<JsonElement>>() {
                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> result) {
                        // Runs once checkPrivateSpace succeeds. With 4 picked and 3 valid, the
                        // toast reports 3 ready and 1 failed. Only a non-empty valid list reaches
                        // the listener.
                        if (validItemDataList.size() <= 0) {
                            //没有合法的视频
                            showToast("视频选择异常");
                        } else if (validItemDataList.size() == originItemDataList.size()) {
                            //所有视频合法
                            showToast(String.format("%s个视频准备上传中", validItemDataList.size()));
                        } else {
                            //部分视频合法
                            showToast(String.format("%s个视频准备上传中,%s个视频失败", validItemDataList.size(), originItemDataList.size() - validItemDataList.size()));
                        }
                        if (!validItemDataList.isEmpty()) {
                            if (fetchListener != null) {
                                fetchListener.onFetchMultipleVideo(validItemDataList);
                            }
                        }
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        // With no activity, or one that is finishing, nothing is shown.
                        if (activity == null || activity.isFinishing()) return null;
                        showToast(String.format("%s个视频上传失败", originItemDataList.size()));
                        if (activity instanceof FragmentActivity) {
                            // If ApiErrorHandler handles the error with its own tip, the generic
                            // HttpErrors message is skipped. Otherwise, and for hosts that are not
                            // a FragmentActivity, it follows the failure-count toast.
                            boolean isErrorHandled = ApiErrorHandler.handleErrorWithTip(e, (FragmentActivity) activity, "上传私密视频");
                            if (isErrorHandled) {
                                return null;
                            }
                        }
                        showToast((HttpErrors.getErrorMessage(e)));
                        return null;
                    }
                }
        );
    }

    //判断合法视频
    private boolean isValidVideo(PickVideoData videoData) {
        // The same three rules as validateVideo but without toasts; the multi-video path reports
        // failures as counts in uploadVideos instead.
        String url = videoData.getMimeType();
        if (!url.contains("mp4") && !url.contains("mov") && !url.contains("avi")) {
            return false;
        }
        long fileSize = videoData.getSize();
        if (fileSize < minFileSize || fileSize > maxFileSize) {
            return false;
        }
        long videoDuration = videoData.getDuration();
        return videoDuration >= MIN_VIDEO_DURATION;
    }

    /**
     * onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result clears the pending code, so a later permission grant cannot replay a pick
        // that already returned.
        pendingRequestCode = 0;
        if (resultCode == RESULT_OK && data != null) {
            // Crop results are read with UCrop.getOutput instead of extractUris, and the output
            // URI goes to onFetchCropThumbnailImage.
            if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null && fetchListener != null) {
                    fetchListener.onFetchCropThumbnailImage(resultUri);
                }
            } else {
                List<Uri> uriList = extractUris(data);
                // A result with no URIs ends here with no callback and no toast.
                if (uriList.isEmpty()) {
                    return;
                }
                switch (requestCode) {
                    case MediaPickRequestCodes.REQUEST_CODE_PICK_IMAGE_OR_VIDEO:
                        //处理选择的图片或视频
                        handleSelectedUri(uriList.get(0));
                        break;
                    case MediaPickRequestCodes.REQUEST_CODE_PICK_VIDEO:
                        // Unlike the image-or-video path, this single-video path runs
                        // validateVideo and its toasts before the listener is called.
                        Uri uri = uriList.get(0);
                        Promise.<PickVideoData>make(locker -> {
                            AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                                PickVideoData pickVideoData = queryVideoData(uri);
                                locker.resolve(pickVideoData);
                            });
                        }).clone(Looper.getMainLooper()).then(new SimpleResolver<PickVideoData, Void>() {
                            @Override
                            public Void resolve(PickVideoData newValue) {
                                if (newValue != null) {
                                    if (validateVideo(newValue)) {
                                        if (fetchListener != null) {
                                            fetchListener.onFetchPickVideo(newValue);
                                        }
                                    }
                                } else {
                                    showToast("选择文件异常！");
                                }
                                return null;
                            }
                        });
                        break;
                    case MediaPickRequestCodes.REQUEST_CODE_PICK_MULTIPLE_VIDEO:
                        Promise.<List<PickVideoData>>make(locker -> {
                            AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                                // Each URI needs a MediaStore query and maybe a MediaPlayer
                                // prepare, so the whole batch loads on the IO thread before
                                // returning to the main looper.
                                List<PickVideoData> pickVideoDataList = loadVideos(uriList);
                                locker.resolve(pickVideoDataList);
                            });
                        }).clone(Looper.getMainLooper()).then(new SimpleResolver<List<PickVideoData>, Void>() {
                            @Override
                            public Void resolve(List<PickVideoData> newValue) {
                                // If no URI resolved, nothing is shown. Otherwise
                                // handleMultipleVideos applies the 10-item limit and validation.
                                if (!newValue.isEmpty()) {
                                    handleMultipleVideos(newValue);
                                }
                                return null;
                            }
                        });
                        break;
                    case MediaPickRequestCodes.REQUEST_CODE_PICK_IMAGE:
                        if (fetchListener != null) {
                            // Image picks go straight to the listener with no checks.
                            fetchListener.onFetchThumbnailImage(uriList.get(0));
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if ((resultCode == UCrop.RESULT_ERROR) && (data != null)) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                showToast("裁剪失败！！！");
            }
        }
    }

    /**
     * onRequestPermissionsResult
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A grant replays the pick recorded in pendingRequestCode; video picks reuse the stored
        // pickAction and so run their login check again. A denial shows the settings dialog.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If an activity result arrived in between, the code is 0 and no case runs.
                switch (pendingRequestCode) {
                    case MediaPickRequestCodes.REQUEST_CODE_PICK_IMAGE_OR_VIDEO:
                        pickImageOrVideo();
                        break;
                    case MediaPickRequestCodes.REQUEST_CODE_PICK_VIDEO:
                        pickVideo(pickAction);
                        break;
                    case MediaPickRequestCodes.REQUEST_CODE_PICK_MULTIPLE_VIDEO:
                        pickMultipleVideo(pickAction);
                        break;
                    case MediaPickRequestCodes.REQUEST_CODE_PICK_IMAGE:
                        pickThumbnailImage();
                        break;
                }
            } else {
                showPermissionDeniedDialog();
            }
        }
    }

    /**
     * 设置监听
     */
    public void setListener(OnMediaPickFetchListener fetchListener) {
        // May be null. Every callback site checks for null, so results are then dropped quietly.
        this.fetchListener = fetchListener;
    }

    /**
     * Needs a non-null activity as context. Being protected, it lets a subclass change how
     * messages appear.
     */
    protected void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 裁剪图片
     */
    @Override
    public void cropThumbnailImage(@NonNull Uri cropUri, int longSide, int shortSide) {
        // Fixed-ratio cropping runs only when both sides are positive, and goes through the
        // fragment when there is one.
        if (longSide > 0 && shortSide > 0) {
            if (fragment != null) {
                ImageCropUtils.cropImageInFragment(fragment, cropUri, longSide, shortSide);
            } else {
                ImageCropUtils.cropImage(activity, cropUri, longSide, shortSide);
            }
        } else {
            // Any side of zero or less gives a freeform crop, always started from the activity,
            // even when a fragment is set.
            ImageCropUtils.cropImageFreeform(activity, cropUri);
        }
    }

    /**
     * 选择图片或视频
     */
    @Override
    public void pickImageOrVideo() {
        // Recorded before the permission check so that a grant calls this method again.
        pendingRequestCode = MediaPickRequestCodes.REQUEST_CODE_PICK_IMAGE_OR_VIDEO;
        if (checkStoragePermission()) {
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            galleryIntent.setType("*/*");
            // 设置支持的 MIME 类型为图片和视频
            galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            // 启动 Activity
            if (fragment != null) {
                fragment.startActivityForResult(Intent.createChooser(galleryIntent, ""), MediaPickRequestCodes.REQUEST_CODE_PICK_IMAGE_OR_VIDEO);
            } else {
                activity.startActivityForResult(Intent.createChooser(galleryIntent, ""), MediaPickRequestCodes.REQUEST_CODE_PICK_IMAGE_OR_VIDEO);
            }
        }
    }

    /**
     * 选择多个视频
     */
    @Override
    public void pickMultipleVideo(@Nullable String action) {
        // Stored for the login event and for the replay after a permission grant.
        pickAction = action;
        pendingRequestCode = MediaPickRequestCodes.REQUEST_CODE_PICK_MULTIPLE_VIDEO;
        // Login is checked first, so a logged-out user goes to login without a permission prompt.
        if (checkLogin()) {
            if (checkStoragePermission()) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                // Multiple selections come back in ClipData, which extractUris reads.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                if (fragment != null) {
                    fragment.startActivityForResult(intent, MediaPickRequestCodes.REQUEST_CODE_PICK_MULTIPLE_VIDEO);
                } else {
                    activity.startActivityForResult(intent, MediaPickRequestCodes.REQUEST_CODE_PICK_MULTIPLE_VIDEO);
                }
            }
        }
    }

    /**
     * 选择缩略图
     */
    @Override
    public void pickThumbnailImage() {
        // Thumbnail picks need no login, only storage permission.
        pendingRequestCode = MediaPickRequestCodes.REQUEST_CODE_PICK_IMAGE;
        if (checkStoragePermission()) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (fragment != null) {
                fragment.startActivityForResult(galleryIntent, MediaPickRequestCodes.REQUEST_CODE_PICK_IMAGE);
            } else {
                activity.startActivityForResult(galleryIntent, MediaPickRequestCodes.REQUEST_CODE_PICK_IMAGE);
            }
        }
    }

    /**
     * 选择视频
     */
    @Override
    public void pickVideo(@Nullable String action) {
        // Same flow as pickMultipleVideo without multi-select. The single result is handled under
        // REQUEST_CODE_PICK_VIDEO with validateVideo.
        pickAction = action;
        pendingRequestCode = MediaPickRequestCodes.REQUEST_CODE_PICK_VIDEO;
        if (checkLogin()) {
            if (checkStoragePermission()) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                if (fragment != null) {
                    fragment.startActivityForResult(intent, MediaPickRequestCodes.REQUEST_CODE_PICK_VIDEO);
                } else {
                    activity.startActivityForResult(intent, MediaPickRequestCodes.REQUEST_CODE_PICK_VIDEO);
                }
            }
        }
    }
}
