/*
 * Launches the system gallery to pick one image, several images or a video, and launches cropping,
 * from either a fragment or an activity, then turns the returned results into
 * OnImagePickFetchListener callbacks. Each pick method stores its request code before checking
 * storage permission, so the same pick can be retried when the host forwards
 * onRequestPermissionsResult. The host must also forward onActivityResult: single images and crops
 * are passed on as a Uri, while multi-image and video results are looked up in MediaStore on the
 * IO executor and checked on the main looper.
 */
package com.ns.module.note.image.pick;

import clickaspect.ViewClickTracker;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.Note2PickVideoData;
import com.ns.module.note.image.pick.PickImageData;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.utils.ImageCropUtils;
import com.ns.module.common.utils.UriPathUtils;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.ns.module.note.NoteResources.NoteStrings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.SimpleResolver;

/**
 * 图片，视频挑选以及交互处理，不包括曝光埋点（包括Sensor与友盟）
 *
 * <p></p>
 *
 * 其中{@link PickImageData} 和 {@link Note2PickVideoData}都做为数据实体，是业务模块特有的实体数据
 */
public class ImagePicker implements IImagePickAction {
    /**
     * Passed to the permission request; the result handler does not check it and dispatches on the
     * stored requestCode field instead.
     */
    private static final int REQUEST_PERMISSION_CODE = 1;
    /**
     * Same value as Activity.RESULT_OK; onActivityResult drops every other result code, including
     * a cancelled picker.
     */
    private static final int RESULT_OK = -1;

    private static final String[] PERMISSIONS_STORAGE = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 最小视频时长（毫秒）
     */
    private static final long MIN_VIDEO_DURATION = 1000L;

    private FragmentActivity activity;
    /**
     * When set, permission requests and pick intents go through the fragment so their results
     * arrive there; activity is still used for permission checks, the content resolver, dialogs
     * and toasts.
     */
    private Fragment fragment;

    /**
     * Request code of the last pick that was started; onRequestPermissionsResult reads it to retry
     * that pick after a grant, and onActivityResult resets it to 0.
     */
    private int requestCode;

    /**
     * May be null; every callback site checks it, so results are dropped without notice while no
     * listener is set.
     */
    private OnImagePickFetchListener listener;

    /**
     * 埋点页面标识
     */
    private String pageName;

    /**
     * 请求参数
     */
    private String pendingArgument;

    /**
     * 最小文件大小
     */
    private final long minFileSize = 200 * 1024L;

    /**
     * 最大文件大小
     */
    private final long maxFileSize = 10 * 1024 * 1024 * 1024L;

    /**
     * Matches by substring of the MIME type, so image/jpeg and image/png pass while types such as
     * image/gif are counted as unsupported by the multi-image handler.
     */
    private boolean isSupportedImage(PickImageData image) {
        String mimeType = image.getMimeType();

        return mimeType.contains("jpg") || mimeType.contains("jpeg") || mimeType.contains("png");
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it shows the
     * settings dialog when the system asks for a rationale, or else starts a permission request,
     * and returns false so the caller does not launch the picker yet.
     */
    private boolean checkStoragePermission() {
        // 检查是否已经拥有了读写权限
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale();
            } else {
                // Requesting through the fragment routes the answer to the fragment's
                // onRequestPermissionsResult, which has to forward it here for the pick to be
                // retried.
                if (fragment != null) {
                    fragment.requestPermissions(PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                } else {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                }
            }
            return false;
        }
    }

