package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.player2.player.PlayerCacheUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 私信视频本地代理
 * <p>
 * 播放器先访问 127.0.0.1，再由本地代理优先从 cacheDir 读取，
 * 未命中时边请求远端边写入缓存。
 */
public final class ImVideoProxy {

    private static final String TAG = "message_im";
    private static final String PATH_PREFIX = "/im-video-proxy/";
    /**
     * Chunk size for every copy loop here: cache to socket, remote to socket and remote to file.
     */
    private static final int BUFFER_SIZE = 64 * 1024;
    private static final int CONNECT_TIMEOUT_MS = 15_000;
    private static final int READ_TIMEOUT_MS = 30_000;
    /**
     * Used by getBarrierBytes: a Range start more than 20% of the total length past the cached end
     * bypasses the cache. Example: total 100 MB gives a 20 MB barrier, so with 10 MB cached a
     * start at 35 MB (beyond 30 MB) goes straight to the remote and writes nothing to the head
     * file.
     */
    private static final float NO_CACHE_BARRIER_RATIO = 0.2F;
    /**
     * Head length fetched by prefetchDefault, 20 MB.
     */
    private static final long DEFAULT_PREFETCH_BYTES = 20 * 1024 * 1024L;
    /**
     * createMediaDataSource refuses records whose head file is shorter than this, and
     * fillHeadAndTail fills the head up to this size before it fetches the tail.
     */
    private static final long MIN_MEDIA_DATA_SOURCE_HEAD_BYTES = 4 * 1024 * 1024L;
    private static final String DEBUG_CACHED_PREFIX_PROBE_ENABLED_KEY = "im_video_cached_prefix_probe_enabled";
    private static final String DEBUG_CACHED_PREFIX_BURST_MB_KEY = "im_video_cached_prefix_burst_mb";
    private static final String DEBUG_MEDIA_DATA_SOURCE_ENABLED_KEY = "im_video_media_datasource_enabled";
    /**
     * Read timeout in milliseconds while probeClientClosed waits for EOF after a cached prefix has
     * been sent.
     */
    private static final int CACHED_PREFIX_CLIENT_CLOSE_PROBE_TIMEOUT_MS = 15;
    /**
     * Prefix burst used by serveRange when getBurstOverride returns zero or less; passed on as
     * chunkBytes to computeCachedPrefixEnd.
     */
    private static final long CACHED_PREFIX_BURST_DEFAULT_BYTES = 4 * 1024 * 1024L;
    private static final long CACHED_PREFIX_BURST_LARGE_BYTES = 4 * 1024 * 1024L;
    private static final long CACHED_PREFIX_BURST_SMALL_BYTES = 2 * 1024 * 1024L;
    /**
     * Minimum cached prefix sent for a request without a Range header, so with 8 MB or more cached
     * the first reply starts with 8 MB from disk.
     */
    private static final long CACHED_PREFIX_INITIAL_CHUNK_BYTES = 8 * 1024 * 1024L;
    /**
     * Upper bound on the cached chunk sent for an open Range such as "bytes=2000000-"; the reply
     * is then cut to that chunk by the bounded-range path in serveRange.
     */
    private static final long CACHED_PREFIX_RANGE_CHUNK_BYTES = 1024 * 1024L;
    /**
     * Default tail size: the tail file covers the last 1 MB of the video (or the whole video when
     * it is shorter).
     */
    private static final long DEFAULT_PREFETCH_TAIL_BYTES = 1024 * 1024L;
    /**
     * Sentinel for writeMeta meaning keep the stored tailStart; -1 instead removes it.
     */
    private static final long META_TAIL_START_UNCHANGED = Long.MIN_VALUE;
    /**
     * Head waits in CacheMediaDataSource poll every 5 ms for at most 60 ms per call, only when the
     * read position is within 512 KB past the cached end, and a source stops waiting once its
     * accumulated wait time reaches 120 ms.
     */
    private static final long MEDIA_DATA_SOURCE_CACHE_WAIT_TIMEOUT_MS = 60;
    private static final long MEDIA_DATA_SOURCE_CACHE_WAIT_INTERVAL_MS = 5;
    private static final long MEDIA_DATA_SOURCE_CACHE_WAIT_AHEAD_BYTES = 512 * 1024L;
    private static final long MEDIA_DATA_SOURCE_CACHE_WAIT_TOTAL_LIMIT_MS = 120;
    /**
     * Same idea for the tail file: within 512 KB past the tail end, up to 40 ms per call, and no
     * more waits once 80 ms have been spent in total.
     */
    private static final long MEDIA_DATA_SOURCE_TAIL_WAIT_AHEAD_BYTES = 512 * 1024L;
    private static final long MEDIA_DATA_SOURCE_TAIL_WAIT_TIMEOUT_MS = 40;
    private static final long MEDIA_DATA_SOURCE_TAIL_WAIT_TOTAL_LIMIT_MS = 80;
    /**
     * Remote reads in CacheMediaDataSource fetch between 64 KB and 1 MB, clamped to the bytes left
     * in the video; see readRemote for the arithmetic.
     */
    private static final int MEDIA_DATA_SOURCE_REMOTE_READ_MIN_WINDOW_BYTES = 64 * 1024;
    private static final long MEDIA_DATA_SOURCE_REMOTE_READ_WINDOW_BYTES = 1024 * 1024L;

    /**
     * Guards RECORDS, sAppContext, sServerSocket and sPort in getOrCreateRecord, ensureServer and
     * handleClient's lookup.
     */
    private static final Object SERVER_LOCK = new Object();
    /**
     * Records by id (the SHA-256 hex of the cache key); entries are added in getOrCreateRecord and
     * shared by the proxy, prefetch and MediaDataSource paths.
     */
    private static final Map<String, CacheRecord> RECORDS = new HashMap<>();
    /**
     * Record id to the running head-and-tail prefetch future; synchronized on the map itself. A
     * done future left here does not block a new prefetch.
     */
    private static final Map<String, Future<?>> PREFETCH_TASKS = new HashMap<>();
    /**
     * HTTP connections opened by fillHead and fillTail, grouped by record id, so cancelPrefetch
     * can disconnect them and unblock their network reads.
     */
    private static final Map<String, Set<HttpURLConnection>> PREFETCH_CONNECTIONS = new HashMap<>();
    /**
     * Cached pool that runs acceptLoop and one handleClient task per accepted connection, so slow
     * clients do not block each other.
     */
    private static final ExecutorService SERVER_EXECUTOR = Executors.newCachedThreadPool();
    /**
     * One thread, so prefetch tasks for different videos run one after another in submission
     * order.
     */
    private static final ExecutorService PREFETCH_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Separate single thread for tail-only fills, so a tail scheduled by checkTailAfterHead or
     * createMediaDataSource does not wait behind a long head prefetch on PREFETCH_EXECUTOR.
     */
    private static final ExecutorService PREFETCH_TAIL_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Application context taken from the latest caller; supplies the cache directory for new
     * records.
     */
    private static Context sAppContext;
    private static ServerSocket sServerSocket;
    /**
     * Local port the proxy listens on, valid only while sServerSocket is open; set to 0 when
     * startup fails.
     */
    private static int sPort;

    private ImVideoProxy() {}

    /**
     * 返回播放器应消费的视频地址。
     * 完整缓存优先返回本地文件，只有本地缺失或缓存未完成时才走代理。
     */
    @NonNull
    public static String getPlayUrl(@NonNull Context context, @Nullable String url) {
        // Delegates to resolveUrl, which may return a local file path, a loopback proxy URL or the
        // input URL.
        return resolveUrl(context, url);
    }

    /**
     * Sends a bare status response whose reason text doubles as the body; body.length() counts
     * chars, which matches the byte count for the ASCII reasons passed in this class.
     */
    private static void writeHttpResponse(@NonNull OutputStream output, int code, @Nullable String reason) throws IOException {
        String body = reason == null ? "" : reason;
        String response = "HTTP/1.1 " + code + " " + body + "\r\n"
                + "Connection: close\r\n"
                + "Content-Length: " + body.length() + "\r\n\r\n"
                + body;
        output.write(response.getBytes(StandardCharsets.UTF_8));
        output.flush();
    }

    /**
     * Bytes available in the tail file; tail writes run sequentially from offset 0, so this is how
     * far past tailStart the tail is filled.
     */
    private static long getTailLength(@NonNull CacheRecord record) {
        return record.tailFile.exists() ? record.tailFile.length() : 0L;
    }

    /**
     * Produces log text with hashes of the full URL and of the cache key instead of the raw URL.
     */
    @NonNull
    public static String describeUrl(@Nullable String url) {
        String cacheKey = PlayerCacheUtil.stripQueryAndFragment(url);
        return "urlHash=" + PlayerCacheUtil.toHashHex(url) + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(cacheKey);
    }

