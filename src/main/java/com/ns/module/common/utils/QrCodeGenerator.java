/*
 * Renders QR codes as ARGB bitmaps with ZXing. Each create method passes fixed settings to
 * encodeQrCode: UTF-8, error correction level H and margin 0. encodeQrCode gets a square bit
 * matrix of the requested size from QRCodeWriter. Each set cell takes the foreground color, or the
 * matching pixel of a pattern bitmap scaled to the same size, and each clear cell takes the
 * background color. When a logo is given, overlayLogo draws it centered on a copy. Empty content,
 * a size of 0 or less, or a WriterException gives null.
 */
package com.ns.module.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 *  二维码生成工具类。
 * <p>使用约定：
 * - create 开头的方法：方便调用
 * - encode 开头的方法：高度自定义
 * <p>
 * Usage: <pre>
 * final Bitmap qrCodeBitmap = QrCodeGenerator.createQrCode(urlString, qrCodeSize);
 * ImageView imageView = (ImageView) findViewById(R.id.iv_code);
 * imageView.setImageBitmap(qrCodeBitmap);
 * </pre>
 */
public class QrCodeGenerator {

    /**
     * 生成黑白二维码
     *
     * @param contentString 二维码对应的字符串，不能为空。
     * @param qrCodeSize    二维码的大小，单位像素, 必须大于 0.
     * @return 二维码的位图
     */
    @Nullable
    public static Bitmap createQrCode(@Nullable String contentString, int qrCodeSize) {
        // Black on white, with no pattern and no logo.
        return encodeQrCode(
                contentString,
                qrCodeSize,
                "UTF-8",
                ErrorCorrectionLevel.H, 0, Color.BLACK, Color.WHITE,
                null, null, 0.0F
        );
    }

    /**
     * 生成彩色二维码
     *
     * @param contentString 二维码对应的字符串，不能为空。
     * @param qrCodeSize    二维码的大小，单位像素, 必须大于 0.
     * @return 二维码的位图
     */
    @Nullable
    public static Bitmap createColoredQrCode(
            @Nullable String contentString, int qrCodeSize,
            @ColorInt int foregroundColor, @ColorInt int backgroundColor
    ) {
        return encodeQrCode(
                contentString,
                qrCodeSize,
                "UTF-8",
                ErrorCorrectionLevel.H, 0, foregroundColor, backgroundColor,
                null, null, 0.0F
        );
    }

    /**
     * 生成以图片作为前景像素图案的二维码
     *
     * @param contentString 二维码对应的字符串，不能为空。
     * @param qrCodeSize    二维码大小，单位像素。必须大于 0。
     * @param qrCodeLogo    用作前景像素图案的位图
     * @return the generated QR code as a Bitmap.
     */
    @Nullable
    public static Bitmap createQrCodeWithLogo(
            String contentString, int qrCodeSize, Bitmap qrCodeLogo
    ) {
        // The bitmap is passed as the pattern, not as the logo. It is stretched to the full code
        // size and its pixels color the dark modules, with no centered overlay.
        return encodeQrCode(
                contentString,
                qrCodeSize,
                "UTF-8",
                ErrorCorrectionLevel.H, 0, Color.BLACK, Color.WHITE,
                qrCodeLogo, null, 0.0F
        );
    }

    /**
     * 生成带 Logo 的二维码，指定 Logo 大小
     *
     * @param contentString 二维码对应的字符串，不能为空
     * @param qrCodeSize    二维码大小，单位像素， 必须大于 0
     * @param qrCodeLogo    被添加的二维码 logo
     * @param sizePercent   logo 所占二维码的比例，[0, 1]
     */
    @Nullable
    public static Bitmap createQrCodeWithLogoScale(
            String contentString, int qrCodeSize,
            @Nullable Bitmap qrCodeLogo, float sizePercent
    ) {
        // This is the only create method that passes a logo, and a sizePercent outside [0, 1]
        // falls back to 0.2 in overlayLogo.
        return encodeQrCode(
                contentString,
                qrCodeSize,
                "UTF-8",
                ErrorCorrectionLevel.H, 0, Color.BLACK, Color.WHITE,
                null, qrCodeLogo, sizePercent
        );
    }