    /**
     * Checks format, then size, then duration, stopping at the first failure with one toast.
     * Example: a 150 KB MP4 fails the size check, since the floor is 200 × 1024 = 204800 bytes; a
     * 5 MB MP4 lasting 800 ms fails the duration check.
     */
    private boolean isValidVideo(Note2PickVideoData noteVideo) {
        String mimeType = noteVideo.getMime_type();
        // MOV files are labelled video/quicktime, so both mov and quicktime are accepted as
        // substrings.
        if (mimeType.contains("mp4") || mimeType.contains("mov") || mimeType.contains("quicktime") || mimeType.contains("avi")) {
        } else {
            showToast("\u4ec5\u652f\u6301MP4/MOV/AVI\u683c\u5f0f");
            return false;
        }

        long size = noteVideo.getSize();
        // Both bounds are inclusive. The ceiling 10 × 1024 × 1024 × 1024L first reaches 10485760
        // in int range, and the last multiplication by a long gives 10737418240 bytes, so nothing
        // overflows.
        if (size < minFileSize || size > maxFileSize) {
            showToast(String.format("\u6587\u4ef6\u5927\u5c0f\u8981\u6c42%s~%s",
                    CommonUtils.formatFileSize(minFileSize), CommonUtils.formatFileSize(maxFileSize)));
            return false;
        }

        // A duration of 0, which getVideoDuration returns when the player cannot read the file, is
        // rejected here.
        if (noteVideo.getDuration() < MIN_VIDEO_DURATION) {
            showToast("\u65f6\u957f\u9700\u5927\u4e8e1\u79d2");
            return false;
        }

        return true;
    }

    /**
     * Activity-only picker: fragment and pageName stay null, so permission requests and pick
     * intents go through the activity.
     */
    public static ImagePicker fromActivity(FragmentActivity activity) {
        ImagePicker instance = new ImagePicker();
        instance.activity = activity;

        return instance;
    }

    /**
     * Precondition: the fragment must be attached, because activity is taken from getActivity()
     * once here and never refreshed.
     */
    public static ImagePicker fromFragment(BaseMagicFragment fragment) {
        ImagePicker instance = new ImagePicker();
        instance.fragment = fragment;
        instance.activity = fragment.getActivity();
        instance.pageName = fragment.getPageId();

        return instance;
    }

    /**
     * 通过Uri获取实际路径后再查询相关图片的数据
     * @param uris 图片Uri
     * @return {@link PickImageData} 列表
     */
    private List<PickImageData> toPickImageDataList(List<Uri> uris) {
        // Uris that yield no data are skipped, so the list can be shorter than the input or empty;
        // the multi-image handler treats an empty list as a failure.
        ArrayList<PickImageData> list = new ArrayList<>();

        for (Uri uri : uris) {
            PickImageData data = toPickImageData(uri);
            if (data != null) {
                list.add(data);
            }
        }

        return list;
    }

    /**
     * 耗时操作，注意子线程
     * 根据图片的Uri路径，转换为实际的路径再进行查询相关的信息
     * @param uri Uri
     * @return {@link PickImageData} 实体
     */
    private PickImageData toPickImageData(Uri uri) {
        // The Uri is resolved to a file path first because the MediaStore query below matches on
        // the DATA column, which holds that path.
        String imageUrl = UriPathUtils.getFilePathFromUri(activity, uri);
        if (imageUrl == null || imageUrl.isEmpty()) {
            return null;
        }

        Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.ORIENTATION
        };

        String selection = MediaStore.Images.Media.DATA + " = ?";

