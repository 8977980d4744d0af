package com.ns.module.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import me.galterix.utils.async.Promise;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Colour helpers on HSV values, and the average colour of a picture at a URL.
 */
public final class ColorUtils2 {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final int SAMPLE_SIZE = 32;

    private ColorUtils2() {
    }

    /** Lowers the HSV value of the colour by amount (0..1), keeping alpha. */
    public static int darkenColor(int color, float amount) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = clamp(hsv[2] - amount);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** Raises the HSV value by valueDelta and scales the saturation by saturationScale, keeping alpha. */
    public static int brightenColor(int color, float valueDelta, float saturationScale) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = clamp(hsv[1] * saturationScale);
        hsv[2] = clamp(hsv[2] + valueDelta);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * Loads the picture at url off the calling thread and resolves with its average colour as
     * "#RRGGBB"; resolves with null for an empty url, a failed load or when timeoutMillis passes.
     */
    public static Promise<String> getAverageHueColor(String url, long timeoutMillis) {
        return Promise.make((Promise.DirectFunction<String>) locker -> {
            if (TextUtils.isEmpty(url)) {
                locker.resolve(null);
                return;
            }
            EXECUTOR.execute(() -> {
                String color = null;
                try {
                    OkHttpClient client = CLIENT.newBuilder()
                            .callTimeout(Math.max(1L, timeoutMillis), TimeUnit.MILLISECONDS)
                            .build();
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        ResponseBody body = response.body();
                        if (response.isSuccessful() && body != null) {
                            Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                            if (bitmap != null) {
                                color = averageColor(bitmap);
                                bitmap.recycle();
                            }
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    color = null;
                }
                locker.resolve(color);
            });
        });
    }

    /** Average of the opaque-weighted colours on a SAMPLE_SIZE x SAMPLE_SIZE grid of points. */
    private static String averageColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        long alphaSum = 0L;
        long redSum = 0L;
        long greenSum = 0L;
        long blueSum = 0L;
        for (int y = 0; y < SAMPLE_SIZE; y++) {
            for (int x = 0; x < SAMPLE_SIZE; x++) {
                int pixel = bitmap.getPixel(x * width / SAMPLE_SIZE, y * height / SAMPLE_SIZE);
                int alpha = Color.alpha(pixel);
                alphaSum += alpha;
                redSum += (long) Color.red(pixel) * alpha;
                greenSum += (long) Color.green(pixel) * alpha;
                blueSum += (long) Color.blue(pixel) * alpha;
            }
        }
        if (alphaSum == 0L) {
            return null;
        }
        return String.format(Locale.US, "#%02X%02X%02X",
                redSum / alphaSum, greenSum / alphaSum, blueSum / alphaSum);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