    /**
     * 生成自定义二维码，可指定像素图案和 Logo
     *
     * @param contentString 二维码对应的字符串，不能为空
     * @param qrCodeSize    二维码大小，单位像素，必须大于 0
     */
    @Nullable
    public static Bitmap encodeQrCode(
            @Nullable String contentString, int qrCodeSize,
            @Nullable String encoding,
            @Nullable ErrorCorrectionLevel ECLevel, @Nullable int margin,
            @ColorInt int foregroundColor, @ColorInt int backgroundColor,
            @Nullable Bitmap pattern, @Nullable Bitmap logo, float sizePercent
    ) {
        // Both checks run before any encoding work.
        if (TextUtils.isEmpty(contentString)) return null;
        if (qrCodeSize <= 0) return null;

        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // 以下参数为可选参数
            if (!TextUtils.isEmpty(encoding)) {
                hints.put(EncodeHintType.CHARACTER_SET, encoding);  // 字符集编码
            }
            // The encoding and the level become hints only when given, while the margin hint is
            // always set.
            if (ECLevel != null) {
                hints.put(EncodeHintType.ERROR_CORRECTION, ECLevel);    // 容错等级
            }
            hints.put(EncodeHintType.MARGIN, margin);   // 边空距离
            // Width and height are both qrCodeSize, so the matrix is square and matches the pixel
            // array below cell for cell.
            QRCodeWriter writer = new QRCodeWriter();
            // 生成二维矩阵
            BitMatrix matrix = writer.encode(
                    contentString, BarcodeFormat.QR_CODE,
                    qrCodeSize, qrCodeSize, hints
            );
            if (pattern != null) {  // 缩放自定义 pattern，构造像素矩阵
                // Scaling to exactly qrCodeSize keeps getPixel(column, row) in range for every
                // cell, and false turns off filtering.
                pattern = Bitmap.createScaledBitmap(pattern, qrCodeSize, qrCodeSize, false);
            }
            // Row-major buffer: with a size of 200, row 3 column 5 lands at index 3*200+5 = 605.
            int[] pixels = new int[qrCodeSize * qrCodeSize];
            for (int row = 0; row < qrCodeSize; row++) {
                for (int column = 0; column < qrCodeSize; column++) {
                    // BitMatrix.get takes x first and then y, hence column before row.
                    if (matrix.get(column, row)) {
                        // 前景：有图案时取图案像素，否则使用前景色
                        if (pattern != null) {
                            int pixel = pattern.getPixel(column, row);
                            pixels[row * qrCodeSize + column] = pixel;
                        } else {
                            pixels[row * qrCodeSize + column] = foregroundColor;
                        }
                    } else {
                        // 背景色
                        pixels[row * qrCodeSize + column] = backgroundColor;
                    }
                }
            }
            // 由像素矩阵构造二维码位图
            Bitmap qrCodeBitmap = Bitmap.createBitmap(qrCodeSize, qrCodeSize, Bitmap.Config.ARGB_8888);
            // A stride of qrCodeSize matches the row-major layout of the array.
            qrCodeBitmap.setPixels(pixels, 0, qrCodeSize, 0, 0, qrCodeSize, qrCodeSize);
            // 给二维码位图添加 logo
            if (logo != null) qrCodeBitmap = overlayLogo(qrCodeBitmap, logo, sizePercent);
            return qrCodeBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 创建带有 Logo 的二维码。注意，静态工具类仅负责简易的基础工作，复杂的处理需要在业务代码中进行。
     *
     * @param qrCodeBitmap  原生二维码位图
     * @param qrCodeLogo    被添加的二维码 logo，为空时将直接返回原图
     * @param sizePercent   logo 所占二维码的比例，[0, 1]，超出此范围则默认为 0.2
     * @return 带有 logo 的二维码，如果原图为空，则返回空；如果 logo 为空，则返回原二维码
     */
    @Nullable
    private static Bitmap overlayLogo(
            @Nullable Bitmap qrCodeBitmap, @Nullable Bitmap qrCodeLogo, float sizePercent
    ) {
        // A null bitmap gives null, and a null logo returns the input unchanged.
        if (qrCodeBitmap == null) return null;
        if (qrCodeLogo == null) return qrCodeBitmap;
        if (sizePercent < 0 || sizePercent > 1) sizePercent = 0.2F;

        int qrCodeBitmapWidth = qrCodeBitmap.getWidth();
        int qrCodeBitmapHeight = qrCodeBitmap.getHeight();
        int qrCodeLogoWidth = qrCodeLogo.getWidth();
        int qrCodeLogoHeight = qrCodeLogo.getHeight();

        // x, y 轴缩放比例
        float scaleWidth = qrCodeBitmapWidth * sizePercent / qrCodeLogoWidth;
        // These factors make the logo span sizePercent of the code on each axis: a 400 px code, a
        // 100 px logo and 0.2 give a factor of 0.8.
        float scaleHeight = qrCodeBitmapHeight * sizePercent / qrCodeLogoHeight;

        Bitmap bitmap = Bitmap.createBitmap(
                qrCodeBitmapWidth, qrCodeBitmapHeight,
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        // The code is drawn first and unscaled, so only the logo drawn afterwards is affected by
        // the scale.
        canvas.drawBitmap(qrCodeBitmap, 0, 0, null);
        // Scaling about the center keeps the logo centered. With the numbers above, the logo is
        // placed at 150..250 and lands at 160..240, which is 80 px, or 20 percent of 400.
        canvas.scale(
                scaleWidth, scaleHeight,
                qrCodeBitmapWidth / 2,
                qrCodeBitmapHeight / 2
        );
        // The centers use integer division, so odd sizes round down by half a pixel.
        canvas.drawBitmap(
                qrCodeLogo,
                qrCodeBitmapWidth / 2 - qrCodeLogoWidth / 2,
                qrCodeBitmapHeight / 2 - qrCodeLogoHeight / 2,
                null
        );
        return bitmap;
    }
}
