package pdf.util;

/**
 * 配置管理
 */
public class PdfConfig {
    /**
     * 预加载数量
     */
    public static int PRELOAD_COUNT = 1;

    /**
     * 缓存大小
     */
    public static class Cache {
        /**
         * These are plain static fields, not constants. Changing one at runtime affects every
         * later reader in the process.
         */
        public static int CACHE_SIZE = 120;

        /**
         * 缩略图缓存大小
         */
        public static int THUMBNAILS_CACHE_SIZE = 6;
    }

    public static float PART_SIZE = 256;

    // 调试模式
    public static boolean DEBUG_MODE = false;

    public static class ZoomLimits {
        /**
         * Smallest zoom value
         * <p>
         * 最小缩放
         */
        public static float MINIMUM_ZOOM = 1f;

        /**
         * Biggest zoom value
         * <p>
         * 最大缩放
         */
        public static float MAXIMUM_ZOOM = 10f;
    }

    public static float THUMBNAIL_RATIO = 0.3f;
}