    /**
     * 处理一条本地代理请求。
     */
    private static void handleClient(@NonNull Socket socket) {
        // Parses one request line plus headers, resolves the record by id and hands everything to
        // serveRange; every exit closes the socket in the finally block, so each connection
        // carries exactly one request.
        try {
            // The 30 s timeout bounds reading the request and is the value probeClientClosed
            // restores after its 15 ms probe.
            socket.setSoTimeout(READ_TIMEOUT_MS);
            BufferedInputStream input = new BufferedInputStream(socket.getInputStream());
            BufferedOutputStream output = new BufferedOutputStream(socket.getOutputStream());
            // A null or empty line means the client closed or sent nothing; the method returns
            // without a response and the finally closes the socket.
            String requestLine = readLine(input);
            if (TextUtils.isEmpty(requestLine)) {
                return;
            }
            // readHeaders lower-cases names, which is why the Range header is looked up as "range"
            // below.
            Map<String, String> headers = readHeaders(input);

            // 只解析最小必要的 HTTP GET/HEAD 即可，播放器发来的 Range 会直接映射到缓存策略。
            String[] requestParts = requestLine.split(" ");
            if (requestParts.length < 2) {
                writeHttpResponse(output, 400, "Bad Request");
                return;
            }
            String method = requestParts[0];
            String target = requestParts[1];
            // Drops any query string, so "/im-video-proxy/<id>?t=1" resolves to the same record as
            // the bare path.
            int queryIndex = target.indexOf('?');
            String path = queryIndex >= 0 ? target.substring(0, queryIndex) : target;
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                writeHttpResponse(output, 405, "Method Not Allowed");
                return;
            }
            if (!path.startsWith(PATH_PREFIX)) {
                writeHttpResponse(output, 404, "Not Found");
                return;
            }

            // The id is the record's SHA-256 hex; only ids issued by getOrCreateRecord in this
            // process are in RECORDS, any other id gets 404.
            String id = path.substring(PATH_PREFIX.length());
            CacheRecord record;
            synchronized (SERVER_LOCK) {
                record = RECORDS.get(id);
            }
            if (record == null) {
                writeHttpResponse(output, 404, "Not Found");
                return;
            }
            // serveRange writes the status line and body itself; its exceptions land in the
            // catches below and are only logged.
            serveRange(record, headers.get("range"), "HEAD".equals(method), input, output, socket);
        } catch (SocketTimeoutException e) {
            Logger2.log(TAG, "IM video proxy socket timeout");
        } catch (Exception e) {
            // Reset, broken pipe and closed-socket messages are logged as an ordinary player
            // disconnect; everything else as a failure.
            if (isClientDisconnect(e)) {
                Logger2.log(TAG, "IM video proxy client closed, error=" + e.getMessage());
            } else {
                Logger2.log(TAG, "IM video proxy handle failed, error=" + e.getMessage());
            }
        } finally {
            closeSocket(socket);
        }
    }

    // 缓存前缀输出后的客户端关闭探测固定开启。
    private static boolean isProbeEnabled() {
        return true;
    }

    // MediaDataSource 链路固定开启。
    private static boolean isMediaSourceEnabled() {
        return true;
    }

    // 没有前缀突发长度的覆盖值。
    private static long getBurstOverride() {
        return -1L;
    }

    /**
     * Label used only in serve logs; with getBurstOverride returning -1 neither debug value
     * matches and the result is "DEFAULT_4MB".
     */
    @NonNull
    private static String getCachedPrefixBucket(@NonNull CacheRecord record) {
        long burstOverride = getBurstOverride();
        if (burstOverride == CACHED_PREFIX_BURST_SMALL_BYTES) {
            return "DEBUG_2MB";
        }
        if (burstOverride == CACHED_PREFIX_BURST_LARGE_BYTES) {
            return "DEBUG_4MB";
        }
        return "DEFAULT_4MB";
    }

    /**
     * Burst length for the cached prefix in serveRange; an override above zero wins, otherwise 4
     * MB.
     */
    private static long getCachedPrefixBurstBytes(@NonNull CacheRecord record) {
        long burstOverride = getBurstOverride();
        if (burstOverride > 0L) {
            return burstOverride;
        }
        return CACHED_PREFIX_BURST_DEFAULT_BYTES;
    }

    /**
     * 用短超时读一个字节，探测播放器是否已经关闭连接。
     */
    private static boolean probeClientClosed(@NonNull Socket socket,
                                             @NonNull InputStream clientInput,
                                             @NonNull ServeStats stats) {
        // Reads a single byte with a 15 ms timeout: -1 or a disconnect-style error means the
        // player has gone, a timeout means the connection is still open, and the elapsed time is
        // added to clientCloseProbeMs in each case.
        long probeStartMs = System.currentTimeMillis();
        // Fallback restored in the finally block if getSoTimeout itself throws.
        int originalTimeout = READ_TIMEOUT_MS;
        try {
            originalTimeout = socket.getSoTimeout();
            socket.setSoTimeout(CACHED_PREFIX_CLIENT_CLOSE_PROBE_TIMEOUT_MS);
            // If the player did send a byte, mark and reset push it back so later reads still see
            // it; BufferedInputStream from handleClient supports marking.
            if (clientInput.markSupported()) {
                clientInput.mark(1);
            }
            int read = clientInput.read();
            stats.clientCloseProbeMs += System.currentTimeMillis() - probeStartMs;
            if (read == -1) {
                stats.clientClosed = true;
                stats.clientClosedStage = "cached_prefix_probe";
                stats.clientCloseProbeHit = true;
                return true;
            }
            if (clientInput.markSupported()) {
                clientInput.reset();
            }
        } catch (SocketTimeoutException e) {
            stats.clientCloseProbeMs += System.currentTimeMillis() - probeStartMs;
            return false;
        } catch (IOException e) {
            stats.clientCloseProbeMs += System.currentTimeMillis() - probeStartMs;
            if (isClientDisconnect(e)) {
                stats.clientClosed = true;
                stats.clientClosedStage = "cached_prefix_probe";
                stats.clientCloseProbeHit = true;
                return true;
            }
            return false;
        } finally {
            // Restores the earlier timeout on every path so the following remote pipe is not held
            // to 15 ms.
            try {
                socket.setSoTimeout(originalTimeout);
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    /**
     * Classifies by message text only, case-insensitively; a null or empty message counts as a
     * real failure, not a disconnect.
     */
    private static boolean isClientDisconnect(@NonNull Exception exception) {
        String message = exception.getMessage();
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        String lower = message.toLowerCase(Locale.US);
        return lower.contains("connection reset")
                || lower.contains("broken pipe")
                || lower.contains("socket closed");
    }

    /**
     * Complete only when the total is known, the head file is at least that long and the file
     * still exists.
     */
    private static boolean isFullyCached(@NonNull CacheRecord record, long cachedLength, @NonNull CacheMeta meta) {
        return meta.totalLength > 0L
                && cachedLength >= meta.totalLength
                && record.cacheFile.exists();
    }

    /**
     * The tail is complete when the tail file reaches from tailStart to the end. Example: total
     * 10,000,000 and tailStart 8,951,424 need a tail file of 1,048,576 bytes.
     */
    private static boolean isTailCached(@NonNull CacheMeta meta, long tailLength) {
        return meta.totalLength > 0L
                && meta.tailStart >= 0L
                && tailLength >= meta.totalLength - meta.tailStart;
    }

    /**
     * Only http and https URLs are proxied or prefetched; any other string passes through
     * resolveUrl unchanged.
     */
    private static boolean isHttpUrl(@Nullable String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Called once a head response has revealed the total length; works out the default tail start
     * and queues a tail fill unless the stored tail already matches. Example: total 3 MB gives
     * tailStart 2 MB; total 500 KB gives tailStart 0 through the max.
     */
    private static void checkTailAfterHead(@NonNull CacheRecord record, long totalLength) {
        if (totalLength <= 0L) {
            return;
        }
        long tailStart = Math.max(0L, totalLength - DEFAULT_PREFETCH_TAIL_BYTES);
        CacheMeta currentMeta = loadMeta(record);
        long tailLength = getTailLength(record);
        if (currentMeta.tailStart == tailStart && tailLength >= totalLength - tailStart) {
            return;
        }
        Logger2.log(TAG, "IM video proxy prefetch tail after head meta"
                + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey)
                + ", tailStart=" + tailStart
                + ", tailLength=" + tailLength
                + ", totalLength=" + totalLength);
        // Runs on PREFETCH_TAIL_EXECUTOR; fillTail itself skips when tailLock is busy or the tail
        // is already present.
        scheduleTailFill(record, DEFAULT_PREFETCH_TAIL_BYTES);
    }

    /**
     * Precedence: the server's Content-Type, then the fallback (usually the stored meta value),
     * then "video/mp4", so the result is never empty.
     */
    private static String resolveContentType(@Nullable String contentType, @Nullable String fallbackContentType) {
        if (!TextUtils.isEmpty(contentType)) {
            return contentType;
        }
        return TextUtils.isEmpty(fallbackContentType) ? "video/mp4" : fallbackContentType;
    }

    /**
     * Builds an unconnected GET; nothing goes on the wire until getResponseCode. Examples: (0,
     * 4194303) sends "bytes=0-4194303", (500, -1) sends "bytes=500-", and (0, -1) sends no Range
     * and expects the whole file with 200.
     */
    @NonNull
    private static HttpURLConnection openRangeConnection(@NonNull String url, long start, long endInclusive) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestProperty("User-Agent", "NewStudios-IMVideoProxy");
        if (start > 0L || endInclusive >= 0L) {
            String rangeValue;
            // An inclusive end below start is dropped and the request is sent open-ended instead.
            if (endInclusive >= start && endInclusive >= 0L) {
                rangeValue = "bytes=" + start + "-" + endInclusive;
            } else {
                rangeValue = "bytes=" + start + "-";
            }
            connection.setRequestProperty("Range", rangeValue);
        }
        return connection;
    }

    /**
     * Trims before parsing; empty, null or non-numeric text returns the fallback.
     */
    private static long parseLongOrDefault(@Nullable String value, long fallback) {
        try {
            return TextUtils.isEmpty(value) ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * "bytes=100-199" gives start 100 and endExclusive 200. A suffix value such as "-500" is served
     * as if it had no Range, and an end below start is raised to start. Any parse failure,
     * including a multi-range value such as
     * "0-1,5-6", returns a fresh RangeRequest with hasRange false, so the request is served as if
     * it had no Range.
     */
    @NonNull
    private static RangeRequest parseRange(@Nullable String rangeHeader) {
        // Starts as "no Range": start 0, endExclusive -1, hasRange false.
        RangeRequest range = new RangeRequest();
        if (TextUtils.isEmpty(rangeHeader) || !rangeHeader.startsWith("bytes=")) {
            return range;
        }
        range.hasRange = true;
        try {
            String value = rangeHeader.substring("bytes=".length());
            int dashIndex = value.indexOf('-');
            // "bytes=100" without a dash is treated as an open range from 100.
            if (dashIndex < 0) {
                range.start = TextUtils.isEmpty(value) ? 0L : Math.max(0L, Long.parseLong(value));
                return range;
            }
            String startValue = value.substring(0, dashIndex);
            if (TextUtils.isEmpty(startValue)) {
                return new RangeRequest();
            }
            String endValue = value.substring(dashIndex + 1);
            range.start = TextUtils.isEmpty(startValue) ? 0L : Math.max(0L, Long.parseLong(startValue));
            if (!TextUtils.isEmpty(endValue)) {
                // The header's end is inclusive, so "bytes=100-199" stores 200 as the exclusive
                // end.
                range.endExclusive = Math.max(range.start, Long.parseLong(endValue) + 1L);
            }
        } catch (Exception e) {
            return new RangeRequest();
        }
        return range;
    }

    /**
     * 按默认长度预取头部和尾部。
     */
    public static void prefetchDefault(@NonNull Context context, @Nullable String url) {
        // 20 MB head plus the default 1 MB tail.
        prefetchWithHead(context, url, DEFAULT_PREFETCH_BYTES);
    }

    /**
     * 预取头部（尾部按默认长度），只在后台写缓存，不启动播放器。
     */
    public static void prefetchWithHead(@NonNull Context context, @Nullable String url, long prefetchBytes) {
        prefetchWithHeadAndTail(context, url, prefetchBytes, DEFAULT_PREFETCH_TAIL_BYTES);
    }

    /**
     * 建立代理地址缓存。
     * 头部写缓存，尾部写单独 .tail 文件，用来兼容后续 MediaDataSource 直读。
     */
    public static void prefetchWithHeadAndTail(@NonNull Context context,
                                               @Nullable String url,
                                               long headBytes,
                                               long tailBytes) {
        // Nothing happens for non-http URLs or when both lengths are zero or negative.
        if (!isHttpUrl(url) || (headBytes <= 0L && tailBytes <= 0L)) {
            return;
        }
        // allowServer is false, so prefetching never starts the loopback server.
        CacheRecord record = getOrCreateRecord(context, url, false);
        if (record == null) {
            return;
        }
        // At most one unfinished prefetch per record; a finished future stored under the id does
        // not block a new submit.
        synchronized (PREFETCH_TASKS) {
            Future<?> existing = PREFETCH_TASKS.get(record.id);
            if (existing != null && !existing.isDone()) {
                return;
            }
        }
        Logger2.log(TAG, "IM video visible prefetch accepted"
                + ", " + describeUrl(url)
                + ", headBytes=" + headBytes
                + ", tailBytes=" + tailBytes);
        // The lambda cannot read task before submit returns, so the holder gives the finally block
        // its own future, and it removes only its own entry, not a newer task under the same id.
        // If the task ends before the holder is filled, the comparison is null to null, the remove
        // is a no-op, and the done future put below is replaced by the next prefetch.
        final Future<?>[] taskHolder = new Future<?>[1];
        Future<?> task = PREFETCH_EXECUTOR.submit(() -> {
            try {
                fillHeadAndTail(record, headBytes, tailBytes);
            } finally {
                synchronized (PREFETCH_TASKS) {
                    if (PREFETCH_TASKS.get(record.id) == taskHolder[0]) {
                        PREFETCH_TASKS.remove(record.id);
                    }
                }
            }
        });
        taskHolder[0] = task;
        synchronized (PREFETCH_TASKS) {
            PREFETCH_TASKS.put(record.id, task);
        }
    }

    /**
     * Order: head up to min(headBytes, 4 MB) first so the MediaDataSource threshold is met and the
     * total length reaches the meta file, then the tail (which needs that total), then the rest of
     * the head. Example with headBytes 20 MB and tailBytes 1 MB: head to 4 MB, tail, head from 4
     * MB to 20 MB.
     */
    private static void fillHeadAndTail(@NonNull CacheRecord record, long headBytes, long tailBytes) {
        long headMinimumBytes = Math.min(headBytes, MIN_MEDIA_DATA_SOURCE_HEAD_BYTES);
        fillHead(record, headMinimumBytes);
        fillTail(record, tailBytes);
        if (headBytes > headMinimumBytes) {
            fillHead(record, headBytes);
        }
    }

    /**
     * Extends the head file up to targetLength from where it ends, resuming with a Range request
     * from the current cached length.
     */
    private static void fillHead(@NonNull CacheRecord record, long targetLength) {
        if (targetLength <= 0L) {
            return;
        }
        long cachedLength = getCachedLength(record);
        // Cheap check before locking; repeated after tryLock because another writer may have
        // extended the file in between.
        if (cachedLength >= targetLength) {
            Logger2.log(TAG, "IM video proxy prefetch head hit"
                    + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey)
                    + ", cachedLength=" + cachedLength);
            return;
        }
        // tryLock rather than lock: while a proxy pipe or a MediaDataSource window holds headLock
        // the prefetch gives up instead of waiting.
        if (!record.headLock.tryLock()) {
            Logger2.log(TAG, "IM video proxy prefetch head skipped"
                    + ", reason=cache_writer_busy"
                    + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey));
            return;
        }
        HttpURLConnection connection = null;
        try {
            cachedLength = getCachedLength(record);
            if (cachedLength >= targetLength) {
                Logger2.log(TAG, "IM video proxy prefetch head hit"
                        + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey)
                        + ", cachedLength=" + cachedLength);
                return;
            }
            Logger2.log(TAG, "IM video proxy prefetch head start"
                    + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey)
                    + ", cachedLength=" + cachedLength
                    + ", targetLength=" + targetLength);
            // Requests bytes from cachedLength through targetLength - 1; with 1 MB cached and a 4
            // MB target that is "bytes=1048576-4194303".
            connection = openRangeConnection(record.sourceUrl, cachedLength, targetLength - 1L);
            // Registered so cancelPrefetch can disconnect it while the read is blocked.
            registerConnection(record.id, connection);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                Logger2.log(TAG, "IM video proxy prefetch head ignored, responseCode=" + code);
                return;
            }
            // prefetch 命中 200 且尚有本地缓存时，防止服务器忽略 Range 后把整段内容重复写进头缓存。
            if (code == HttpURLConnection.HTTP_OK && cachedLength > 0L) {
                Logger2.log(TAG, "IM video proxy prefetch head ignored, range unsupported");
                return;
            }

            // prefetch 保存时同样保持 total/contentType 与 serve/media 链路一致。
            long totalLength = parseTotalLength(connection, cachedLength, targetLength - 1L, code);
            String contentType = resolveContentType(connection.getContentType(), null);
            // Because resolveContentType never returns empty, this branch runs on each accepted
            // response; writeMeta keeps the stored total when totalLength is zero or less.
            if (totalLength > 0L || !TextUtils.isEmpty(contentType)) {
                saveTotalLength(record, totalLength, contentType);
                checkTailAfterHead(record, totalLength);
            }
            // Writes from cachedLength until targetLength, EOF or thread interruption by
            // cancelPrefetch; a server file shorter than the target stops at EOF.
            writeHeadToCache(record, connection.getInputStream(), cachedLength, targetLength);
            Logger2.log(TAG, "IM video proxy prefetch head finish"
                    + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey)
                    + ", cachedLength=" + getCachedLength(record));
        } catch (IOException e) {
            Logger2.log(TAG, "IM video proxy prefetch head failed, error=" + e.getMessage());
        } finally {
            // Unregistered before disconnecting, so cancelPrefetch and this finally do not fight
            // over the same entry afterwards.
            unregisterConnection(record.id, connection);
            if (connection != null) {
                connection.disconnect();
            }
            // 头部缓存写入互斥结束后释放，避免播放 serve 与预加载并发写坏 cacheFile。
            record.headLock.unlock();
        }
    }

    /**
     * Downloads the last tailBytes into the separate tail file; needs the total length already
     * stored in meta, otherwise it does nothing.
     */
    private static void fillTail(@NonNull CacheRecord record, long tailBytes) {
        if (tailBytes <= 0L) {
            return;
        }
        if (!record.tailLock.tryLock()) {
            Logger2.log(TAG, "IM video proxy prefetch tail skipped"
                    + ", reason=tail_writer_busy"
                    + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey));
            return;
        }
        HttpURLConnection connection = null;
        try {
            CacheMeta meta = loadMeta(record);
            if (meta.totalLength <= 0L) {
                return;
            }
            // 头部缓存已经覆盖全文时没必要再补尾部，直接走完整缓存链路即可。
            if (getCachedLength(record) >= meta.totalLength) {
                return;
            }
            // Example: total 30 MB and tailBytes 1 MB give tailStart 29 MB; a file shorter than
            // tailBytes clamps to 0.
            long tailStart = Math.max(0L, meta.totalLength - tailBytes);
            long currentTailLength = getTailLength(record);
            // Hit only when the stored tail starts at the same place and covers through the end.
            if (meta.tailStart == tailStart && currentTailLength >= meta.totalLength - tailStart) {
                Logger2.log(TAG, "IM video proxy prefetch tail hit"
                        + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey)
                        + ", tailStart=" + tailStart
                        + ", tailLength=" + currentTailLength
                        + ", totalLength=" + meta.totalLength);
                return;
            }

            Logger2.log(TAG, "IM video proxy prefetch tail start"
                    + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey)
                    + ", tailStart=" + tailStart
                    + ", targetLength=" + meta.totalLength
                    + ", totalLength=" + meta.totalLength);
            // Deletes the old tail file and its meta tailStart before downloading; the new
            // tailStart reaches meta only after writeToFile returns.
            clearTail(record);
            connection = openRangeConnection(record.sourceUrl, tailStart, meta.totalLength - 1L);
            registerConnection(record.id, connection);
            int code = connection.getResponseCode();
            // Only 206 is accepted: a 200 would start at byte 0 and not line up with tailStart.
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                Logger2.log(TAG, "IM video proxy prefetch tail ignored, responseCode=" + code);
                return;
            }

            String contentType = resolveContentType(connection.getContentType(), meta.contentType);
            // 尾部单独落 .tail，后面 MediaDataSource 才能同时拿到头尾两段。
            writeToFile(record.tailFile, connection.getInputStream(), 0L, meta.totalLength - tailStart);
            // tailStart is set here, after the bytes are on disk; totalLength and contentType are
            // merged by writeMeta.
            writeMeta(record, meta.totalLength, contentType, tailStart);
            Logger2.log(TAG, "IM video proxy prefetch tail finish"
                    + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey)
                    + ", tailStart=" + tailStart
                    + ", tailLength=" + getTailLength(record));
        } catch (IOException e) {
            Logger2.log(TAG, "IM video proxy prefetch tail failed, error=" + e.getMessage());
            // Any IO failure removes the partial tail so isTailServable cannot pick it up.
            clearTail(record);
        } finally {
            unregisterConnection(record.id, connection);
            if (connection != null) {
                connection.disconnect();
            }
            record.tailLock.unlock();
        }
    }

    /**
     * Queues fillTail on the tail executor; repeated calls queue repeated tasks, and each later
     * one ends as a tail hit or a tailLock skip.
     */
    private static void scheduleTailFill(@NonNull CacheRecord record, long tailBytes) {
        if (tailBytes <= 0L) {
            return;
        }
        Logger2.log(TAG, "IM video proxy prefetch tail only accepted"
                + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey)
                + ", tailBytes=" + tailBytes);
        PREFETCH_TAIL_EXECUTOR.execute(() -> fillTail(record, tailBytes));
    }

    /**
     * Exclusive end of the reply: the Range end when given, else the known total, else -1 for
     * unknown. Example: "bytes=0-1023" gives 1024; "bytes=500-" with total 5000 gives 5000.
     */
    private static long computeResponseEnd(@NonNull RangeRequest range, long totalLength) {
        if (range.hasEnd()) {
            return range.endExclusive;
        }
        if (totalLength > 0L) {
            return totalLength;
        }
        return -1L;
    }

    /**
     * Inclusive end for the upstream Range header; -1 asks the remote for an open range. Example:
     * responseEnd 1024 gives 1023.
     */
    private static long computeRangeEnd(@NonNull RangeRequest range, long responseEnd) {
        if (responseEnd > 0L) {
            return responseEnd - 1L;
        }
        if (range.hasEnd()) {
            return range.endExclusive - 1L;
        }
        return -1L;
    }

    /**
     * Only disconnect-style errors mark the client closed; an earlier, more specific stage is
     * kept.
     */
    private static void recordRemoteError(@NonNull ServeStats stats, @NonNull IOException exception) {
        if (!isClientDisconnect(exception)) {
            return;
        }
        stats.clientClosed = true;
        if (TextUtils.isEmpty(stats.clientClosedStage) || "none".equals(stats.clientClosedStage)) {
            stats.clientClosedStage = "remote_open";
        }
    }

    private static void addRemoteOpenTime(@NonNull ServeStats stats, long openStartMs) {
        stats.remoteOpenMs += System.currentTimeMillis() - openStartMs;
    }

    /**
     * 按请求 Range 选择数据来源：完整缓存、尾部缓存、缓存前缀加远端，或直接回源。
     */
    private static void serveRange(@NonNull CacheRecord record,
                                   @Nullable String rangeHeader,
                                   boolean headOnly,
                                   @NonNull InputStream clientInput,
                                   @NonNull OutputStream clientOutput,
                                   @NonNull Socket socket) throws IOException {
        // Decision order: head cache covers the range, tail cache covers it, the same two checks
        // again with fresh meta, far-range bypass to the remote without caching, and finally
        // cached prefix plus remote with optional append to the head file.
        long serveStartMs = System.currentTimeMillis();
        ServeStats stats = new ServeStats();
        String result = "unknown";
        RangeRequest range = parseRange(rangeHeader);
        long start = range.start;
        CacheMeta meta = loadMeta(record);
        long cachedLength = getCachedLength(record);
        String sourceUrl = record.sourceUrl;
        // Burst length and bucket label are fixed per request and passed to the prefix logic and
        // logs.
        long burstBytes = getCachedPrefixBurstBytes(record);
        String bucket = getCachedPrefixBucket(record);
        Logger2.log(TAG, "IM video proxy serve"
                + ", rangeHeader=" + rangeHeader
                + ", start=" + start
                + ", hasEnd=" + range.hasEnd()
                + ", cachedLength=" + cachedLength
                + ", totalLength=" + meta.totalLength
                + ", cachedPrefixBucket=" + bucket
                + ", cachedPrefixBurstBytes=" + burstBytes
                + ", urlHash=" + PlayerCacheUtil.toHashHex(sourceUrl));
        long bytesFromCache = 0L;
        long bytesFromRemote = 0L;
        try {
            // First try uses the meta and length read at entry.
            if (isCacheSufficient(meta, cachedLength, range)) {
                long responseEnd = computeResponseEnd(range, meta.totalLength);
                writeResponseHeaders(clientOutput, rangeHeader, start, responseEnd, meta.totalLength, meta.contentType);
                // HEAD requests get only the headers; GET copies [start, responseEnd) from the
                // head file.
                bytesFromCache = headOnly ? 0L : copyCacheRange(record.cacheFile, start, responseEnd, clientOutput, stats);
                logServeFinish("cache", rangeHeader, range, bucket, burstBytes, bytesFromCache, 0L,
                        stats, serveStartMs, record, sourceUrl);
                return;
            }
            // Out parameter: serveTailCache returns whether it answered, and the byte count comes
            // back in slot 0.
            long[] tailBytesFromCache = new long[1];
            if (serveTailCache(record, meta, range, rangeHeader, headOnly, clientOutput, tailBytesFromCache, stats)) {
                logServeFinish("tail_cache", rangeHeader, range, bucket, burstBytes, tailBytesFromCache[0], 0L,
                        stats, serveStartMs, record, sourceUrl);
                return;
            }

            // 后台预取可能已更新缓存和元数据，重新读取后再判断一次。
            CacheMeta currentMeta = loadMeta(record);
            long currentCachedLength = getCachedLength(record);
            if (isCacheSufficient(currentMeta, currentCachedLength, range)) {
                long responseEnd = computeResponseEnd(range, currentMeta.totalLength);
                writeResponseHeaders(clientOutput, rangeHeader, start, responseEnd,
                        currentMeta.totalLength, currentMeta.contentType);
                bytesFromCache = headOnly ? 0L : copyCacheRange(record.cacheFile, start, responseEnd, clientOutput, stats);
                logServeFinish("cache_after_refresh", rangeHeader, range, bucket, burstBytes, bytesFromCache, 0L,
                        stats, serveStartMs, record, sourceUrl);
                return;
            }
            if (serveTailCache(record, currentMeta, range, rangeHeader, headOnly, clientOutput, tailBytesFromCache, stats)) {
                logServeFinish("tail_cache_after_refresh", rangeHeader, range, bucket, burstBytes,
                        tailBytesFromCache[0], 0L, stats, serveStartMs, record, sourceUrl);
                return;
            }

            // Example: total 100 MB (barrier 20 MB), cached 10 MB, "bytes=35000000-" is past 30
            // MB, so this branch streams from the remote and never touches the head file.
            if (!isWithinBarrier(range, currentMeta, currentCachedLength)) {
                // 请求位置离已缓存区间太远，直接回源且不写缓存。
                Logger2.log(TAG, "IM video proxy bypass cache, reason=range_far_from_cache"
                        + ", rangeHeader=" + rangeHeader
                        + ", start=" + start
                        + ", cachedLength=" + currentCachedLength
                        + ", totalLength=" + currentMeta.totalLength
                        + ", barrierBytes=" + getBarrierBytes(currentMeta.totalLength));
                HttpURLConnection connection = null;
                try {
                    // Inclusive upstream end: from the Range end, or the known total minus 1, or
                    // open when neither is known.
                    long rangeEnd = computeRangeEnd(range, computeResponseEnd(range, currentMeta.totalLength));
                    long openStartMs = System.currentTimeMillis();
                    connection = openRangeConnection(sourceUrl, start, rangeEnd);
                    int code = connection.getResponseCode();
                    addRemoteOpenTime(stats, openStartMs);
                    if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                        writeHttpResponse(clientOutput, 502, "Bad Gateway");
                        result = "bypass_bad_gateway";
                        logServeFinish(result, rangeHeader, range, bucket, burstBytes, 0L, 0L,
                                stats, serveStartMs, record, sourceUrl);
                        return;
                    }
                    long totalLength = parseTotalLength(connection, start, rangeEnd, code);
                    String contentType = resolveContentType(connection.getContentType(), currentMeta.contentType);
                    // Keeps the stored total when the remote response did not reveal one, so
                    // headers can still carry a Content-Length.
                    if (totalLength <= 0L) {
                        totalLength = currentMeta.totalLength;
                    }
                    if (totalLength > 0L || !TextUtils.isEmpty(contentType)) {
                        saveTotalLength(record, totalLength, contentType);
                    }
                    long responseEnd = computeResponseEnd(range, totalLength);
                    writeResponseHeaders(clientOutput, rangeHeader, start, responseEnd, totalLength, contentType);
                    if (headOnly) {
                        result = "bypass_head";
                        logServeFinish(result, rangeHeader, range, bucket, burstBytes, 0L, 0L,
                                stats, serveStartMs, record, sourceUrl);
                        return;
                    }
                    InputStream remoteInput = connection.getInputStream();
                    // A server that ignores Range answers 200 from byte 0, so the first start
                    // bytes are discarded before piping.
                    if (code == HttpURLConnection.HTTP_OK && start > 0L) {
                        skipBytes(remoteInput, start);
                    }
                    // -1 tells pipeRemote to copy until the remote stream ends.
                    long responseLength = responseEnd > start ? responseEnd - start : -1L;
                    // appendToCache false: far bytes would not continue the head file, which only
                    // ever grows contiguously from 0.
                    bytesFromRemote = pipeRemote(record, remoteInput, clientOutput, false, start, responseLength, stats);
                    result = "bypass_remote";
                    logServeFinish(result, rangeHeader, range, bucket, burstBytes, 0L, bytesFromRemote,
                            stats, serveStartMs, record, sourceUrl);
                    return;
                } catch (IOException e) {
                    recordRemoteError(stats, e);
                    result = "bypass_remote_failed";
                    throw e;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            long responseEnd = computeResponseEnd(range, currentMeta.totalLength);
            // Cached bytes usable for this reply, clipped to its end. Example: no Range, 10 MB
            // cached, total 50 MB: responseEnd 50 MB, available 10 MB, prefix end min(10 MB, 0 + 8
            // MB) = 8 MB; the 200 header announces 50 MB, 0–8 MB comes from disk, then the remote
            // is asked for "bytes=8388608-52428799" and nothing is appended because the cache
            // length 10 MB differs from 8 MB.
            long availableCachedEnd = responseEnd > 0L ? Math.min(currentCachedLength, responseEnd) : currentCachedLength;
            long cachedPrefixEnd = computeCachedPrefixEnd(range, start, availableCachedEnd, responseEnd, burstBytes);
            boolean serveCachedPrefix = !headOnly && start < cachedPrefixEnd;
            // 总长度已知时先输出响应头和缓存前缀，再回源补后面的数据。
            boolean cachedPrefixFirst = serveCachedPrefix && currentMeta.totalLength > 0L;
            // Open Range starting past 0 with more to send than the prefix: the reply is trimmed
            // to the prefix chunk. Example: "bytes=2000000-", 10 MB cached, total 50 MB gives
            // prefix end 3,048,576 and "Content-Range: bytes 2000000-3048575/52428800", leaving
            // the player to request the next chunk.
            boolean boundedRange = isBoundedRangeBeyondPrefix(range, responseEnd, cachedPrefixEnd);
            // With the total unknown, headers must wait for the remote response, so the prefix is
            // copied after them instead.
            boolean cachedPrefixAfterHeader = serveCachedPrefix && !cachedPrefixFirst;
            if (cachedPrefixFirst) {
                long headerEnd = boundedRange ? cachedPrefixEnd : responseEnd;
                writeResponseHeaders(clientOutput, rangeHeader, start, headerEnd,
                        currentMeta.totalLength, currentMeta.contentType);
                bytesFromCache = copyCacheRange(record.cacheFile, start, cachedPrefixEnd, clientOutput, stats);
                Logger2.log(TAG, "IM video proxy serve cached prefix"
                        + ", start=" + start
                        + ", cachedEnd=" + cachedPrefixEnd
                        + ", availableCachedEnd=" + availableCachedEnd
                        + ", responseEnd=" + responseEnd
                        + ", headerEnd=" + headerEnd
                        + ", boundedRange=" + boundedRange
                        + ", rangeHeader=" + rangeHeader
                        + ", cacheChunkBytes=" + (cachedPrefixEnd - start)
                        + ", totalLength=" + currentMeta.totalLength);
                if (boundedRange) {
                    logServeFinish("cached_prefix_range_chunk", rangeHeader, range, bucket, burstBytes,
                            bytesFromCache, 0L, stats, serveStartMs, record, sourceUrl);
                    return;
                }
                // The prefix already reached the end of the reply, so no remote request is needed.
                if (responseEnd > 0L && cachedPrefixEnd >= responseEnd) {
                    logServeFinish("cached_prefix_complete", rangeHeader, range, bucket, burstBytes,
                            bytesFromCache, 0L, stats, serveStartMs, record, sourceUrl);
                    return;
                }
                // Only for replies without a Range end that still need remote bytes: if the player
                // already closed after the prefix, the remote is never opened.
                if (isProbeEnabled()
                        && needsRemoteAfterPrefix(range, responseEnd, cachedPrefixEnd)
                        && probeClientClosed(socket, clientInput, stats)) {
                    logServeFinish("cached_prefix_client_closed", rangeHeader, range, bucket, burstBytes,
                            bytesFromCache, 0L, stats, serveStartMs, record, sourceUrl);
                    return;
                }
            }

            // Remote continues after the prefix; when no prefix was sent (HEAD, or start at or
            // past the cache end) it starts at the later of start and the cached length.
            long remoteStart = cachedPrefixEnd;
            if (!serveCachedPrefix) {
                remoteStart = Math.max(start, currentCachedLength);
            }
            long remoteRangeEnd = computeRangeEnd(range, responseEnd);
            HttpURLConnection connection = null;
            try {
                long openStartMs = System.currentTimeMillis();
                connection = openRangeConnection(sourceUrl, remoteStart, remoteRangeEnd);
                int code = connection.getResponseCode();
                addRemoteOpenTime(stats, openStartMs);
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    // Headers and prefix are already out, so no 502 can be sent; the reply ends
                    // short and the player sees a truncated body.
                    if (cachedPrefixFirst) {
                        Logger2.log(TAG, "IM video proxy remote ignored after cached prefix, responseCode=" + code);
                        result = "cached_prefix_remote_ignored";
                        logServeFinish(result, rangeHeader, range, bucket, burstBytes, bytesFromCache, 0L,
                                stats, serveStartMs, record, sourceUrl);
                        return;
                    }
                    // Remote refused but the cache holds bytes past start: answer with what the
                    // head file has.
                    if (currentCachedLength > start) {
                        bytesFromCache += serveCachedFallback(record, rangeHeader, range, currentCachedLength,
                                currentMeta, headOnly, clientOutput, stats);
                        result = "cached_fallback";
                        logServeFinish(result, rangeHeader, range, bucket, burstBytes, bytesFromCache, 0L,
                                stats, serveStartMs, record, sourceUrl);
                        return;
                    }
                    writeHttpResponse(clientOutput, 502, "Bad Gateway");
                    result = "bad_gateway";
                    logServeFinish(result, rangeHeader, range, bucket, burstBytes, bytesFromCache, 0L,
                            stats, serveStartMs, record, sourceUrl);
                    return;
                }
                long totalLength = parseTotalLength(connection, remoteStart, remoteRangeEnd, code);
                String contentType = resolveContentType(connection.getContentType(), currentMeta.contentType);
                if (totalLength <= 0L) {
                    totalLength = currentMeta.totalLength;
                }
                if (totalLength > 0L || !TextUtils.isEmpty(contentType)) {
                    saveTotalLength(record, totalLength, contentType);
                }
                // Headers not yet sent on this path; they are written now using the total the
                // remote just revealed.
                if (!cachedPrefixFirst) {
                    responseEnd = computeResponseEnd(range, totalLength);
                    writeResponseHeaders(clientOutput, rangeHeader, start, responseEnd, totalLength, contentType);
                    if (headOnly) {
                        result = "head_remote";
                        logServeFinish(result, rangeHeader, range, bucket, burstBytes, bytesFromCache, 0L,
                                stats, serveStartMs, record, sourceUrl);
                        return;
                    }
                    // Sends the cached part [start, remoteStart) between the headers and the
                    // remote bytes, clipped to the reply end.
                    if (cachedPrefixAfterHeader || (remoteStart > start && start < currentCachedLength)) {
                        long prefixEnd = responseEnd > 0L ? Math.min(remoteStart, responseEnd) : remoteStart;
                        bytesFromCache += copyCacheRange(record.cacheFile, start, prefixEnd, clientOutput, stats);
                        Logger2.log(TAG, "IM video proxy serve cached prefix after remote header"
                                + ", start=" + start
                                + ", cachedEnd=" + prefixEnd
                                + ", responseEnd=" + responseEnd
                                + ", totalLength=" + totalLength);
                        if (responseEnd > 0L && prefixEnd >= responseEnd) {
                            result = "cached_prefix_complete_after_remote_header";
                            logServeFinish(result, rangeHeader, range, bucket, burstBytes, bytesFromCache, 0L,
                                    stats, serveStartMs, record, sourceUrl);
                            return;
                        }
                    }
                }
                InputStream remoteInput = connection.getInputStream();
                // Same 200 handling as the bypass path: skip the bytes the server sent from offset
                // 0.
                if (code == HttpURLConnection.HTTP_OK && remoteStart > 0L) {
                    skipBytes(remoteInput, remoteStart);
                }
                // 只有远端起点正好接在头缓存末尾时才边播边追加缓存。
                boolean appendToCache = remoteStart == getCachedLength(record);
                // -1 means copy to end of stream when the reply end is unknown.
                long remoteLength = responseEnd > remoteStart ? responseEnd - remoteStart : -1L;
                bytesFromRemote = pipeRemote(record, remoteInput, clientOutput, appendToCache, remoteStart,
                        remoteLength, stats);
                // "remote" only when no byte came from the head file.
                result = !cachedPrefixFirst && bytesFromCache <= 0L ? "remote" : "cache_remote";
            } catch (IOException e) {
                recordRemoteError(stats, e);
                // The reply has started, so the remote error is logged and swallowed instead of
                // rethrown.
                if (cachedPrefixFirst) {
                    Logger2.log(TAG, "IM video proxy remote failed after cached prefix, error=" + e.getMessage());
                    logServeFinish("cached_prefix_remote_failed", rangeHeader, range, bucket, burstBytes,
                            bytesFromCache, bytesFromRemote, stats, serveStartMs, record, sourceUrl);
                    return;
                }
                if (currentCachedLength > start) {
                    bytesFromCache += serveCachedFallback(record, rangeHeader, range, currentCachedLength,
                            currentMeta, headOnly, clientOutput, stats);
                    result = "cached_fallback_after_remote_failed";
                } else {
                    result = "remote_failed";
                    // Nothing was sent and nothing is cached past start, so the error goes up to
                    // handleClient, which logs and closes the socket.
                    throw e;
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            logServeFinish(result, rangeHeader, range, bucket, burstBytes, bytesFromCache, bytesFromRemote,
                    stats, serveStartMs, record, sourceUrl);
        } catch (Throwable t) {
            logServeFinish(result, rangeHeader, range, bucket, burstBytes, bytesFromCache, bytesFromRemote,
                    stats, serveStartMs, record, sourceUrl);
            throw t;
        }
    }

    /**
     * Emits one summary line per request with byte counts, timings and the client-close stage.
     */
    private static void logServeFinish(@NonNull String result,
                                       @Nullable String rangeHeader,
                                       @NonNull RangeRequest range,
                                       @NonNull String bucket,
                                       long burstBytes,
                                       long bytesFromCache,
                                       long bytesFromRemote,
                                       @NonNull ServeStats stats,
                                       long serveStartMs,
                                       @NonNull CacheRecord record,
                                       @Nullable String sourceUrl) {
        Logger2.log(TAG, "IM video proxy serve finish"
                + ", result=" + result
                + ", rangeHeader=" + rangeHeader
                + ", start=" + range.start
                + ", endExclusive=" + range.endExclusive
                + ", openEnded=" + range.isOpenEnded()
                + ", cachedPrefixBucket=" + bucket
                + ", cachedPrefixBurstBytes=" + burstBytes
                + ", bytesFromCache=" + bytesFromCache
                + ", bytesFromRemote=" + bytesFromRemote
                + ", cacheWriteMs=" + stats.cacheWriteMs
                + ", remoteOpenMs=" + stats.remoteOpenMs
                + ", remoteFirstByteMs=" + stats.remoteFirstByteMs
                + ", remoteWriteMs=" + stats.remoteWriteMs
                + ", clientCloseProbeMs=" + stats.clientCloseProbeMs
                + ", clientCloseProbeHit=" + stats.clientCloseProbeHit
                + ", clientClosed=" + stats.clientClosed
                + ", clientClosedStage=" + stats.clientClosedStage
                + ", costMs=" + (System.currentTimeMillis() - serveStartMs)
                + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey)
                + ", urlHash=" + PlayerCacheUtil.toHashHex(sourceUrl));
    }

    /**
     * Cached bytes must go past start; a range with an end needs the file up to that end, and an
     * open or absent range needs the complete file. Example: 5 MB cached answers "bytes=0-1048575"
     * but not a request without Range for a 50 MB video.
     */
    private static boolean isCacheSufficient(@NonNull CacheMeta meta, long cachedLength, @NonNull RangeRequest range) {
        if (cachedLength <= range.start) {
            return false;
        }
        if (range.hasEnd()) {
            return cachedLength >= range.endExclusive;
        }
        return meta.totalLength > 0L
                && cachedLength >= meta.totalLength
                && range.start < meta.totalLength;
    }

    /**
     * Gives the record id and file name base: 64 lowercase hex characters of SHA-256, or the hex
     * String.hashCode when the digest is unavailable.
     */
    @NonNull
    private static String sha256Hex(@NonNull String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format(Locale.US, "%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(value.hashCode());
        }
    }

    /**
     * Served from tail only when start lies inside the tail region and the tail file reaches the
     * reply end. Example: total 10 MB, tailStart 9 MB, "bytes=9961472-" needs a tail file of at
     * least 1 MB.
     */
    private static boolean isTailServable(@NonNull CacheRecord record,
                                          @NonNull CacheMeta meta,
                                          @NonNull RangeRequest range) {
        if (meta.totalLength <= 0L || meta.tailStart < 0L || range.start < meta.tailStart) {
            return false;
        }
        long responseEnd = computeResponseEnd(range, meta.totalLength);
        if (responseEnd <= range.start) {
            return false;
        }
        long tailLength = getTailLength(record);
        return tailLength >= responseEnd - meta.tailStart;
    }

    /**
     * Requests without a Range header, or with an unknown total, always take the caching path.
     */
    private static boolean isWithinBarrier(@NonNull RangeRequest range,
                                           @NonNull CacheMeta meta,
                                           long cachedLength) {
        if (!range.hasRange || meta.totalLength <= 0L) {
            return true;
        }
        long barrier = getBarrierBytes(meta.totalLength);
        return range.start <= cachedLength + barrier;
    }

    /**
     * True when the reply has no Range end and the prefix stops before the reply end.
     */
    private static boolean needsRemoteAfterPrefix(@NonNull RangeRequest range,
                                                  long responseEnd,
                                                  long cachedPrefixEnd) {
        return !range.hasEnd() && responseEnd > cachedPrefixEnd;
    }

    private static boolean isBoundedRangeBeyondPrefix(@NonNull RangeRequest range,
                                                      long responseEnd,
                                                      long cachedPrefixEnd) {
        return range.isOpenEnded() && range.start > 0L && responseEnd > cachedPrefixEnd;
    }

    /**
     * 计算本次先从缓存输出的前缀终点：
     * 无 Range 时至少输出初始块，带起点的开放 Range 最多输出一个 Range 块。
     */
    private static long computeCachedPrefixEnd(@NonNull RangeRequest range,
                                               long start,
                                               long availableCachedEnd,
                                               long responseEnd,
                                               long chunkBytes) {
        if (availableCachedEnd <= start) {
            return availableCachedEnd;
        }
        if (responseEnd > 0L && availableCachedEnd >= responseEnd) {
            return availableCachedEnd;
        }
        if (range.hasEnd()) {
            return availableCachedEnd;
        }
        long effectiveChunkBytes = chunkBytes;
        if (!range.hasRange) {
            // Without Range the chunk is at least 8 MB; with burst 4 MB, start 0 and 10 MB cached
            // the prefix ends at 8 MB.
            effectiveChunkBytes = Math.max(chunkBytes, CACHED_PREFIX_INITIAL_CHUNK_BYTES);
        } else if (range.isOpenEnded() && start > 0L) {
            // With burst 4 MB this caps the chunk at 1 MB.
            effectiveChunkBytes = Math.min(effectiveChunkBytes, CACHED_PREFIX_RANGE_CHUNK_BYTES);
        }
        return Math.min(availableCachedEnd, start + effectiveChunkBytes);
    }

    /**
     * Truncates toward zero; total 1,000,001 gives 200,000, and an unknown total gives no barrier.
     */
    private static long getBarrierBytes(long totalLength) {
        if (totalLength <= 0L) {
            return 0L;
        }
        return Math.max(0L, (long) (totalLength * NO_CACHE_BARRIER_RATIO));
    }

    /**
     * Copies [start, endExclusive) from a cache or tail file and returns the bytes actually sent,
     * which is less than requested when the file ends early; time spent is added to cacheWriteMs.
     */
    private static long copyCacheRange(@NonNull File cacheFile,
                                       long start,
                                       long endExclusive,
                                       @NonNull OutputStream output,
                                       @NonNull ServeStats stats) throws IOException {
        if (endExclusive <= start) {
            return 0L;
        }
        long startMs = System.currentTimeMillis();
        try (RandomAccessFile file = new RandomAccessFile(cacheFile, "r")) {
            byte[] buffer = new byte[BUFFER_SIZE];
            file.seek(start);
            long remaining = endExclusive - start;
            long copied = 0L;
            while (remaining > 0L) {
                int read = file.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
                copied += read;
                remaining -= read;
            }
            output.flush();
            return copied;
        } catch (IOException e) {
            // Marks the player as gone when writing the cached bytes hits a disconnect-style
            // error, then rethrows.
            if (isClientDisconnect(e)) {
                stats.clientClosed = true;
                stats.clientClosedStage = "cache_write";
            }
            throw e;
        } finally {
            stats.cacheWriteMs += System.currentTimeMillis() - startMs;
        }
    }

    /**
     * Answers from the tail file under tailLock; tryLock means an ongoing tail download sends the
     * request to other paths instead of waiting, and meta is reread under the lock because
     * fillTail may have changed tailStart.
     */
    private static boolean serveTailCache(@NonNull CacheRecord record,
                                          @NonNull CacheMeta meta,
                                          @NonNull RangeRequest range,
                                          @Nullable String rangeHeader,
                                          boolean headOnly,
                                          @NonNull OutputStream output,
                                          @NonNull long[] bytesFromCache,
                                          @NonNull ServeStats stats) throws IOException {
        if (!isTailServable(record, meta, range)) {
            return false;
        }
        if (!record.tailLock.tryLock()) {
            Logger2.log(TAG, "IM video proxy serve tail cache skipped"
                    + ", reason=tail_writer_busy"
                    + ", start=" + range.start
                    + ", tailStart=" + meta.tailStart
                    + ", tailLength=" + getTailLength(record));
            return false;
        }
        try {
            CacheMeta currentMeta = loadMeta(record);
            if (!isTailServable(record, currentMeta, range)) {
                return false;
            }
            long responseEnd = computeResponseEnd(range, currentMeta.totalLength);
            writeResponseHeaders(output, rangeHeader, range.start, responseEnd, currentMeta.totalLength, currentMeta.contentType);
            Logger2.log(TAG, "IM video proxy serve tail cache"
                    + ", start=" + range.start
                    + ", responseEnd=" + responseEnd
                    + ", tailStart=" + currentMeta.tailStart
                    + ", tailLength=" + getTailLength(record));
            if (!headOnly) {
                // File offsets translate to tail-file offsets by subtracting tailStart; start
                // 9,500,000 with tailStart 9,437,184 reads from tail offset 62,816.
                long startInTail = range.start - currentMeta.tailStart;
                long endInTail = responseEnd - currentMeta.tailStart;
                bytesFromCache[0] += copyCacheRange(record.tailFile, startInTail, endInTail, output, stats);
            }
            return true;
        } finally {
            record.tailLock.unlock();
        }
    }

    /**
     * Removes the task and connection entries first, then interrupts the task and disconnects
     * every registered connection; writeToFile notices the interrupt after each chunk and the
     * disconnect unblocks a stalled read. Tail fills from the tail executor are not in
     * PREFETCH_TASKS but register their connections, so those are disconnected too.
     */
    private static void cancelPrefetch(@NonNull String recordId) {
        Future<?> task;
        synchronized (PREFETCH_TASKS) {
            task = PREFETCH_TASKS.remove(recordId);
        }
        Set<HttpURLConnection> connections;
        synchronized (PREFETCH_CONNECTIONS) {
            connections = PREFETCH_CONNECTIONS.remove(recordId);
        }
        if (task != null) {
            task.cancel(true);
        }
        if (connections != null) {
            for (HttpURLConnection connection : connections) {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * 删除尾部缓存文件，并清掉元数据里的 tailStart。
     */
    private static void clearTail(@NonNull CacheRecord record) {
        if (record.tailFile.exists() && !record.tailFile.delete()) {
            Logger2.log(TAG, "IM video proxy clear tail cache failed, cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey));
        }
        CacheMeta meta = loadMeta(record);
        if (meta.tailStart >= 0L) {
            writeMeta(record, meta.totalLength, meta.contentType, -1L);
        }
    }

    /**
     * Connections are tracked per record id in a set created on first use.
     */
    private static void registerConnection(@NonNull String recordId, @Nullable HttpURLConnection connection) {
        if (connection == null) {
            return;
        }
        synchronized (PREFETCH_CONNECTIONS) {
            Set<HttpURLConnection> connections = PREFETCH_CONNECTIONS.get(recordId);
            if (connections == null) {
                connections = new HashSet<>();
                PREFETCH_CONNECTIONS.put(recordId, connections);
            }
            connections.add(connection);
        }
    }

    /**
     * Drops the set once empty so cancelPrefetch finds nothing stale.
     */
    private static void unregisterConnection(@NonNull String recordId, @Nullable HttpURLConnection connection) {
        if (connection == null) {
            return;
        }
        synchronized (PREFETCH_CONNECTIONS) {
            Set<HttpURLConnection> connections = PREFETCH_CONNECTIONS.get(recordId);
            if (connections == null) {
                return;
            }
            connections.remove(connection);
            if (connections.isEmpty()) {
                PREFETCH_CONNECTIONS.remove(recordId);
            }
        }
    }

    /**
     * skip may return 0 without being at EOF; a single read then tells EOF (stop quietly) from
     * progress (count one byte).
     */
    private static void skipBytes(@NonNull InputStream inputStream, long bytesToSkip) throws IOException {
        long remaining = bytesToSkip;
        while (remaining > 0L) {
            long skipped = inputStream.skip(remaining);
            if (skipped <= 0L) {
                if (inputStream.read() == -1) {
                    return;
                }
                skipped = 1L;
            }
            remaining -= skipped;
        }
    }

    private static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    private static void closeSocket(@Nullable Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 为播放器提供 MediaDataSource。
     * 优先直读本地 cache/tail，缺失部分按窗口回源；等待缓存时只短等待，避免播放器线程长时间卡住。
     */
    @Nullable
    public static MediaDataSource createMediaDataSource(@NonNull Context context, @Nullable String url) {
        // Returns null when the proxy path should be used instead: non-http URL, no record, or a
        // head that getSkipReason rejects.
        if (!isHttpUrl(url)) {
            return null;
        }
        // allowServer is false: creating a data source does not start the loopback server.
        CacheRecord record = getOrCreateRecord(context, url, false);
        if (record == null) {
            return null;
        }
        if (!isMediaSourceEnabled()) {
            Logger2.log(TAG, "IM video media data source skipped, reason=debug_disabled, " + describeUrl(url));
            return null;
        }
        CacheMeta meta = loadMeta(record);
        long cachedLength = getCachedLength(record);
        long tailLength = getTailLength(record);
        // The first failing check names the reason; a non-null reason means no data source.
        String skipReason = getSkipReason(record, meta, cachedLength, tailLength);
        if (!TextUtils.isEmpty(skipReason)) {
            Logger2.log(TAG, "IM video media data source skipped"
                    + ", reason=" + skipReason
                    + ", " + describeUrl(url)
                    + ", cachedLength=" + cachedLength
                    + ", minHeadLength=" + MIN_MEDIA_DATA_SOURCE_HEAD_BYTES
                    + ", totalLength=" + meta.totalLength
                    + ", tailStart=" + meta.tailStart
                    + ", tailLength=" + tailLength);
            return null;
        }
        Logger2.log(TAG, "IM video media data source create"
                + ", " + describeUrl(url)
                + ", cachedLength=" + cachedLength
                + ", totalLength=" + meta.totalLength
                + ", tailStart=" + meta.tailStart
                + ", tailLength=" + tailLength
                + ", tailCacheReady=" + isTailCached(meta, tailLength));
        // The source is created even without a tail; reads near the end may then wait briefly in
        // waitForTail or fall back to remote windows.
        if (!isTailCached(meta, tailLength)) {
            scheduleTailFill(record, DEFAULT_PREFETCH_TAIL_BYTES);
        }
        // Snapshots total, tailStart and current lengths; head and tail lengths are later
        // refreshed from disk on reads.
        return new CacheMediaDataSource(record, meta, cachedLength, tailLength);
    }

    /**
     * Parsed Range header; endExclusive stays -1 when there is no end.
     */
    private static final class RangeRequest {
        boolean hasRange;
        long start;
        long endExclusive = -1L;

        private boolean hasEnd() {
            return endExclusive >= 0L;
        }

        private boolean isOpenEnded() {
            return hasRange && !hasEnd();
        }
    }

    /**
     * State shared by all users of one cache key; headLock serializes writers of cacheFile,
     * tailLock serializes tail download and tail serving, metaLock guards metaFile.
     */
    private static final class CacheRecord {
        private final String id;
        private final String cacheKey;
        /**
         * Replaced by getOrCreateRecord when the same cache key arrives with a different query,
         * and read by other threads when they open connections, hence volatile.
         */
        private volatile String sourceUrl;
        private final File cacheFile;
        private final File tailFile;
        private final File metaFile;
        private final Object metaLock = new Object();
        private final ReentrantLock headLock = new ReentrantLock();
        private final ReentrantLock tailLock = new ReentrantLock();

        private CacheRecord(String id, String cacheKey, String sourceUrl, File cacheFile, File tailFile, File metaFile) {
            this.id = id;
            this.cacheKey = cacheKey;
            this.sourceUrl = sourceUrl;
            this.cacheFile = cacheFile;
            this.tailFile = tailFile;
            this.metaFile = metaFile;
        }
    }

    /**
     * Defaults mean unknown total and no tail; loadMeta fills them from the properties file.
     */
    private static final class CacheMeta {
        private long totalLength = -1L;
        private String contentType;
        private long tailStart = -1L;
    }

    /**
     * Serves reads straight from the head and tail files, waiting briefly while a running prefetch
     * catches up, and otherwise fetches remote windows that are kept in memory and appended to the
     * head file when they continue it.
     */
    private static final class CacheMediaDataSource extends MediaDataSource {

        private final CacheRecord record;
        /**
         * Total and tailStart are fixed at creation; getSize reports this total.
         */
        private final long totalLength;
        /**
         * Grows as the head file grows; never shrinks.
         */
        private volatile long headLength;
        private final long tailStart;
        private volatile long tailLength;
        private final Object headFileLock = new Object();
        private final Object tailFileLock = new Object();
        private final Object windowLock = new Object();
        /**
         * Opened lazily on first read and shared by later reads under their own locks.
         */
        private RandomAccessFile headFile;
        private RandomAccessFile tailFile;
        private volatile boolean closed;
        private int headLogCount;
        private int tailLogCount;
        private int otherLogCount;
        /**
         * Last remote window held in memory; windowStart -1 with windowLength 0 means empty.
         */
        private byte[] windowBuffer;
        private long windowStart = -1L;
        private int windowLength;
        private int remoteReadCount;
        private int windowHitCount;
        private int windowMissCount;
        private long remoteReadBytes;
        private long remoteReadCostMs;
        private long cacheWaitCostMs;
        private int cacheWaitCount;
        private long tailWaitCostMs;
        private int tailWaitCount;

        private CacheMediaDataSource(@NonNull CacheRecord record,
                                     @NonNull CacheMeta meta,
                                     long headLength,
                                     long tailLength) {
            this.record = record;
            this.totalLength = meta.totalLength;
            this.headLength = headLength;
            this.tailStart = meta.tailStart;
            this.tailLength = tailLength;
        }

        /**
         * Order of sources: head file, tail file, in-memory window, remote; each branch returns
         * after a single source, so the result may be fewer bytes than size.
         */
        @Override
        public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
            if (size == 0) {
                return 0;
            }
            // -1 signals end of data for positions at or past the total, after close, or for a
            // negative size.
            if (closed || position < 0L || size < 0 || position >= totalLength) {
                return -1;
            }

            syncHeadLength();
            // Waits only while a prefetch task is running and the position is at most 512 KB past
            // the cached end. Example: head 4,194,304 and position 4,500,000 are 305,696 apart, so
            // the read waits up to 60 ms for the head to reach it.
            if (position >= headLength && isPrefetching(record.id)
                    && position - headLength <= MEDIA_DATA_SOURCE_CACHE_WAIT_AHEAD_BYTES
                    && waitForHead(position + 1L)) {
                syncHeadLength();
            }
            // Clamp so a read near the end does not ask for bytes past the total.
            int safeRead = (int) Math.min(size, totalLength - position);
            long endExclusive = position + safeRead;
            if (position < headLength) {
                // Reads only the part below the head end; a request straddling the end returns the
                // head part and the player asks again for the rest.
                int read = readHead(position, buffer, offset, (int) (Math.min(endExclusive, headLength) - position));
                logRead("head", position, size, read);
                return read;
            }

            syncTailLength();
            long tailEnd = tailStart + tailLength;
            // Waits only for an incomplete tail and a position at most 512 KB past the current
            // tail end.
            if (tailStart >= 0L
                    && position >= tailEnd
                    && tailLength < totalLength - tailStart
                    && position - tailEnd <= MEDIA_DATA_SOURCE_TAIL_WAIT_AHEAD_BYTES
                    && waitForTail(position + 1L)) {
                syncTailLength();
                tailEnd = tailStart + tailLength;
                Logger2.log(TAG, "IM video media data source tail wait hit"
                        + ", position=" + position
                        + ", tailStart=" + tailStart
                        + ", tailLength=" + tailLength
                        + ", totalLength=" + totalLength
                        + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey));
            }
            if (tailStart >= 0L
                    && tailLength > 0L
                    && position >= tailStart
                    && position < tailEnd) {
                long copyEnd = Math.min(endExclusive, tailEnd);
                int read = readTail(position - tailStart, buffer, offset, (int) (copyEnd - position));
                logRead("tail", position, size, read);
                return read;
            }
            // Neither file covers the position, so the window or a remote range read supplies it.
            int read = readWindowOrRemote(position, buffer, offset, safeRead);
            logRead("remote", position, size, read);
            return read;
        }

        private void syncHeadLength() {
            // Pulls in growth from prefetch or proxy appends; max keeps the value from going
            // backwards.
            headLength = Math.max(headLength, getCachedLength(record));
        }

        private void syncTailLength() {
            // No tail region was known at creation, so there is nothing to track.
            if (tailStart < 0L) {
                return;
            }
            tailLength = Math.max(tailLength, getTailLength(record));
        }

        /**
         * seek and read happen under one lock because the RandomAccessFile is shared across reader
         * threads.
         */
        private int readHead(long position, byte[] buffer, int offset, int size) throws IOException {
            synchronized (headFileLock) {
                if (closed) {
                    return -1;
                }
                if (headFile == null) {
                    headFile = new RandomAccessFile(record.cacheFile, "r");
                }
                headFile.seek(position);
                return headFile.read(buffer, offset, size);
            }
        }

        private int readTail(long positionInTail, byte[] buffer, int offset, int size) throws IOException {
            synchronized (tailFileLock) {
                if (closed) {
                    return -1;
                }
                if (tailFile == null) {
                    tailFile = new RandomAccessFile(record.tailFile, "r");
                }
                tailFile.seek(positionInTail);
                return tailFile.read(buffer, offset, size);
            }
        }

        /**
         * windowLock spans the remote fetch, so concurrent misses run one at a time and a later
         * caller may find the window the earlier one stored.
         */
        private int readWindowOrRemote(long position, byte[] buffer, int offset, int size)
                throws IOException {
            if (closed) {
                return -1;
            }
            synchronized (windowLock) {
                int fromWindow = readFromWindow(position, buffer, offset, size);
                if (fromWindow >= 0) {
                    windowHitCount++;
                    return fromWindow;
                }
                windowMissCount++;
                return readRemote(position, buffer, offset, size);
            }
        }

        /**
         * Example: window start 5,000,000 with length 1,048,576; position 5,100,000 and size 8192
         * copy 8192 bytes from index 100,000. Positions outside the window return -1 for a miss.
         */
        private int readFromWindow(long position, byte[] buffer, int offset, int size) {
            if (windowBuffer == null || windowLength <= 0 || position < windowStart) {
                return -1;
            }
            if (position >= windowStart + windowLength) {
                return -1;
            }
            int bufferIndex = (int) (position - windowStart);
            int read = Math.min(size, windowLength - bufferIndex);
            System.arraycopy(windowBuffer, bufferIndex, buffer, offset, read);
            return read;
        }

        private int readRemote(long position, byte[] buffer, int offset, int size) throws IOException {
            if (closed) {
                return -1;
            }
            long startMs = System.currentTimeMillis();
            HttpURLConnection connection = null;
            try {
                // requestLength is the larger of min(size, cap) and min(64 KB, cap), with cap =
                // min(bytes left, 1 MB). Size 8192 far from the end gives 65,536; size 2 MB gives
                // 1 MB; with 10,000 bytes left it gives 10,000.
                int requestLength = (int) Math.min(totalLength - position, MEDIA_DATA_SOURCE_REMOTE_READ_WINDOW_BYTES);
                requestLength = Math.max(
                        Math.min(size, requestLength),
                        Math.min(MEDIA_DATA_SOURCE_REMOTE_READ_MIN_WINDOW_BYTES, requestLength));
                long requestEndInclusive = position + requestLength - 1L;
                connection = openRangeConnection(record.sourceUrl, position, requestEndInclusive);
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    Logger2.log(TAG, "IM video media data source remote read ignored"
                            + ", responseCode=" + code
                            + ", position=" + position
                            + ", requestEnd=" + requestEndInclusive
                            + ", costMs=" + (System.currentTimeMillis() - startMs));
                    return -1;
                }
                try (InputStream inputStream = connection.getInputStream()) {
                    if (code == HttpURLConnection.HTTP_OK && position > 0L) {
                        skipBytes(inputStream, position);
                    }
                    byte[] windowData = new byte[requestLength];
                    int windowRead = 0;
                    // Fills the window until full or EOF; a short window is still used.
                    while (windowRead < requestLength) {
                        int read = inputStream.read(windowData, windowRead, requestLength - windowRead);
                        if (read == -1) {
                            break;
                        }
                        windowRead += read;
                    }
                    // A close during the network wait discards the result.
                    if (closed) {
                        return -1;
                    }
                    // -1 when the remote sent nothing, so the player sees end of data.
                    int copied = windowRead > 0 ? Math.min(size, windowRead) : -1;
                    if (windowRead > 0) {
                        windowBuffer = windowData;
                        windowStart = position;
                        windowLength = windowRead;
                        System.arraycopy(windowBuffer, 0, buffer, offset, copied);
                        // Appends to the head file only when this window starts exactly at the
                        // current cached end.
                        if (position == getCachedLength(record)) {
                            writeCacheWindow(position, windowData, 0, windowRead);
                        }
                    }
                    remoteReadCount++;
                    remoteReadBytes += Math.max(0, windowRead);
                    remoteReadCostMs += System.currentTimeMillis() - startMs;
                    Logger2.log(TAG, "IM video media data source remote read finish"
                            + ", position=" + position
                            + ", size=" + size
                            + ", requestLength=" + requestLength
                            + ", requestEnd=" + requestEndInclusive
                            + ", windowRead=" + windowRead
                            + ", read=" + copied
                            + ", windowHitCount=" + windowHitCount
                            + ", windowMissCount=" + windowMissCount
                            + ", costMs=" + (System.currentTimeMillis() - startMs));
                    return copied;
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * Appends a remote window to the head file; tryLock skips when another writer is busy, and
         * the length is checked again under the lock so the write still continues the file. IO
         * failures are ignored and leave headLength as it was.
         */
        private void writeCacheWindow(long startPosition, byte[] buffer, int offset, int length) {
            if (!record.headLock.tryLock()) {
                return;
            }
            try {
                long currentLength = getCachedLength(record);
                if (currentLength != startPosition) {
                    return;
                }
                try (RandomAccessFile cacheFile = new RandomAccessFile(record.cacheFile, "rw")) {
                    cacheFile.seek(startPosition);
                    cacheFile.write(buffer, offset, length);
                }
                // Lets later reads of this range come from the head file instead of the window.
                headLength = Math.max(headLength, startPosition + length);
            } catch (IOException ignored) {
            } finally {
                record.headLock.unlock();
            }
        }

        /**
         * Caps logging per source: 8 head reads, 8 tail reads and 20 remote reads per data source.
         */
        private void logRead(@NonNull String source, long position, int size, int read) {
            int index;
            if ("head".equals(source)) {
                index = headLogCount++;
                if (index >= 8) {
                    return;
                }
            } else if ("tail".equals(source)) {
                index = tailLogCount++;
                if (index >= 8) {
                    return;
                }
            } else {
                index = otherLogCount++;
                if (index >= 20) {
                    return;
                }
            }
            Logger2.log(TAG, "IM video media data source read"
                    + ", source=" + source
                    + ", position=" + position
                    + ", size=" + size
                    + ", read=" + read
                    + ", headLength=" + headLength
                    + ", tailStart=" + tailStart
                    + ", tailLength=" + tailLength
                    + ", totalLength=" + totalLength);
        }

        /**
         * Head waits rely on this: only a head-and-tail prefetch registered in PREFETCH_TASKS
         * counts, not tail-only fills.
         */
        private boolean isPrefetching(@NonNull String recordId) {
            synchronized (PREFETCH_TASKS) {
                Future<?> task = PREFETCH_TASKS.get(recordId);
                return task != null && !task.isDone();
            }
        }

        /**
         * Polls the head file every 5 ms for up to 60 ms and returns whether it now reaches
         * endExclusive; once 120 ms in total have been spent it breaks on the first pass.
         * Interruption restores the interrupt flag and stops waiting.
         */
        private boolean waitForHead(long endExclusive) {
            long startMs = System.currentTimeMillis();
            long elapsed = 0L;
            while (!closed && elapsed < MEDIA_DATA_SOURCE_CACHE_WAIT_TIMEOUT_MS) {
                long currentLength = getCachedLength(record);
                if (currentLength > headLength) {
                    headLength = currentLength;
                }
                if (headLength >= endExclusive || cacheWaitCostMs >= MEDIA_DATA_SOURCE_CACHE_WAIT_TOTAL_LIMIT_MS) {
                    break;
                }
                try {
                    Thread.sleep(MEDIA_DATA_SOURCE_CACHE_WAIT_INTERVAL_MS);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                    break;
                }
                elapsed = System.currentTimeMillis() - startMs;
            }
            cacheWaitCostMs += System.currentTimeMillis() - startMs;
            cacheWaitCount++;
            return headLength >= endExclusive;
        }

        /**
         * Same polling for the tail with 40 ms per call and 80 ms in total; returns true at once
         * when the known tail length already suffices.
         */
        private boolean waitForTail(long endExclusive) {
            if (tailStart < 0L || tailWaitCostMs >= MEDIA_DATA_SOURCE_TAIL_WAIT_TOTAL_LIMIT_MS) {
                return false;
            }
            // Required tail length is relative to tailStart; position 9,500,000 with tailStart
            // 9,437,184 needs 62,817 bytes.
            long requiredTailLength = endExclusive - tailStart;
            if (requiredTailLength <= tailLength) {
                return true;
            }
            long startMs = System.currentTimeMillis();
            long elapsed = 0L;
            while (!closed && elapsed < MEDIA_DATA_SOURCE_TAIL_WAIT_TIMEOUT_MS) {
                long currentTailLength = getTailLength(record);
                if (currentTailLength > tailLength) {
                    tailLength = currentTailLength;
                }
                if (tailLength >= requiredTailLength
                        || tailWaitCostMs >= MEDIA_DATA_SOURCE_TAIL_WAIT_TOTAL_LIMIT_MS) {
                    break;
                }
                try {
                    Thread.sleep(MEDIA_DATA_SOURCE_CACHE_WAIT_INTERVAL_MS);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                    break;
                }
                elapsed = System.currentTimeMillis() - startMs;
            }
            tailWaitCostMs += System.currentTimeMillis() - startMs;
            tailWaitCount++;
            return tailLength >= requiredTailLength;
        }

        @Override
        public long getSize() {
            return totalLength;
        }

        /**
         * Setting closed first makes reads that run afterwards return -1; the file handles are
         * then closed under the same locks readHead and readTail use.
         */
        @Override
        public void close() throws IOException {
            closed = true;
            Logger2.log(TAG, "IM video media data source close"
                    + ", headLength=" + headLength
                    + ", tailStart=" + tailStart
                    + ", tailLength=" + tailLength
                    + ", totalLength=" + totalLength
                    + ", remoteReadCount=" + remoteReadCount
                    + ", remoteReadBytes=" + remoteReadBytes
                    + ", remoteReadCostMs=" + remoteReadCostMs
                    + ", remoteWindowHitCount=" + windowHitCount
                    + ", remoteWindowMissCount=" + windowMissCount
                    + ", remoteWindowStart=" + windowStart
                    + ", remoteWindowLength=" + windowLength
                    + ", cacheWaitCount=" + cacheWaitCount
                    + ", cacheWaitCostMs=" + cacheWaitCostMs
                    + ", tailWaitCount=" + tailWaitCount
                    + ", tailWaitCostMs=" + tailWaitCostMs
                    + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey)
                    + ", urlHash=" + PlayerCacheUtil.toHashHex(record.sourceUrl));
            synchronized (headFileLock) {
                closeQuietly(headFile);
                headFile = null;
            }
            synchronized (tailFileLock) {
                closeQuietly(tailFile);
                tailFile = null;
            }
            windowBuffer = null;
            windowStart = -1L;
            windowLength = 0;
        }
    }

    /**
     * Runs on SERVER_EXECUTOR until the server socket is closed or cleared; accept errors on a
     * live socket are logged and the loop keeps accepting.
     */
    private static void acceptLoop() {
        while (sServerSocket != null && !sServerSocket.isClosed()) {
            try {
                // 每个连接独立交给线程池处理。
                Socket client = sServerSocket.accept();
                SERVER_EXECUTOR.execute(() -> handleClient(client));
            } catch (IOException e) {
                if (sServerSocket != null && !sServerSocket.isClosed()) {
                    Logger2.log(TAG, "IM video proxy accept failed, error=" + e.getMessage());
                }
            }
        }
    }

    /**
     * Callers hold SERVER_LOCK; an open socket is reused, otherwise a new one binds port 0 so the
     * system picks a free port, with a backlog of 8.
     */
    private static boolean startServer() {
        if (sServerSocket != null && !sServerSocket.isClosed()) {
            return true;
        }
        try {
            // 代理只绑定回环地址，避免暴露到局域网。
            sServerSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            sPort = sServerSocket.getLocalPort();
            SERVER_EXECUTOR.execute(ImVideoProxy::acceptLoop);
            Logger2.log(TAG, "IM video proxy server start, port=" + sPort);
            return true;
        } catch (IOException e) {
            sPort = 0;
            sServerSocket = null;
            Logger2.log(TAG, "IM video proxy server start failed, error=" + e.getMessage());
            return false;
        }
    }

    /**
     * allowServer true also starts the proxy server and returns null if that fails; the directory
     * is created on first use and mkdir failure returns null.
     */
    @Nullable
    private static CacheRecord getOrCreateRecord(@NonNull Context context, @NonNull String sourceUrl, boolean allowServer) {
        // 同一缓存键共用一个记录，避免各处各自下载同一链接。
        String cacheKey = PlayerCacheUtil.stripQueryAndFragment(sourceUrl);
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        // Each call replaces sAppContext with the caller's application context under the same lock
        // that guards RECORDS.
        synchronized (SERVER_LOCK) {
            sAppContext = context.getApplicationContext();
            if (allowServer && !startServer()) {
                return null;
            }
            // Query and fragment are already stripped, so links differing only there share the
            // same id and files.
            String recordId = sha256Hex(cacheKey);
            CacheRecord record = RECORDS.get(recordId);
            if (record == null) {
                // 私信视频缓存单独放在 cacheDir/im_video_proxy 下。
                File dir = new File(sAppContext.getCacheDir(), "im_video_proxy");
                if (!dir.exists() && !dir.mkdirs()) {
                    return null;
                }
                record = new CacheRecord(
                        recordId,
                        cacheKey,
                        sourceUrl,
                        new File(dir, recordId + ".cache"),
                        new File(dir, recordId + ".tail"),
                        new File(dir, recordId + ".meta")
                );
                RECORDS.put(recordId, record);
            } else {
                // 同一缓存键换了地址时更新记录，后续回源使用最新地址。
                record.sourceUrl = sourceUrl;
            }
            return record;
        }
    }

    /**
     * Non-http input comes back unchanged (null becomes ""); a complete head file yields its
     * absolute path; otherwise a loopback proxy URL, or the original URL when no record or server
     * is available.
     */
    @NonNull
    public static String resolveUrl(@NonNull Context context, @Nullable String url) {
        if (!isHttpUrl(url)) {
            return TextUtils.isEmpty(url) ? "" : url;
        }
        CacheRecord record = getOrCreateRecord(context, url, false);
        if (record == null) {
            return url;
        }
        long cachedLength = getCachedLength(record);
        CacheMeta meta = loadMeta(record);
        if (isFullyCached(record, cachedLength, meta)) {
            // 完整缓存命中后停止后台拉取，直接返回本地文件，减少后续不必要的网络占用。
            cancelPrefetch(record.id);
            String cachePath = record.cacheFile.getAbsolutePath();
            Logger2.log(TAG, "IM video proxy full cache file"
                    + ", originalUrlHash=" + PlayerCacheUtil.toHashHex(url)
                    + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey)
                    + ", cachedLength=" + cachedLength
                    + ", totalLength=" + meta.totalLength
                    + ", cachePath=" + cachePath);
            return cachePath;
        }
        // 非完整缓存返回本地代理地址；代理启动失败时回到原始链接。
        if (!ensureServer(context)) {
            return url;
        }
        String proxyUrl = "http://127.0.0.1:" + sPort + PATH_PREFIX + record.id;
        Logger2.log(TAG, "IM video proxy url"
                + ", originalUrlHash=" + PlayerCacheUtil.toHashHex(url)
                + ", cacheKeyHash=" + PlayerCacheUtil.toHashHex(record.cacheKey)
                + ", cachedLength=" + cachedLength
                + ", totalLength=" + meta.totalLength
                + ", tailStart=" + meta.tailStart
                + ", tailLength=" + getTailLength(record)
                + ", proxyUrl=" + proxyUrl);
        return proxyUrl;
    }

    /**
     * Records the context and starts the server under SERVER_LOCK, same as getOrCreateRecord with
     * allowServer.
     */
    private static boolean ensureServer(@NonNull Context context) {
        synchronized (SERVER_LOCK) {
            sAppContext = context.getApplicationContext();
            return startServer();
        }
    }

    /**
     * Reads until a blank line or end of stream; names are lower-cased, a repeated name keeps the
     * last value, and lines without a name before ':' are skipped.
     */
    @NonNull
    private static Map<String, String> readHeaders(@NonNull InputStream input) throws IOException {
        Map<String, String> headers = new HashMap<>();
        while (true) {
            String line = readLine(input);
            if (TextUtils.isEmpty(line)) {
                return headers;
            }
            int separator = line.indexOf(':');
            if (separator <= 0) {
                continue;
            }
            String name = line.substring(0, separator).trim().toLowerCase(Locale.US);
            String value = line.substring(separator + 1).trim();
            headers.put(name, value);
        }
    }

    /**
     * Splits only on CRLF and maps each byte to one char; returns null only when the stream ends
     * before any byte, an empty string for a blank line.
     */
    @Nullable
    private static String readLine(@NonNull InputStream input) throws IOException {
        StringBuilder builder = new StringBuilder();
        int previous = -1;
        int current;
        while ((current = input.read()) != -1) {
            if (previous == '\r' && current == '\n') {
                builder.setLength(builder.length() - 1);
                break;
            }
            builder.append((char) current);
            previous = current;
        }
        return current == -1 && builder.length() == 0 ? null : builder.toString();
    }

    /**
     * Missing file or an IO error leaves totalLength -1, contentType null and tailStart -1;
     * parsing happens under metaLock so it never sees a half-written file from writeMeta.
     */
    @NonNull
    private static CacheMeta loadMeta(@NonNull CacheRecord record) {
        // 元数据单独存 .meta，避免每次播放前重新探测 total/contentType/tailStart。
        synchronized (record.metaLock) {
            CacheMeta meta = new CacheMeta();
            if (!record.metaFile.exists()) {
                return meta;
            }
            Properties properties = new Properties();
            try (FileInputStream input = new FileInputStream(record.metaFile)) {
                properties.load(input);
                meta.totalLength = parseLongOrDefault(properties.getProperty("totalLength"), -1L);
                meta.contentType = properties.getProperty("contentType");
                meta.tailStart = parseLongOrDefault(properties.getProperty("tailStart"), -1L);
            } catch (IOException ignored) {
            }
            return meta;
        }
    }

    /**
     * Same parsing without taking metaLock, for writeMeta, which already holds it.
     */
    @NonNull
    private static CacheMeta loadMetaUnlocked(@NonNull CacheRecord record) {
        CacheMeta meta = new CacheMeta();
        if (!record.metaFile.exists()) {
            return meta;
        }
        Properties properties = new Properties();
        try (FileInputStream input = new FileInputStream(record.metaFile)) {
            properties.load(input);
            meta.totalLength = parseLongOrDefault(properties.getProperty("totalLength"), -1L);
            meta.contentType = properties.getProperty("contentType");
            meta.tailStart = parseLongOrDefault(properties.getProperty("tailStart"), -1L);
        } catch (IOException ignored) {
        }
        return meta;
    }

    /**
     * Keeps the stored tailStart while merging total and content type.
     */
    private static void saveTotalLength(@NonNull CacheRecord record, long totalLength, @Nullable String contentType) {
        // totalLength 和 contentType 要尽早写入，后续 seek 到尾部时才能知道目标区间。
        writeMeta(record, totalLength, contentType, META_TAIL_START_UNCHANGED);
    }

    /**
     * Answers from the head file alone, up to the cached end or the Range end, whichever is lower.
     * Example: 3 MB cached and "bytes=1000000-" yield Content-Range bytes 1000000-3145727 over the
     * stored total, or over 3 MB when no total is known.
     */
    private static long serveCachedFallback(@NonNull CacheRecord record,
                                            @Nullable String rangeHeader,
                                            @NonNull RangeRequest range,
                                            long cachedLength,
                                            @NonNull CacheMeta meta,
                                            boolean headOnly,
                                            @NonNull OutputStream output,
                                            @NonNull ServeStats stats) throws IOException {
        // 远端不可用时，退回到已缓存部分。
        long responseEnd = cachedLength;
        long totalLength = meta.totalLength > 0L ? meta.totalLength : cachedLength;
        if (range.hasEnd()) {
            responseEnd = Math.min(range.endExclusive, cachedLength);
        }
        writeResponseHeaders(output, rangeHeader, range.start, responseEnd, totalLength, meta.contentType);
        return headOnly ? 0L : copyCacheRange(record.cacheFile, range.start, responseEnd, output, stats);
    }

    /**
     * Any non-empty Range header or a start past 0 yields 206, even if the header failed to parse.
     * With an unknown end no Content-Length is sent and Connection: close marks the end of the
     * body; an unknown total shows as "*". Example: start 100, end 200, total 5000 gives
     * "Content-Length: 100" and "Content-Range: bytes 100-199/5000".
     */
    private static void writeResponseHeaders(@NonNull OutputStream output,
                                             @Nullable String rangeHeader,
                                             long start,
                                             long responseEnd,
                                             long totalLength,
                                             @Nullable String contentType) throws IOException {
        boolean partial = !TextUtils.isEmpty(rangeHeader) || start > 0L;
        StringBuilder header = new StringBuilder();
        header.append(partial ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
        header.append("Accept-Ranges: bytes\r\n");
        header.append("Connection: close\r\n");
        header.append("Content-Type: ").append(TextUtils.isEmpty(contentType) ? "video/mp4" : contentType).append("\r\n");
        if (responseEnd > start) {
            header.append("Content-Length: ").append(responseEnd - start).append("\r\n");
            if (partial) {
                header.append("Content-Range: bytes ")
                        .append(start)
                        .append("-")
                        .append(responseEnd - 1L)
                        .append("/")
                        .append(totalLength > 0L ? String.valueOf(totalLength) : "*")
                        .append("\r\n");
            }
        }
        header.append("\r\n");
        output.write(header.toString().getBytes(StandardCharsets.UTF_8));
        output.flush();
    }

    /**
     * Checks in order and returns the first failing reason, or null when a data source may be
     * built.
     */
    @Nullable
    private static String getSkipReason(@NonNull CacheRecord record,
                                        @NonNull CacheMeta meta,
                                        long cachedLength,
                                        long tailLength) {
        if (meta.totalLength <= 0L) {
            return "unknown_total_length";
        }
        if (cachedLength >= meta.totalLength) {
            return "complete_cache";
        }
        if (cachedLength < MIN_MEDIA_DATA_SOURCE_HEAD_BYTES) {
            return "head_cache_too_short";
        }
        if (!record.cacheFile.exists()) {
            return "cache_file_missing";
        }
        return null;
    }

    /**
     * Merges with the stored values: a total of zero or less and an empty content type keep the
     * old ones, META_TAIL_START_UNCHANGED keeps tailStart, and any other negative tailStart drops
     * it. The whole properties file is rewritten; write errors are ignored.
     */
    private static void writeMeta(@NonNull CacheRecord record,
                                  long totalLength,
                                  @Nullable String contentType,
                                  long tailStart) {
        synchronized (record.metaLock) {
            try {
                CacheMeta currentMeta = loadMetaUnlocked(record);
                long nextTotalLength = totalLength > 0L ? totalLength : currentMeta.totalLength;
                String nextContentType = !TextUtils.isEmpty(contentType) ? contentType : currentMeta.contentType;
                long nextTailStart = tailStart == META_TAIL_START_UNCHANGED ? currentMeta.tailStart : tailStart;

                Properties properties = new Properties();
                if (nextTotalLength > 0L) {
                    properties.setProperty("totalLength", String.valueOf(nextTotalLength));
                }
                if (!TextUtils.isEmpty(nextContentType)) {
                    properties.setProperty("contentType", nextContentType);
                }
                if (nextTailStart >= 0L) {
                    properties.setProperty("tailStart", String.valueOf(nextTailStart));
                }
                File dir = record.metaFile.getParentFile();
                if (dir != null && !dir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    dir.mkdirs();
                }
                try (OutputStream output = new FileOutputStream(record.metaFile)) {
                    properties.store(output, null);
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 把远端响应转发给播放器。
     * 只有拿到头部缓存写锁且缓存长度正好等于 appendOffset 时，才同时追加写入缓存。
     */
    private static long pipeRemote(CacheRecord record, InputStream input, OutputStream output, boolean shouldAppend,
                                   long appendOffset, long responseLength, ServeStats stats) throws IOException {
        // Appending needs both headLock and a head file ending exactly at appendOffset; otherwise
        // bytes still go to the player, just not to disk.
        boolean tryLocked = false;
        RandomAccessFile cacheFile = null;
        if (shouldAppend) {
            tryLocked = record.headLock.tryLock();
            if (tryLocked) {
                long currentCachedLength = getCachedLength(record);
                if (currentCachedLength == appendOffset) {
                    try {
                        cacheFile = new RandomAccessFile(record.cacheFile, "rw");
                        cacheFile.seek(appendOffset);
                    } catch (IOException e) {
                        closeQuietly(cacheFile);
                        cacheFile = null;
                        // Lock released here after an open failure, and tryLocked cleared so the
                        // finally does not unlock a second time.
                        tryLocked = false;
                        record.headLock.unlock();
                        Logger2.log(TAG, "IM video proxy cache append skipped"
                                + ", reason=open_failed"
                                + ", appendStart=" + appendOffset
                                + ", error=" + e.getMessage());
                    }
                } else {
                    Logger2.log(TAG, "IM video proxy cache append skipped"
                            + ", reason=length_changed"
                            + ", appendStart=" + appendOffset
                            + ", currentLength=" + currentCachedLength);
                }
            } else {
                Logger2.log(TAG, "IM video proxy cache append skipped"
                        + ", reason=cache_writer_busy"
                        + ", appendStart=" + appendOffset);
            }
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        long pipeStartMs = System.currentTimeMillis();
        long written = 0L;
        long remaining = responseLength;
        try {
            // remaining -1 means copy until EOF; otherwise it counts down to 0.
            while (remaining != 0L) {
                int readSize = remaining > 0L ? (int) Math.min(buffer.length, remaining) : buffer.length;
                int read = input.read(buffer, 0, readSize);
                if (read == -1) {
                    break;
                }
                if (written == 0L) {
                    stats.remoteFirstByteMs += System.currentTimeMillis() - pipeStartMs;
                }
                // 边读边写，播放器和缓存同时获益。
                output.write(buffer, 0, read);
                // Flushing each chunk gets the first bytes to the player without waiting for the
                // buffer to fill.
                output.flush();
                if (cacheFile != null) {
                    // The cache write follows the player write, so a chunk whose player write
                    // failed is not cached.
                    cacheFile.write(buffer, 0, read);
                }
                written += read;
                if (remaining > 0L) {
                    remaining -= read;
                }
            }
        } catch (IOException e) {
            // A failure before any byte still records how long the wait for the first byte lasted.
            if (written == 0L) {
                if (stats.remoteFirstByteMs == 0L) {
                    stats.remoteFirstByteMs += System.currentTimeMillis() - pipeStartMs;
                }
            }
            if (isClientDisconnect(e)) {
                stats.clientClosed = true;
                stats.clientClosedStage = written == 0L ? "remote_first_byte" : "remote_write";
            }
            throw e;
        } finally {
            stats.remoteWriteMs += System.currentTimeMillis() - pipeStartMs;
            closeQuietly(cacheFile);
            if (tryLocked) {
                // 头部缓存写锁放在 finally 中释放，异常时也会解锁。
                record.headLock.unlock();
            }
            // Closes the remote stream on every path; the caller disconnects the connection.
            closeQuietly(input);
        }
        return written;
    }

    /**
     * Thin wrapper; targetLength is an absolute file position, not a byte count.
     */
    private static void writeHeadToCache(@NonNull CacheRecord record,
                                         @NonNull InputStream input,
                                         long appendOffset,
                                         long targetLength) throws IOException {
        writeToFile(record.cacheFile, input, appendOffset, targetLength);
    }

    /**
     * Writes from appendOffset until the file position reaches targetLength, EOF, or the thread is
     * interrupted; each case returns normally, and the input stream is closed in every case.
     */
    private static void writeToFile(@NonNull File file, @NonNull InputStream input, long appendOffset, long targetLength) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        try (RandomAccessFile file1 = new RandomAccessFile(file, "rw")) {
            file1.seek(appendOffset);
            long written = appendOffset;
            while (written < targetLength) {
                int read = input.read(buffer, 0, (int) Math.min(buffer.length, targetLength - written));
                if (read == -1) {
                    break;
                }
                file1.write(buffer, 0, read);
                written += read;
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
            }
        } finally {
            closeQuietly(input);
        }
    }

    /**
     * Every head-file writer here starts at the current length while holding headLock, so the file
     * length equals the number of contiguous bytes from offset 0.
     */
    private static long getCachedLength(@NonNull CacheRecord record) {
        return record.cacheFile.exists() ? record.cacheFile.length() : 0L;
    }

    /**
     * Content-Range such as "bytes 0-1023/50000" gives 50000; "*" fails to parse and falls through
     * to Content-Length. A 206 for an open request gives start plus length (start 1000 with 49,000
     * bytes gives 50,000); a 206 for a closed request gives -1; a 200 gives Content-Length itself.
     */
    private static long parseTotalLength(@NonNull HttpURLConnection connection, long start, long endInclusive, int code) {
        String contentRange = connection.getHeaderField("Content-Range");
        if (!TextUtils.isEmpty(contentRange)) {
            int slashIndex = contentRange.lastIndexOf('/');
            if (slashIndex >= 0 && slashIndex < contentRange.length() - 1) {
                try {
                    return Long.parseLong(contentRange.substring(slashIndex + 1).trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }

        long contentLength = parseLongOrDefault(connection.getHeaderField("Content-Length"), -1L);
        if (contentLength <= 0L) {
            return -1L;
        }
        if (code == HttpURLConnection.HTTP_PARTIAL) {
            return endInclusive < 0L ? start + contentLength : -1L;
        }
        return contentLength;
    }

    /**
     * Per-request counters gathered while serving and printed once by logServeFinish;
     * clientClosedStage stays "none" until a disconnect is seen.
     */
    private static final class ServeStats {
        private long cacheWriteMs;
        private long remoteOpenMs;
        private long remoteFirstByteMs;
        private long remoteWriteMs;
        private long clientCloseProbeMs;
        private boolean clientCloseProbeHit;
        private boolean clientClosed;
        private String clientClosedStage = "none";
    }

}
