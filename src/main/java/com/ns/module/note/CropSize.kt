package com.ns.module.note

/**
 * The aspect ratio, as (x, y), to crop a cover for a video of [width] x [height] pixels: the
 * video's own sides divided by their greatest common divisor, so 1920 x 1080 gives 16 x 9 and a
 * portrait 720 x 1280 gives 9 x 16. A video without known sides gets 16 x 9, the ratio video
 * covers are cropped to elsewhere in the app.
 */
fun calculateCropSize(width: Int, height: Int): Pair<Int, Int> {
    if (width <= 0 || height <= 0) {
        return Pair(16, 9)
    }
    var a = width
    var b = height
    while (b != 0) {
        val r = a % b
        a = b
        b = r
    }
    return Pair(width / a, height / a)
}
