/*
 * Builds image URLs that carry an x-oss-process query, so the storage service returns a resized,
 * blurred, re-encoded or recompressed variant. Callers either use a shared preset builder or
 * create a fresh one with newBuilder. Each preset is an OssUrlBuilder configured once at class
 * load and exposed only through Builder.build. toResizedUrl is a separate fixed rule that rewrites
 * an absolute URL into a 1080-wide JPEG at quality 75 while keeping its existing query.
 */
package com.ns.module.common.image;

import android.net.Uri;
import android.text.TextUtils;

public class ImageUrlUtil {
    /**
     * Size pairs are {width, height}, as setSize expects; IMG_R_S is {radius, sigma}, for setBlur.
     */
    private static final int NOTE_IMG_W = 330;
    private static final String FORMAT_IMG_JPG = "jpg";
    private static final int QUALITY_IMG_75 = 75;
    private static final int[] VIDEO_CARD_W_H = {720, 405};
    private static final int[] VIDEO_CARD_W_H_V2 = {720, 540};
    private static final int[] BOOKMARK_CARD_W_H = {720, 540};
    private static final int[] VIDEO_LIST_W_H = {480, 270};
    private static final int[] AD_LIST_W_H = {450, 339};
    private static final int[] CREATOR_CARD_VIDEO_W_H = {312, 174};
    private static final int[] DISCOVERY_CARD_W_H = {480, 480};
    private static final int[] AVATAR_W_H = {300, 300};
    private static final int[] IMG_R_S = {50, 50};
    private static final int[] STILLS_W_H = {270, 153};

    public static final Builder BUILDER_MIDDLE_CARD_V2 = newBuilder().enableResize().setMode(Mode.FitMode.MODE_M_FIT).setSize(VIDEO_CARD_W_H_V2);
    public static final Builder BUILDER_BIG_CARD = newBuilder().enableResize().setMode(Mode.FitMode.MODE_M_FIT).setSize(VIDEO_CARD_W_H);
    public static final Builder BUILDER_BOOKMARK_CARD = newBuilder().enableResize().setMode(Mode.FitMode.MODE_M_FIT).setSize(BOOKMARK_CARD_W_H);
    public static final Builder BUILDER_VIDEO_LIST = newBuilder().enableResize().setMode(Mode.FitMode.MODE_M_FIT).setSize(VIDEO_LIST_W_H);
    public static final Builder BUILDER_AD_LIST = newBuilder().enableResize().setMode(Mode.FitMode.MODE_M_FIT).setSize(AD_LIST_W_H);
    public static final Builder BUILDER_CREATOR_CARD_VIDEO = newBuilder().enableResize().setMode(Mode.FitMode.MODE_M_FIT).setSize(CREATOR_CARD_VIDEO_W_H);
    public static final Builder BUILDER_DISCOVERY_CARD = newBuilder().enableResize().setMode(Mode.FitMode.MODE_M_FIT).setSize(DISCOVERY_CARD_W_H);
    public static final Builder BUILDER_AVATAR = newBuilder().enableResize().setMode(Mode.FitMode.MODE_M_FIT).setSize(AVATAR_W_H);
    public static final Builder BUILDER_NOTE_IMG = newBuilder().enableResize().setMode(Mode.FitMode.MODE_M_FIT).setWidth(NOTE_IMG_W).setFormat(FORMAT_IMG_JPG).setQuality(QUALITY_IMG_75);
    /**
     * Blur without resize yields ?x-oss-process=image/blur,r_50,s_50 after the URL.
     */
    public static final Builder BUILDER_BLUR = newBuilder().enableBlur().setBlur(IMG_R_S);
    /**
     * Resize is written before blur: image/resize,m_mfit,h_405,w_720/blur,r_50,s_50.
     */
    public static final Builder BUILDER_BIG_CARD_BLUR = newBuilder().enableResize().setMode(Mode.FitMode.MODE_M_FIT)
            .setSize(VIDEO_CARD_W_H)
            .enableBlur().setBlur(IMG_R_S);

    public static final Builder BUILDER_STILLS = newBuilder().enableResize().setMode(Mode.FitMode.MODE_M_FIT).setSize(STILLS_W_H);


    public static final class Mode {

        /**
         * Bit flags that are ORed into OssUrlBuilder.flags, so resize and blur can both be on.
         */
        public static final int MODE_RESIZE = 0x0002;
        public static final int MODE_BLUR = 0x0004;


        public static final class FitMode {

            /**
             * None of these ids is 0, which build treats as no fit mode set.
             */
            public static final int MODE_L_FIT = 101;    // lfit
            public static final int MODE_M_FIT = 102;    // mfit
            public static final int MODE_FILL = 103;    // fill
            public static final int MODE_PAD = 104;    // pad
            public static final int MODE_FIXED = 105;    // fixed

            /**
             * Maps an id to the name written after m_, and any unknown id falls back to lfit.
             */
            public static String modeToName(int mode) {
                switch (mode) {
                    case MODE_L_FIT:
                        return "lfit";
                    case MODE_FIXED:
                        return "fixed";
                    case MODE_FILL:
                        return "fill";
                    case MODE_PAD:
                        return "pad";
                    case MODE_M_FIT:
                        return "mfit";
                    default:
                        return "lfit";
                }
            }
        }
    }


