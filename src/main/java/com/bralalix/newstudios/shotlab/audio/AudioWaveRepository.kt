/*
 * Turns an audio clip's URL into a list of bar heights in the range 0 to 1 for drawing a waveform,
 * keyed by the URL's last path segment. Lookups try the per-count wave cache, then the in-memory
 * sample, then a JSON sample file in the cache directory, and only then AudioWaveSampler decoding.
 * Decoded samples are written back to both memory and disk. When no usable sample exists, a seeded
 * random wave is returned instead, so the same URL always draws the same bars. Every cache is a
 * ConcurrentHashMap, and decoding for one key runs inside workQueue's permit for that key.
 */
package com.bralalix.newstudios.shotlab.audio

import android.content.Context
import android.net.Uri
import com.dorrono.libs.basiclib.Logger2
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * 波形仓库：统一完成 sample 读取、波形计算、缓存命中、随机兜底、sample 解码。
 *
 * 重要说明：
 * - 当真实解码拿不到样本时（解码失败/空音频），一律回退到随机波形。
 *
 * 所有生成环节均带 Logger2 日志，完整打印：sample 是否命中/原始点数/时长、最终波形采样点数等。
 */
object AudioWaveRepository {

    private const val TAG = "ShotlabAudioWave"

    /** sample 缓存版本：避免旧格式被误识别。 */
    private const val SAMPLE_CACHE_VERSION = 2

    /** 磁盘 sample 的预期采样点数，不符即视为过期。 */
    private const val EXPECTED_SAMPLE_POINT_COUNT = 24

    /** 波形算法版本：写入缓存 key 与随机种子，变更后旧波形失效。 */
    private const val WAVE_ALGORITHM_VERSION = 4

    /**
     * Lowest bar height in the output, so quiet passages still draw a visible bar; normalizeWave,
     * the single-point path and generateRandomWave all clamp to it.
     */
    private const val MIN_WAVE_VALUE = 0.16f
    private const val DEFAULT_WAVE_COUNT = 64
    /**
     * Seed used by generateRandomWave when the key is blank, so every caller without a key gets
     * the same random wave.
     */
    private const val DEFAULT_SEED = 20260608

    // ===== 缓存 =====
    /** 解码后的原始 sample（key -> AudioAmplitudeSample）。 */
    private val sampleCache = ConcurrentHashMap<String, AudioAmplitudeSample>()

    /** 由 sample 映射成的用户波形（key = sampleKey#count#algoVer）。 */
    private val sampleWaveCache = ConcurrentHashMap<String, List<Float>>()

    /** 随机兜底波形（key = sampleKey#count#algoVer）。 */
    private val randomWaveCache = ConcurrentHashMap<String, List<Float>>()

    /** 按 sampleKey 排队执行解码。 */
    private val workQueue = KeyedConcurrencyLimiter()

    /** 清空所有内存缓存。 */
    fun clearCaches() {
        // Only memory is cleared; sample files on disk stay, so the next lookup can still hit
        // disk.
        randomWaveCache.clear()
        sampleWaveCache.clear()
        sampleCache.clear()
    }

