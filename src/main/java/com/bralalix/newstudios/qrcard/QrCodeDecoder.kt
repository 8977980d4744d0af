/*
 * Decodes a QR code from an ARGB pixel array by trying a series of luminance sources and
 * binarizers until one attempt yields a Result. decodePixels builds one QR-only MultiFormatReader
 * and passes it first the full-colour source, then one grayscale source per colour channel, to
 * decodeWithBinarizers. That method tries four binarizers in turn, and decodeWithBinarizer decodes
 * each one twice: as produced, then with its black matrix flipped. decodeOnce resets the shared
 * reader after every attempt, so no state carries over between tries.
 */
package com.bralalix.newstudios.qrcard

import com.google.zxing.BarcodeFormat
import com.google.zxing.Binarizer
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import java.util.EnumMap

/**
 * 二维码解码工具类。
 *
 * 核心思路：优先尝试原始图像识别，失败后按 R/G/B 通道单独识别，
 * 每次识别都依次尝试局部自适应 + 全局直方图两套二值化方案（含反色），
 * 并且调用 reset() 确保解码器可复用且状态正确。
 */
object QrCodeDecoder {

    /** R/B/G 通道在 ARGB 中的位移，用于取出单通道值。 */
    private val colorChannelShifts = intArrayOf(16, 0, 8)

    /**
     * 只关注 QR 码，开启 TRY_HARDER 并指定 UTF-8 字符集。
     */
    private val decodeHints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java).apply {
        put(DecodeHintType.POSSIBLE_FORMATS, listOf(BarcodeFormat.QR_CODE))
        put(DecodeHintType.TRY_HARDER, true)
        put(DecodeHintType.CHARACTER_SET, Charsets.UTF_8.name())
    }

    /** 封装解码与 reset 的细节，避免多种场景下重复 try/catch。 */
    private fun decodeOnce(reader: MultiFormatReader, bitmap: BinaryBitmap): Result? {
        return try {
            // Returns null on any ReaderException. The finally block resets the reader on both
            // success and failure.
            reader.decodeWithState(bitmap)
        } catch (throwable: ReaderException) {
            null
        } finally {
            reader.reset()
        }
    }

    /** 尝试在给定的二值化器上多轮解码，也尝试反色矩阵以覆盖黑白反转码。 */
    private fun decodeWithBinarizer(reader: MultiFormatReader, binarizer: Binarizer): Result? {
        val binaryBitmap = BinaryBitmap(binarizer)
        decodeOnce(reader, binaryBitmap)?.let { return it }

        return try {
            // BinaryBitmap caches the black matrix, so flipping it in place makes the next decode
            // of the same bitmap read the inverted bits. Fetching the matrix can itself throw a
            // ReaderException, which the catch below turns into null.
            val matrix = binaryBitmap.blackMatrix
            invertMatrix(matrix)
            decodeOnce(reader, binaryBitmap)
        } catch (ignore: ReaderException) {
            null
        }
    }

    /** 依次尝试全局/局部自适应、正反色等多种策略，尽早发现 QR 码线索。 */
    private fun decodeWithBinarizers(reader: MultiFormatReader, source: LuminanceSource): Result? {
        // Binarizers are tried in this order: hybrid, then global histogram, each on the normal
        // source and then on the inverted source.
        val binarizers = arrayOf(
            HybridBinarizer(source),
            GlobalHistogramBinarizer(source),
            HybridBinarizer(source.invert()),
            GlobalHistogramBinarizer(source.invert())
        )
        for (binarizer in binarizers) {
            decodeWithBinarizer(reader, binarizer)?.let { return it }
        }
        return null
    }

    /** 反色矩阵，帮助解码器处理黑白互换（白码黑底）的二维码。 */
    private fun invertMatrix(matrix: BitMatrix) {
        val height = matrix.height
        val width = matrix.width
        for (y in 0 until height) {
            for (x in 0 until width) {
                matrix.flip(x, y)
            }
        }
    }

    /**
     * 对已经读取到 IntArray 的 ARGB 像素执行多层级识别。
     * 返回第一个命中 QR 码的 Result。
     */
    fun decodePixels(width: Int, height: Int, pixels: IntArray): Result? {
        // Rejects non-positive sizes and arrays whose length differs from width*height. The
        // product is computed as a Long so that 50000 * 50000 cannot wrap around as an Int.
        if (width <= 0 || height <= 0 || width.toLong() * height != pixels.size.toLong()) return null

        val reader = MultiFormatReader().apply { setHints(decodeHints) }

        // 第一层级：原始 ARGB 像素
        decodeWithBinarizers(reader, RGBLuminanceSource(width, height, pixels))?.let { return it }

        // 第二层级：按 R/G/B 单通道提取为灰度数据后再识别
        val channelData = ByteArray(pixels.size)
        // The shifts 16, 0, 8 take the red, blue and green channels in that order.
        for (shift in colorChannelShifts) {
            for (index in pixels.indices) {
                // Example: pixel 0xFF336699 with shift 16 gives 0x33, the red byte. The buffer is
                // overwritten on each channel pass.
                channelData[index] = ((pixels[index] ushr shift) and 0xFF).toByte()
            }
            // With no cropping offset and full width, PlanarYUVLuminanceSource reads the first
            // width*height bytes as the Y plane, so the single-channel bytes act directly as
            // luminance.
            val luminanceSource = PlanarYUVLuminanceSource(
                channelData,
                width,
                height,
                0,
                0,
                width,
                height,
                /* reverseHorizontal = */ false
            )
            decodeWithBinarizers(reader, luminanceSource)?.let { return it }
        }

        return null
    }
}