    public static OssUrlBuilder newBuilder() {
        return new OssUrlBuilder();
    }

    /**
     * Returns the input untouched when it is null, when parsing finds no path or no host (as for a
     * relative string), or when it already contains x-oss-process. This keeps an already processed
     * URL from being processed twice.
     */
    public static String toResizedUrl(String url, int displayWidth, int displayHeight) {
        if (url == null) {
            return url;
        }
        Uri imageUri = Uri.parse(url);
        String path = imageUri.getPath();
        if (path == null) {
            return url;
        }
        String host = imageUri.getHost();
        if (host == null) {
            return url;
        }
        if (url.contains("x-oss-process")) {
            return url;
        } else {
            String scheme = imageUri.getScheme();
            String query = imageUri.getEncodedQuery();
            String queryPrefix = query == null ? "?" : "?" + query + "&";
            return scheme + "://" + imageUri.getEncodedAuthority() + path + queryPrefix + "x-oss-process=image/resize,w_1080/format,jpg/quality,Q_75";
        }
    }

    public interface Builder {

        /**
         * 构建最终的url
         *
         * @param url url
         * @return 加上oss参数的url
         */
        String build(String url);
    }

    /**
     * Mutable builder whose setters change it in place and return it for chaining. build treats
     * every numeric field left at 0 as unset, and the private constructor leaves newBuilder as the
     * way to create one.
     */
    public static class OssUrlBuilder implements Builder {

        /**
         * Combination of the Mode.MODE_RESIZE and Mode.MODE_BLUR bits; build requires at least one
         * of them.
         */
        private int flags;//Mode
        private int fitMode;//FitMode
        private int width;
        private int height;
        private int quality;
        private int blurRadius;
        private int blurSigma;
        private String format;

        private OssUrlBuilder() {

        }

        public OssUrlBuilder enableResize() {
            this.flags = this.flags | Mode.MODE_RESIZE;
            return this;
        }


        public OssUrlBuilder enableBlur() {
            this.flags = this.flags | Mode.MODE_BLUR;
            return this;
        }

        /**
         * @param fitMode 裁图方式
         * @return OssUrlBuilder
         * @see Mode.FitMode
         */
        public OssUrlBuilder setMode(int fitMode) {
            this.fitMode = fitMode;
            return this;
        }

        public OssUrlBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public OssUrlBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public OssUrlBuilder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public OssUrlBuilder setBlurRadius(int radius) {
            this.blurRadius = radius;
            return this;
        }

        public OssUrlBuilder setBlurSigma(int sigma) {
            this.blurSigma = sigma;
            return this;
        }

        /**
         * Takes exactly a width then a height; any other count throws IllegalArgumentException.
         */
        public OssUrlBuilder setSize(int... wh) {
            if (wh.length != 2) {
                throw new IllegalArgumentException("use wh must has w and h two params");
            }
            this.setWidth(wh[0]);
            this.setHeight(wh[1]);
            return this;
        }

        /**
         * Takes exactly a radius then a sigma; their ranges are checked in build, not here.
         */
        public OssUrlBuilder setBlur(int... rs) {
            if (rs.length != 2) {
                throw new IllegalArgumentException("use wh must has w and h two params");
            }
            this.setBlurRadius(rs[0]);
            this.setBlurSigma(rs[1]);
            return this;
        }

        public OssUrlBuilder setFormat(String format) {
            this.format = format;
            return this;
        }

        @Override
        public String build(String url) {
            // The flag check comes before the empty test, so a builder with no mode throws even
            // for a null or empty url. Otherwise such a url is returned as given.
            if (flags == 0) {
                throw new IllegalArgumentException("build must has a mode");
            }
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            StringBuilder newUrl = new StringBuilder(url);
            // Segments follow a fixed order: resize (m, h, w), then blur, format and quality, each
            // joined by a slash.
            newUrl.append("?")
                    .append("x-oss-process")
                    .append("=").append("image");

            if ((flags & Mode.MODE_RESIZE) != 0) {
                newUrl.append("/resize");

                if (fitMode != 0) {
                    newUrl.append(",").append("m").append("_").append(Mode.FitMode.modeToName(fitMode));
                }
                if (height != 0) {
                    newUrl.append(",").append("h").append("_").append(height);
                }
                if (width != 0) {
                    newUrl.append(",").append("w").append("_").append(width);
                }
            }

            if ((flags & Mode.MODE_BLUR) != 0) {
                newUrl.append("/blur");

                // Radius and sigma must both be 1 to 50, so values left at 0 after enableBlur make
                // build throw.
                if (blurRadius < 1 || blurRadius > 50) {
                    throw new IllegalArgumentException("r must be in [1,50]");
                } else if (blurSigma < 1 || blurSigma > 50) {
                    throw new IllegalArgumentException("s must be in [1,50]");
                }
                newUrl.append(",").append("r").append("_").append(blurRadius)
                        .append(",").append("s").append("_").append(blurSigma);
            }

            if (format != null && !format.isEmpty()) {
                newUrl.append("/format").append(",").append(format);
            }

            // A quality of 0 means unset and adds no quality segment.
            if (quality != 0) {
                newUrl.append("/quality").append(",").append("q").append("_").append(quality);
            }
            return newUrl.toString();
        }
    }
}
