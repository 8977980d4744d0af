/*
 * Reads the dimensions, duration, byte size and extension of a picked video, and accepts only mp4
 * or mov. It also produces a cover thumbnail and saves it to the app cache. Missing data yields
 * zero or empty values instead of exceptions, except in extractVideoCover, which reports failure
 * through a rejected Promise.
 */
package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.utils.FileUtil;
import com.bralalix.newstudios.media.PickVideoData;

import java.io.File;
import java.util.Locale;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.PromiseResolver;

/**
 * 视频选择辅助类
 * 提供视频验证、封面生成、信息获取等功能
 */
public class VideoPickHelper {
    
    /** 视频文件大小限制：100MB */
    public static final long MAX_VIDEO_SIZE = 100 * 1024 * 1024;
    
    /**
     * 获取视频尺寸
     * 
     * @param videoData 视频数据
     * @return Pair<宽度, 高度>
     */
    @NonNull
    public static Pair<Integer, Integer> getVideoSize(@Nullable PickVideoData videoData) {
        // A null video or a missing path returns (0, 0) without touching the retriever.
        if (videoData == null || TextUtils.isEmpty(videoData.getPath())) {
            return new Pair<>(0, 0);
        }
        
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoData.getPath());
            
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            
            // Missing or non-numeric metadata reads as 0.
            int width = parseIntOrZero(widthStr);
            int height = parseIntOrZero(heightStr);
            int rotation = parseIntOrZero(rotationStr);
            
            // 根据旋转角度交换宽高
            if (rotation == 90 || rotation == 270) {
                // A 90 or 270 degree rotation swaps the sides, so 1920x1080 rotated 90 becomes
                // (1080, 1920).
                return new Pair<>(height, width);
            } else {
                return new Pair<>(width, height);
            }
        } catch (Exception e) {
            // Any failure falls through to (0, 0) once the retriever is released.
            e.printStackTrace();
        } finally {
            try {
                // Runs on every path, including the early returns above; errors from release are
                // only printed.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return new Pair<>(0, 0);
    }
    
    /**
     * 获取视频时长（秒）
     * 
     * @param videoData 视频数据
     * @return 视频时长（秒）
     */
    public static int getDurationSeconds(@Nullable PickVideoData videoData) {
        // A non-positive duration gives 0. Otherwise milliseconds are rounded to seconds with a
        // floor of 1: 400 ms gives 1 and 1500 ms gives 2.
        if (videoData == null || videoData.getDuration() <= 0) {
            return 0;
        }
        // getDuration()返回毫秒，转换为秒
        return Math.max(1, Math.round(videoData.getDuration() / 1000f));
    }
    
    /**
     * 获取视频文件大小
     * 
     * @param videoData 视频数据
     * @return 视频文件大小（字节）
     */
    public static long getSizeBytes(@Nullable PickVideoData videoData) {
        if (videoData == null) {
            return 0;
        }
        
        // 优先使用 PickVideoData 提供的文件大小
        if (videoData.getSize() > 0) {
            // The reported size wins; the file length is the fallback, and 0 is returned if
            // neither is available.
            return videoData.getSize();
        }
        
        // 否则通过文件路径获取
        String path = videoData.getPath();
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return file.length();
            }
        }
        
        return 0;
    }
    
    /**
     * 获取视频文件扩展名
     * 
     * @param videoData 视频数据
     * @return 扩展名（小写，不带点，如 "mp4", "mov"）
     */
    @NonNull
    public static String getFileExtension(@Nullable PickVideoData videoData) {
        if (videoData == null) {
            return "";
        }
        
        // 从 MIME 类型获取扩展名
        String mimeType = videoData.getMimeType();
        if (!TextUtils.isEmpty(mimeType)) {
            // Locale.US keeps lowercasing independent of the device locale.
            mimeType = mimeType.toLowerCase(Locale.US);
            // A substring match means "video/mp4" gives mp4 and "video/quicktime" gives mov. The
            // MIME type takes priority, so a ".mov" path with an mp4 MIME type yields "mp4".
            if (mimeType.contains("mp4")) {
                return "mp4";
            } else if (mimeType.contains("quicktime") || mimeType.contains("mov")) {
                return "mov";
            }
        }
        
        // 从文件路径获取扩展名
        String path = videoData.getPath();
        if (!TextUtils.isEmpty(path)) {
            String lowerPath = path.toLowerCase(Locale.US);
            // The path is checked only by its suffix, ignoring case.
            if (lowerPath.endsWith(".mp4")) {
                return "mp4";
            } else if (lowerPath.endsWith(".mov")) {
                return "mov";
            }
        }
        
        return "";
    }
    
    /**
     * 验证视频格式是否支持
     * 
     * @param videoData 视频数据
     * @return 是否支持 (mp4 或 mov)
     */
    public static boolean isSupportedFormat(@Nullable PickVideoData videoData) {
        // An empty extension, meaning an unknown format, returns false.
        String extension = getFileExtension(videoData);
        return "mp4".equals(extension) || "mov".equals(extension);
    }


    
    /**
     * 辅助方法：安全解析整数
     */
    private static int parseIntOrZero(@Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    private VideoPickHelper() {
        // 工具类，禁止实例化
    }
    /**
     * 生成视频缩略图作为封面并保存到缓存
     * 
     * @param videoPath 视频文件路径
     * @return 封面图片的缓存文件路径
     */
    public static Promise<String> extractVideoCover(@NonNull Context context, @NonNull String videoPath) {
        // A null thumbnail rejects the promise with an error instead of resolving with null.
        Promise<Bitmap> bitmapPromise= Promise.make(locker -> {
            Bitmap bitmap= ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            if(bitmap!=null){
                locker.resolve(bitmap);

            }else{
                locker.reject(new Exception("视频封面生成失败"));
            }
        });
      // Rejections pass through unchanged; only a successful bitmap is saved.
      return bitmapPromise.then(new PromiseResolver<Bitmap, String>() {
              @Override
              public Promise<String> reject(Exception e) {
                  return Promise.reject(e);
              }

              @Override
              public Promise<String> resolve(Bitmap bitmap) {
                  // Saves under an "im" folder in the cache directory, creating it if needed; the
                  // result of mkdirs is not checked.
                  File file=new File(context.getCacheDir(),"im");
                  if(!file.exists()){
                      file.mkdirs();
                  }
                  // Saves a mutable ARGB_8888 copy of the thumbnail; the promise from saveBitmap
                  // becomes the result.
                  return FileUtil.saveBitmap(context, file, bitmap.copy(Bitmap.Config.ARGB_8888, true));
              }
          });
    }

}