    /**
     * 同步读取已缓存的用户波形：
     * - 命中：返回用户波形；未命中：返回 null
     * - 不触发解码，只查内存缓存与磁盘缓存。
     */
    fun getWaveSync(
        context: Context,
        sampleUrl: String?,
        displayCount: Int = DEFAULT_WAVE_COUNT,
    ): ShotlabAudioWaveResult? {
        // A null or blank URL yields an empty key, and nothing is cached under it.
        val sampleKey = sampleKeyFromUrl(sampleUrl)
        if (sampleKey.isBlank()) return null

        val waveCacheKey = waveCacheKey(sampleKey, displayCount)
        sampleWaveCache[waveCacheKey]?.let {
            Logger2.log(TAG, "sample wave sync memory hit key=$sampleKey, count=$displayCount")
            return ShotlabAudioWaveResult(it, ShotlabAudioWaveResult.WaveSource.MEMORY)
        }

        // A sample with no points is skipped here and the lookup falls through to disk.
        sampleCache[sampleKey]?.takeIf { it.points.isNotEmpty() }?.let { sample ->
            Logger2.log(TAG, "sample sync memory hit key=$sampleKey, points=${sample.points.size}, durationMs=${sample.durationMs}")
            val wave = buildWaveFromSamples(sampleKey, sample.points, displayCount)
            sampleWaveCache[waveCacheKey] = wave
            Logger2.log(TAG, "sample wave sync generated key=$sampleKey, count=$displayCount, source=memory")
            return ShotlabAudioWaveResult(wave, ShotlabAudioWaveResult.WaveSource.MEMORY)
        }

        // parseSampleFile also puts the parsed sample into sampleCache, so the next call hits
        // memory.
        parseSampleFile(context, sampleKey)?.let { sample ->
            Logger2.log(TAG, "sample sync disk hit key=$sampleKey, points=${sample.points.size}, durationMs=${sample.durationMs}")
            val wave = buildWaveFromSamples(sampleKey, sample.points, displayCount)
            sampleWaveCache[waveCacheKey] = wave
            Logger2.log(TAG, "sample wave sync generated key=$sampleKey, count=$displayCount, source=disk")
            return ShotlabAudioWaveResult(wave, ShotlabAudioWaveResult.WaveSource.DISK)
        }

        // Null tells the caller that nothing is cached; only getWaveAsync can decode.
        return null
    }

    /**
     * 异步读取用户波形：
     * - 命中 sample：返回由真实采样点生成的用户波形
     * - sampleUrl 为空或解析失败：返回随机波形，source=FALLBACK_RANDOM
     *
     * 波形永不为 null。
     */
    suspend fun getWaveAsync(
        context: Context,
        sampleUrl: String?,
        downloadUrl: String?,
        displayCount: Int = DEFAULT_WAVE_COUNT,
    ): ShotlabAudioWaveResult {
        val sampleKey = sampleKeyFromUrl(sampleUrl)
        if (sampleKey.isBlank()) {
            Logger2.log(TAG, "fallback random reason=sample key empty, sampleUrl=$sampleUrl, downloadUrl=$downloadUrl")
            // With no key, the random wave is seeded from downloadUrl when present, otherwise from
            // sampleUrl.
            return ShotlabAudioWaveResult(getRandomWave(downloadUrl ?: sampleUrl, displayCount), ShotlabAudioWaveResult.WaveSource.FALLBACK_RANDOM)
        }

        val waveCacheKey = waveCacheKey(sampleKey, displayCount)
        // Fast path on the caller's dispatcher, with no switch to IO and no permit.
        sampleWaveCache[waveCacheKey]?.let {
            Logger2.log(TAG, "sample wave memory hit key=$sampleKey, count=$displayCount")
            return ShotlabAudioWaveResult(it, ShotlabAudioWaveResult.WaveSource.MEMORY)
        }

        return withContext(Dispatchers.IO) {
            workQueue.withPermit(sampleKey) {
                // Checked again after taking the permit, since another caller for the same key may
                // have built this wave while this one waited.
                sampleWaveCache[waveCacheKey]?.let {
                    Logger2.log(TAG, "sample wave memory hit in lock key=$sampleKey, count=$displayCount")
                    return@withPermit ShotlabAudioWaveResult(it, ShotlabAudioWaveResult.WaveSource.MEMORY)
                }

                val memorySample = sampleCache[sampleKey]
                if (memorySample != null) {
                    Logger2.log(TAG, "sample memory hit key=$sampleKey, points=${memorySample.points.size}, durationMs=${memorySample.durationMs}")
                }
                // Disk is read only on a memory miss, so at most one of memorySample and
                // diskSample is non-null.
                val diskSample = if (memorySample == null) parseSampleFile(context, sampleKey) else null
                if (diskSample != null) {
                    Logger2.log(TAG, "sample disk hit key=$sampleKey, points=${diskSample.points.size}, durationMs=${diskSample.durationMs}")
                }

                var freshSample: AudioAmplitudeSample? = null
                if (memorySample == null && diskSample == null) {
                    // The decode source must start with http, ignoring case; downloadUrl wins,
                    // otherwise sampleUrl is used, and null is passed on if neither qualifies.
                    val decodeUrl = downloadUrl?.takeIf { it.startsWith("http", ignoreCase = true) }
                        ?: sampleUrl?.takeIf { it.startsWith("http", ignoreCase = true) }
                    Logger2.log(TAG, "sample decode start key=$sampleKey, downloadUrl=$decodeUrl")
                    freshSample = AudioWaveSampler.loadWaveform(context.applicationContext, sampleKey, decodeUrl)
                    if (freshSample != null) {
                        Logger2.log(TAG, "sample decode success key=$sampleKey, points=${freshSample.points.size}, durationMs=${freshSample.durationMs}")
                        sampleCache[sampleKey] = freshSample
                        writeSampleFile(context, sampleKey, freshSample)
                    } else {
                        Logger2.log(TAG, "sample decode fail key=$sampleKey")
                    }
                }

                // Precedence is memory, then disk, then decode, matching the order in which they
                // were tried.
                val sample = memorySample ?: diskSample ?: freshSample
                val userWave = sample?.points
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { buildWaveFromSamples(sampleKey, it, displayCount) }

                // The random fallback is not stored in sampleWaveCache, so a later call for this
                // key tries decoding again.
                if (userWave == null) {
                    Logger2.log(TAG, "fallback random key=$sampleKey, reason=no sample, count=$displayCount")
                    return@withPermit ShotlabAudioWaveResult(getRandomWave(sampleUrl ?: downloadUrl, displayCount), ShotlabAudioWaveResult.WaveSource.FALLBACK_RANDOM)
                }

                sampleWaveCache[waveCacheKey] = userWave
                // The source reports where the sample came from, not whether the wave was cached.
                val source = when {
                    freshSample != null -> ShotlabAudioWaveResult.WaveSource.DECODE
                    diskSample != null -> ShotlabAudioWaveResult.WaveSource.DISK
                    else -> ShotlabAudioWaveResult.WaveSource.MEMORY
                }
                Logger2.log(TAG, "sample wave generated key=$sampleKey, count=$displayCount, source=$source")
                ShotlabAudioWaveResult(userWave, source)
            }
        }
    }

