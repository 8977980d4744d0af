package com.bralalix.newstudios.media.livephoto

import java.io.File
import java.io.IOException

/**
 * Live photos in the motion-photo layout: a JPEG whose XMP marks it as a motion photo
 * (GCamera:MotionPhoto / GCamera:MicroVideo) with the MP4/MOV video appended after the image.
 * The video's start is read from the XMP (MicroVideoOffset, or the container item length of the
 * video), or else found as the first "ftyp" box after the JPEG's end-of-image marker.
 */
object LivePhotoExtractor {

    private const val XMP_NAMESPACE = "http://ns.adobe.com/xap/1.0/\u0000"

    /** True when the file is a JPEG with a video appended in the motion-photo layout. */
    @JvmStatic
    fun isLivePhoto(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        if (!file.isFile) return false
        return try {
            findVideoStart(file.readBytes()) > 0
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Splits the live photo at path into prefix.jpg (the still image) and prefix.mp4 / prefix.mov
     * (the video) in outputDir. Throws IOException when the file holds no appended video.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun extract(path: String, outputDir: File, prefix: String): LivePhotoAssets {
        val bytes = File(path).readBytes()
        val videoStart = findVideoStart(bytes)
        if (videoStart <= 0) throw IOException("not a live photo: $path")
        if (!outputDir.isDirectory && !outputDir.mkdirs()) throw IOException("cannot create $outputDir")
        val image = File(outputDir, "$prefix.jpg")
        image.writeBytes(bytes.copyOfRange(0, videoStart))
        val extension = if (isQuickTime(bytes, videoStart)) "mov" else "mp4"
        val video = File(outputDir, "$prefix.$extension")
        video.writeBytes(bytes.copyOfRange(videoStart, bytes.size))
        return LivePhotoAssets(image.absolutePath, video.absolutePath)
    }

    /**
     * Joins a JPEG cover and a video into one live photo: the cover with a motion-photo XMP segment
     * (MicroVideoOffset = video length) followed by the video. Returns the written file.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun extract(coverPath: String, videoPath: String, options: LivePhotoOptions): File {
        val cover = File(coverPath).readBytes()
        val video = File(videoPath).readBytes()
        if (cover.size < 2 || cover[0] != 0xFF.toByte() || cover[1] != 0xD8.toByte()) {
            throw IOException("cover is not a JPEG: $coverPath")
        }
        if (video.isEmpty()) throw IOException("empty video: $videoPath")
        val xmp = ("<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">" +
            "<rdf:Description xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\" " +
            "GCamera:MotionPhoto=\"1\" GCamera:MotionPhotoVersion=\"1\" GCamera:MicroVideo=\"1\" " +
            "GCamera:MicroVideoVersion=\"1\" GCamera:MicroVideoOffset=\"${video.size}\"/>" +
            "</rdf:RDF></x:xmpmeta>").toByteArray(Charsets.UTF_8)
        val payload = XMP_NAMESPACE.toByteArray(Charsets.ISO_8859_1) + xmp
        val segmentLength = payload.size + 2
        if (segmentLength > 0xFFFF) throw IOException("xmp too large")
        val segment = byteArrayOf(
            0xFF.toByte(), 0xE1.toByte(),
            (segmentLength shr 8).toByte(), (segmentLength and 0xFF).toByte()
        ) + payload
        val dir = options.outputDirectory
        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("cannot create $dir")
        val out = File(dir, options.outputBaseName + ".jpg")
        out.outputStream().use { stream ->
            stream.write(cover, 0, 2)
            stream.write(segment)
            stream.write(cover, 2, cover.size - 2)
            stream.write(video)
        }
        return out
    }

    /** Byte index where the appended video starts, or -1. */
    private fun findVideoStart(bytes: ByteArray): Int {
        if (bytes.size < 4 || bytes[0] != 0xFF.toByte() || bytes[1] != 0xD8.toByte()) return -1
        val head = String(bytes, 0, minOf(bytes.size, 256 * 1024), Charsets.ISO_8859_1)
        val isMotion = head.contains("GCamera:MotionPhoto") || head.contains("GCamera:MicroVideo")
            || head.contains("MotionPhoto_Data")
        if (isMotion) {
            val offset = Regex("MicroVideoOffset=\"(\\d+)\"").find(head)?.groupValues?.get(1)?.toIntOrNull()
                ?: Regex("Item:Semantic=\"MotionPhoto\"[^>]*?Item:Length=\"(\\d+)\"").find(head)?.groupValues?.get(1)?.toIntOrNull()
                ?: Regex("Item:Length=\"(\\d+)\"[^>]*?Item:Semantic=\"MotionPhoto\"").find(head)?.groupValues?.get(1)?.toIntOrNull()
            if (offset != null && offset > 0 && offset < bytes.size) {
                val start = bytes.size - offset
                if (hasFtyp(bytes, start)) return start
            }
        }
        // Fallback: the first ftyp box after the end-of-image marker.
        var i = 2
        while (i < bytes.size - 1) {
            if (bytes[i] == 0xFF.toByte() && bytes[i + 1] == 0xD9.toByte()) {
                val start = i + 2
                if (hasFtyp(bytes, start)) return start
            }
            i++
        }
        return -1
    }

    private fun hasFtyp(bytes: ByteArray, start: Int): Boolean {
        if (start < 0 || start + 8 > bytes.size) return false
        return bytes[start + 4] == 'f'.code.toByte() && bytes[start + 5] == 't'.code.toByte()
            && bytes[start + 6] == 'y'.code.toByte() && bytes[start + 7] == 'p'.code.toByte()
    }

    private fun isQuickTime(bytes: ByteArray, start: Int): Boolean {
        if (start + 12 > bytes.size) return false
        return String(bytes, start + 8, 4, Charsets.ISO_8859_1) == "qt  "
    }
}