        String[] selectionArgs = new String[]{imageUrl};
        Cursor cursor = activity.getContentResolver()
                .query(externalContentUri, projection, selection, selectionArgs,
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        PickImageData photoData = null;

        if (cursor != null) {
            // If several rows share the path, each one overwrites photoData, so the row kept is
            // the last in DATE_MODIFIED DESC order.
            while (cursor.moveToNext()) {
                photoData = new PickImageData();
                photoData.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                photoData.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                photoData.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));
                photoData.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
                photoData.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)));
                photoData.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)));
                photoData.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT)));

                int rotation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
                // Width and height are swapped for quarter-turn orientations so they describe the
                // image as displayed; e.g. a stored 4000×3000 photo with orientation 90 is
                // reported as 3000×4000.
                if (rotation == 90 || rotation == 270) {
                    int tempWidth = photoData.getWidth();
                    photoData.setWidth(photoData.getHeight());
                    photoData.setHeight(tempWidth);
                }
            }

            cursor.close();
        }

        if (photoData == null) {
            // 查询实际路径后，未在数据源内找到对应的存储文件，可能是其它第三方管理器，获取文件即可
            File file = new File(imageUrl);
            if (file.exists()) {
                // The fallback sets only path, title, size and MIME type; id, width and height are
                // not set.
                photoData = new PickImageData();
                photoData.setPath(imageUrl);
                photoData.setTitle(file.getName());
                photoData.setSize(file.length());
                photoData.setMimeType(FileUtil.getMimeType(file.getAbsolutePath()));
            }
        }

        return photoData;
    }

    /**
     * Multi-select pickers return their items in ClipData, which is checked first; a single pick
     * arrives through getData. Returns an empty list when neither is present.
     */
    private List<Uri> getUrisFromIntent(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            int count = data.getClipData().getItemCount();
            ClipData clipData = data.getClipData();
            for (int i = 0; i < count; i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                uris.add(uri);
            }
        } else if (data.getData() != null) {
            Uri uri = data.getData();
            uris.add(uri);
        }

        return uris;
    }

    /**
     * 耗时操作，注意子线程
     * 根据视频的Uri路径，转换为实际的路径再进行查询相关的信息
     * @param uri Uri
     * @return {@link Note2PickVideoData} 实体
     */
    private Note2PickVideoData toPickVideoData(Uri uri) {
        // Mirrors toPickImageData against the video table, with DURATION added to the columns
        // read.
        String videoUrl = UriPathUtils.getFilePathFromUri(activity, uri);
        if (videoUrl == null || videoUrl.isEmpty()) {
            return null;
        }

        Uri externalContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.ORIENTATION
        };

        String selection = MediaStore.Video.Media.DATA + " = ?";

        String[] selectionArgs = new String[]{videoUrl};
        Cursor cursor = activity.getContentResolver()
                .query(externalContentUri, projection, selection, selectionArgs,
                        MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        Note2PickVideoData photoData = null;

        if (cursor != null) {
            // As with images, the last matching row wins and quarter-turn orientations swap width
            // and height.
            while (cursor.moveToNext()) {
                photoData = new Note2PickVideoData();
                photoData.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                photoData.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
                photoData.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                photoData.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                photoData.setMime_type(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                photoData.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                photoData.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
                photoData.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));

                int rotation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ORIENTATION));
                if (rotation == 90 || rotation == 270) {
                    int tempWidth = photoData.getWidth();
                    photoData.setWidth(photoData.getHeight());
                    photoData.setHeight(tempWidth);
                }
            }

            cursor.close();
        }

        if (photoData == null) {
            // 查询实际路径后，未在数据源内找到对应的存储文件，可能是其它第三方管理器，获取文件即可
            File file = new File(videoUrl);
            if (file.exists()) {
                photoData = new Note2PickVideoData();
                photoData.setPath(videoUrl);
                photoData.setTitle(file.getName());
                photoData.setSize(file.length());
                photoData.setMime_type(FileUtil.getMimeType(file.getAbsolutePath()));
                // Files outside MediaStore have no duration column, so it is read by preparing a
                // MediaPlayer on the path.
                photoData.setDuration(getVideoDuration(videoUrl));
            }
        }

        return photoData;
    }

    /**
     * 获取视频时长
     */
    private long getVideoDuration(String path) {
        // Prepares the file synchronously to read its length in milliseconds; any failure yields
        // 0, and the player is released in every case.
        MediaPlayer mediaPlayer = null;

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }

        return 0;
    }

    /**
     * Non-cancelable dialog: OK opens this app's system details settings, where the permission can
     * be granted by hand, and Cancel just closes it. Both buttons report the click to the two
     * tracking helpers.
     */
    private void showPermissionRationale() {
        new AlertDialog.Builder(activity).setTitle(activity.getString(NoteStrings.request_permission))
                .setMessage(activity.getString(NoteStrings.request_permission_message))
                .setPositiveButton(NoteStrings.ok, (dialog, which) -> {
                    ViewClickTracker.trackDialogClick(dialog, which);
                    try {
                        Intent localIntent = new Intent();
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        localIntent.setData(uri);
                        activity.startActivity(localIntent);
                        dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).setNegativeButton(NoteStrings.cancel, (dialog, which) -> {
                    ViewClickTracker.trackDialogClick(dialog, which);
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setCancelable(false).create().show();
    }

    /**
     * Routes through the fragment when one is set, like the pick methods, but unlike them it sets
     * no requestCode and checks no permission.
     */
    @Override
    public void cropThumbnailImage(@NonNull Uri uri, int aspectRatioX, int aspectRatioY) {
        if (fragment != null) {
            ImageCropUtils.cropImageInFragment(fragment, uri, aspectRatioX, aspectRatioY);
        } else {
            ImageCropUtils.cropImage(activity, uri, aspectRatioX, aspectRatioY);
        }
    }

    @Override
    public void pickMultipleImage(@Nullable String pendingArgument) {
        // Stored before the permission check so that a later grant can replay this pick.
        this.requestCode = PickRequestCodes.REQUEST_CODE_PICK_MULTIPLE_IMAGE;
        if (checkStoragePermission()) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Asks the picker for several items, which the result then carries as ClipData.
            pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            if (fragment != null) {
                fragment.startActivityForResult(pickIntent, PickRequestCodes.REQUEST_CODE_PICK_MULTIPLE_IMAGE);
            } else {
                activity.startActivityForResult(pickIntent, PickRequestCodes.REQUEST_CODE_PICK_MULTIPLE_IMAGE);
            }
        }
    }

    @Override
    public void pickThumbnailImage() {
        // The chosen Uri is later passed to the listener as is, without any MediaStore lookup.
        this.requestCode = PickRequestCodes.REQUEST_CODE_PICK_IMAGE;
        if (checkStoragePermission()) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (fragment != null) {
                fragment.startActivityForResult(pickIntent, PickRequestCodes.REQUEST_CODE_PICK_IMAGE);
            } else {
                activity.startActivityForResult(pickIntent, PickRequestCodes.REQUEST_CODE_PICK_IMAGE);
            }
        }
    }

    @Override
    public void pickVideo(@Nullable String pendingArgument) {
        // Stored so onRequestPermissionsResult can pass it back in when it retries this pick.
        this.pendingArgument = pendingArgument;

        this.requestCode = PickRequestCodes.REQUEST_CODE_PICK_VIDEO;

        if (checkStoragePermission()) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            if (fragment != null) {
                fragment.startActivityForResult(pickIntent, PickRequestCodes.REQUEST_CODE_PICK_VIDEO);
            } else {
                activity.startActivityForResult(pickIntent, PickRequestCodes.REQUEST_CODE_PICK_VIDEO);
            }
        }
    }

    /**
     * Cleared first, so a permission result arriving after this cannot replay a pick that has
     * already returned.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = 0;

        // Cancelled picks and results without data end here with no callback and no toast.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        // Crop results are handled before the generic Uri extraction and need only UCrop's output
        // Uri.
        if (requestCode == UCrop.REQUEST_CROP) {
            Uri uri = UCrop.getOutput(data);
            if (uri == null || listener == null) return;

            listener.onFetchCropThumbnailImage(uri);

            return;
        }

        List<Uri> uris = getUrisFromIntent(data);
        // An empty Uri list means nothing came back, and handling ends without a toast.
        if (uris.isEmpty()) return;

        switch (requestCode) {
            // Only the first Uri is used for a single-image pick.
            case PickRequestCodes.REQUEST_CODE_PICK_IMAGE: {
                if (listener != null) {
                    listener.onFetchThumbnailImage(uris.get(0));
                }
                break;
            }
            case PickRequestCodes.REQUEST_CODE_PICK_MULTIPLE_IMAGE: {
                // 在子线程查询图片信息，回到主线程处理结果
                Promise.make((Promise.DirectFunction<List<PickImageData>>) locker -> {
                    AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                        List<PickImageData> list = toPickImageDataList(uris);

                        locker.resolve(list);
                    });
                }).clone(Looper.getMainLooper())
                .then(new SimpleResolver<List<PickImageData>, Void>() {
                    @Override
                    public Void resolve(List<PickImageData> pickImages) {
                        if (!pickImages.isEmpty()) {
                            // Counts images rejected by isSupportedImage; e.g. picking 3 JPEGs and
                            // 2 GIFs delivers the 3 JPEGs and shows one toast with the count 2.
                            int size = 0;

                            List<PickImageData> imageList = new ArrayList<>();
                            for (PickImageData media : pickImages) {
                                if (isSupportedImage(media)) {
                                    imageList.add(media);
                                } else {
                                    size++;
                                }
                            }
                            if (size > 0) {
                                showToast(size + "\u4e2a\u6587\u4ef6\u9009\u62e9\u5f02\u5e38\uff01");
                            }

                            // If every image was rejected, only the count toast appears and the
                            // listener is not called.
                            if (!imageList.isEmpty() && listener != null) {
                                listener.onFetchMultipleImage(imageList);
                            }
                        } else {
                            // An empty list here means none of the Uris could be resolved to image
                            // data.
                            showToast("\u9009\u62e9\u6587\u4ef6\u5f02\u5e38\uff01");
                        }

                        return null;
                    }
                });

                break;
            }
            case PickRequestCodes.REQUEST_CODE_PICK_VIDEO: {
                // Only the first Uri is resolved for a video pick.
                Uri uri = uris.get(0);

                // Same hand-off as the multi-image case: the lookup runs on the IO executor and
                // the result is handled on the main looper.
                Promise.make((Promise.DirectFunction<Note2PickVideoData>) locker -> {
                    AppTaskExecutor.getIOThreadExecutor().execute(() -> {
                        Note2PickVideoData video = toPickVideoData(uri);

                        locker.resolve(video);
                    });
                }).clone(Looper.getMainLooper())
                .then(new SimpleResolver<Note2PickVideoData, Void>() {
                    @Override
                    public Void resolve(Note2PickVideoData video) {
                        // A null video means the path could not be resolved or no file exists; an
                        // invalid one has already shown its own toast inside isValidVideo.
                        if (video != null) {
                            if (isValidVideo(video)) {
                                if (listener != null) {
                                    listener.onFetchPickVideo(video);
                                }
                            }
                        } else {
                            showToast("\u9009\u62e9\u6587\u4ef6\u5f02\u5e38\uff01");
                        }
                        return null;
                    }
                });

                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Ignores its requestCode parameter and the permissions array. When the first result is
     * granted it retries the pick stored in the requestCode field, which does nothing after
     * onActivityResult has reset it to 0; otherwise it shows the settings dialog.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限授权成功，可以进行文件操作
                switch (this.requestCode) {
                    case PickRequestCodes.REQUEST_CODE_PICK_IMAGE: {
                        pickThumbnailImage();
                        break;
                    }
                    case PickRequestCodes.REQUEST_CODE_PICK_MULTIPLE_IMAGE: {
                        pickMultipleImage(pendingArgument);
                        break;
                    }
                    case PickRequestCodes.REQUEST_CODE_PICK_VIDEO: {
                        pickVideo(pendingArgument);
                        break;
                    }
                }
            } else {
                // 权限授权失败，提示用户或采取其它操作
                showPermissionRationale();
            }
    }

    /**
     * Can be set or replaced at any time before results arrive; results are dropped while it is
     * null.
     */
    public void setOnImagePickFetchListener(OnImagePickFetchListener listener) {
        this.listener = listener;
    }

    /**
     * Every message in this class goes through here, so an override changes all of them; activity
     * must be non-null as the toast context.
     */
    protected void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