    /**
     * 异步读取 sample 总时长（毫秒）。只查 sample/decode，不生成波形。
     * 命中缓存直接返回；未命中则触发一次解码写入缓存后再读取。
     */
    suspend fun loadDurationMs(context: Context, sampleUrl: String?): Long? = withContext(Dispatchers.IO) {
        // A blank key returns null without any decoding.
        val sampleKey = sampleKeyFromUrl(sampleUrl)
        if (sampleKey.isBlank()) return@withContext null

        (sampleCache[sampleKey] ?: parseSampleFile(context, sampleKey))
            ?.durationMs?.takeIf { it > 0L }?.let { return@withContext it }

        // 触发解码（会写入 sampleCache + 磁盘），再读时长
        getWaveAsync(context.applicationContext, sampleUrl, sampleUrl)
        // If a cached sample has zero duration, getWaveAsync reuses it without decoding, so this
        // still returns null.
        sampleCache[sampleKey]?.takeIf { it.durationMs > 0L }?.let { return@withContext it.durationMs }
        null
    }

    /**
     * 直接获取随机波形（无 sample 缓存也可用）。种子由 URL 的 key 决定。
     */
    fun getRandomWave(seedUrl: String?, count: Int = DEFAULT_WAVE_COUNT): List<Float> {
        // A blank key still works: it caches under a key like "#64#4" and uses DEFAULT_SEED.
        val key = sampleKeyFromUrl(seedUrl)
        val cacheKey = waveCacheKey(key, count)
        randomWaveCache[cacheKey]?.let {
            Logger2.log(TAG, "random wave memory hit key=$key, count=$count")
            return it
        }

        val wave = generateRandomWave(key, count)
        randomWaveCache[cacheKey] = wave
        Logger2.log(TAG, "random wave generated key=$key, count=$count")
        return wave
    }

    // ===== internal helpers =====

    private fun waveCacheKey(sampleKey: String, count: Int): String {
        // For example, key clip.mp3 with 64 bars gives "clip.mp3#64#4"; changing
        // WAVE_ALGORITHM_VERSION therefore leaves old entries unreachable.
        return "$sampleKey#$count#$WAVE_ALGORITHM_VERSION"
    }

