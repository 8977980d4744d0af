/*
 * Builds barcode decoders limited to QR codes, with harder searching and UTF-8 text. Each decoder
 * changes how a frame is binarized on every call. Successive toBitmap calls cycle through four
 * strategies, so both dark-on-light and light-on-dark codes can be read across consecutive frames.
 */
package com.bralalix.newstudios.qrcard;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.Decoder;
import com.journeyapps.barcodescanner.DecoderFactory;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

final class QRDecoderFactory implements DecoderFactory {

    @Override
    public Decoder createDecoder(Map<DecodeHintType, ?> baseHints) {
        // Caller hints are copied first, so the three entries below override any matching ones
        // from baseHints.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.putAll(baseHints);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        return new RotatingDecoder(reader);
    }

    private static final class RotatingDecoder extends Decoder {

        private static final int STRATEGY_COUNT = 4;
        /**
         * Per decoder instance and advanced on every toBitmap call, so the rotation carries across
         * all frames that instance decodes.
         */
        private int strategyIndex;

        RotatingDecoder(MultiFormatReader multiFormatReader) {
            super(multiFormatReader);
        }

        @Override
        protected BinaryBitmap toBitmap(LuminanceSource source) {
            // Reads the index, then advances it. Calls one to five use strategies 0, 1, 2, 3, 0.
            // Strategy 2 inverts luminance before binarizing, while strategy 3 flips the bits
            // after binarizing.
            int strategy = strategyIndex;
            strategyIndex = (strategyIndex + 1) % STRATEGY_COUNT;
            switch (strategy) {
                case 0:
                    return new BinaryBitmap(new HybridBinarizer(source));
                case 1:
                    return new BinaryBitmap(new GlobalHistogramBinarizer(source));
                case 2:
                    return new BinaryBitmap(new HybridBinarizer(source.invert()));
                default:
                    return createInvertedBitmap(source);
            }
        }

        private BinaryBitmap createInvertedBitmap(LuminanceSource source) {
            BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            try {
                // BinaryBitmap caches the matrix it returns, so flipping it in place is what later
                // decoding sees.
                BitMatrix matrix = bitmap.getBlackMatrix();
                invertMatrix(matrix);
            } catch (NotFoundException ignored) {
                // Keep original bitmap if inverse matrix cannot be generated.
            }
            return bitmap;
        }

        private void invertMatrix(BitMatrix matrix) {
            // Flips every bit, swapping black and white modules across the whole matrix.
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    matrix.flip(x, y);
                }
            }
        }
    }
}