    /**
     * 把 sample 点插值映射到目标数量，叠加以 seedKey 为种子的小幅抖动后归一化；
     * 只有一个点时直接平铺该点。
     */
    private fun buildWaveFromSamples(
        seedKey: String,
        points: List<Float>,
        targetCount: Int,
    ): List<Float> {
        // A count of zero or less becomes one bar. Callers pass only non-empty point lists, so
        // first() below cannot throw.
        val safeCount = targetCount.coerceAtLeast(1)
        if (points.size == 1) {
            return List(safeCount) { points.first().coerceIn(MIN_WAVE_VALUE, 1f) }
        }

        val lastIndex = points.lastIndex
        // The seed depends only on key, count and algorithm version, so rebuilding the same wave
        // yields identical jitter.
        val random = Random(seedKey.hashCode() xor (safeCount * 31) xor WAVE_ALGORITHM_VERSION)

        return normalizeWave(
            List(safeCount) { index ->
                // 在原 sample 上做插值采样（保持起承转收），再叠加小幅抖动避免僵硬
                val progress = if (safeCount == 1) 0f else index.toFloat() / (safeCount - 1) * lastIndex
                val leftIndex = progress.toInt().coerceIn(0, lastIndex)
                // At the last bar, right equals left and fraction is 0, so base is the last point.
                val rightIndex = (leftIndex + 1).coerceAtMost(lastIndex)
                val fraction = progress - leftIndex
                val left = points[leftIndex]
                val right = points[rightIndex]
                val base = left + (right - left) * fraction

                // 越靠近两个采样点的中间，抖动幅度越大
                val edgeDistance = minOf(fraction, 1f - fraction)
                // Two centred draws give noise in about -0.68 to 0.68.
                val noise = (random.nextFloat() * 2f - 1f) * 0.5f + (random.nextFloat() * 2f - 1f) * 0.18f
                // The envelope goes from 0.22 at a sample point (fraction 0) to 0.38 midway
                // (fraction 0.5).
                val envelope = (edgeDistance * 2f).coerceIn(0f, 1f) * 0.16f + 0.22f
                val slopeRange = abs(right - left)
                val localMin = minOf(left, right)
                val localMax = maxOf(left, right)
                // The result is kept within a band around the two neighbours, widened by their
                // slope. For example, left 0.4 and right 0.6 give slope 0.2, a floor of
                // 0.4-0.28-0.09=0.03 and a ceiling of 0.6+0.28+0.09=0.97.
                val localFloor = (localMin - 0.28f - slopeRange * 0.45f).coerceAtLeast(0f)
                val localCeil = (localMax + 0.28f + slopeRange * 0.45f).coerceAtMost(1f)
                // The sign alternates per bar, so neighbouring bars zigzag instead of drifting
                // together.
                val wobble = if (index % 2 == 0) 1f else -1f
                // Shimmer magnitude falls between 0.134 and 0.32 before the envelope is applied.
                val shimmer = wobble * (0.42f + random.nextFloat() * 0.58f) * 0.32f
                // Scales jitter from 0.42 at base 0 to 1.0 at base 1, so quieter spots wobble
                // less.
                val floor = 0.58f * base + 0.42f
                (base + (noise + shimmer) * envelope * floor)
                    .coerceIn(localFloor, localCeil)
            }
        )
    }

    private fun normalizeWave(values: List<Float>): List<Float> {
        // An empty list or a list with no positive value is returned as is, without the
        // MIN_WAVE_VALUE floor; otherwise the tallest bar becomes 1.
        val maxValue = values.maxOrNull()?.takeIf { it > 0f } ?: return values
        return values.map { (it / maxValue).coerceIn(MIN_WAVE_VALUE, 1f) }
    }

    /**
     * 生成随机波形：
     * - 用 seedKey 决定随机种子，相同 sampleUrl 永远得到同一条随机波形（不闪动）；key 为空时用默认种子。
     */
    private fun generateRandomWave(seedKey: String, count: Int): List<Float> {
        val safeCount = count.coerceAtLeast(1)
        // Same key, same hashCode and same seed, so the wave is stable across calls and runs.
        val seed = seedKey.takeIf { it.isNotBlank() }?.hashCode() ?: DEFAULT_SEED
        val random = Random(seed)
        // The starting level falls in 0.35 to 0.80.
        var value = random.nextFloat() * 0.45f + 0.35f
        return List(safeCount) {
            val noise = random.nextFloat() * 0.84f + 0.16f
            // Each bar keeps 42% of the previous one and adds 58% of fresh noise in 0.16 to 1.0,
            // so neighbouring bars stay correlated and never drop below 0.16.
            value = value * 0.42f + noise * 0.58f
            value.coerceIn(MIN_WAVE_VALUE, 1f)
        }
    }

    // ===== sample 文件读写（磁盘缓存） =====

    private fun parseSampleFile(context: Context, key: String): AudioAmplitudeSample? {
        val file = sampleFile(context, key)
        // A missing file returns null without logging.
        if (!file.exists()) return null

        return runCatching {
            val root = JSONObject(file.readText())
            // A file with no version field counts as version 1 and is treated as stale.
            val version = root.optInt("version", 1)
            // A missing points array returns null without the stale log.
            val pointArray = root.optJSONArray("points") ?: return@runCatching null
            if (version != SAMPLE_CACHE_VERSION || pointArray.length() != EXPECTED_SAMPLE_POINT_COUNT) {
                Logger2.log(TAG, "sample disk stale key=$key, version=$version, points=${pointArray.length()}, expectedVersion=$SAMPLE_CACHE_VERSION, expectedPoints=$EXPECTED_SAMPLE_POINT_COUNT")
                return@runCatching null
            }
            // A missing duration becomes 0, which loadDurationMs treats as unknown.
            val duration = root.optLong("durationMs", 0L)
            val points = ArrayList<Float>(pointArray.length()).apply {
                for (index in 0 until pointArray.length()) {
                    // Non-numeric entries become 0, and every point is clamped into 0 to 1.
                    add(pointArray.optDouble(index, 0.0).toFloat().coerceIn(0f, 1f))
                }
            }
            AudioAmplitudeSample(duration, points)
        }.onFailure {
            Logger2.log(TAG, "sample disk read error key=$key, message=${it.message}")
        }.getOrNull()?.also {
            // Only a successful, non-stale parse is put into memory.
            sampleCache[key] = it
        }
    }

    /**
     * Write failures are only logged; the caller has already cached the sample in memory.
     */
    private fun writeSampleFile(context: Context, key: String, sample: AudioAmplitudeSample) {
        runCatching {
            JSONObject()
                .put("version", SAMPLE_CACHE_VERSION)
                .put("durationMs", sample.durationMs)
                .put("points", JSONArray().apply { sample.points.forEach { put(it.toDouble()) } })
                .also { root ->
                    sampleFile(context, key).writeText(root.toString())
                }
        }.onSuccess {
            Logger2.log(TAG, "sample disk write success key=$key, points=${sample.points.size}")
        }.onFailure {
            Logger2.log(TAG, "sample disk write error key=$key, message=${it.message}")
        }
    }

    private fun sampleFile(context: Context, key: String): File {
        // The directory is created on demand by every call, including reads.
        val dir = File(context.cacheDir, "shotlab_audio_wave/sample")
        if (!dir.exists()) dir.mkdirs()
        // The filename is the key's hashCode, so the key's own characters never reach the file
        // system.
        return File(dir, "${key.hashCode()}.json")
    }

    /**
     * 从 URL 提取稳定 key（去 query、取 lastPathSegment）。
     */
    fun sampleKeyFromUrl(url: String?): String {
        // Drops the query, then takes Uri's last path segment. If that is blank, it falls back to
        // the text after the last slash, then to the whole string; a URL ending in /a/clip.mp3?t=1
        // gives clip.mp3, and a null URL gives an empty key.
        val cleanUrl = url.orEmpty().substringBefore("?")
        return runCatching { Uri.parse(cleanUrl).lastPathSegment }.getOrNull()?.takeIf { it.isNotBlank() }
            ?: cleanUrl.substringAfterLast("/").ifBlank { cleanUrl }
    }
}
