/*
 * Keeps per-file live photo state for picture-selector media and produces live photo preview
 * assets on demand. Registering a LocalMedia maps each of its path strings to one existing local
 * file. It also records an enabled flag that is mirrored into the media's custom data and
 * announced to listeners when it changes. Detection and extraction run on an I/O executor and
 * merge concurrent requests for the same file into one job. Their results are cached under a key
 * built from the file's size and timestamp and those of its same-named companions, and are
 * delivered on the callback executor. One lock guards every map and the listener list.
 */
package com.bralalix.newstudios.main.message.pictureselector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.picture.lib.entity.LocalMedia;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.media.livephoto.LivePhotoAssets;
import com.bralalix.newstudios.media.livephoto.LivePhotoExtractor;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

final class LivePhotoPreviewCache {

    private static final String TAG = "message_im";
    /**
     * Matched exactly by parseLivePhotoFlag; any other custom data string counts as no flag, so
     * the stored enabled state is left as it was.
     */
    private static final String CUSTOM_DATA_LIVE_PHOTO_ON = "ns_im_live_photo_enabled=1";
    private static final String CUSTOM_DATA_LIVE_PHOTO_OFF = "ns_im_live_photo_enabled=0";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; cleanPreviewCache deletes preview files last modified
     * earlier than now minus this.
     */
    private static final long PREVIEW_CACHE_EXPIRE_MS = 24 * 60 * 60 * 1000L;
    private static final int MAX_DETECTION_CACHE_SIZE = 256;
    private static final int MAX_ASSET_CACHE_SIZE = 32;
    /**
     * Shared two-thread pool used by the Context constructor, so two detections or extractions can
     * run at once across instances.
     */
    private static final ExecutorService IO_EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Single named thread used by create(), so every job it receives runs one at a time in
     * submission order.
     */
    private static final ExecutorService SELECTION_IO_EXECUTOR = Executors.newSingleThreadExecutor(task ->
            new Thread(task, "im-selected-photo-detect"));
    /**
     * Static, so binding keys are numbered uniquely across all instances.
     */
    private static final AtomicLong BINDING_SEQUENCE = new AtomicLong();
    /**
     * Extensions, compared case-insensitively, that PreviewKey counts as companions of a media
     * file with the same base name.
     */
    private static final String[] PAIRED_EXTENSIONS = new String[]{"jpg", "jpeg", "heic", "heif", "mov", "mp4"};

    private static final AssetOperations DEFAULT_OPERATIONS = new AssetOperations() {
        @Override
        public boolean isLivePhoto(@NonNull String mediaPath) {
            return LivePhotoExtractor.isLivePhoto(mediaPath);
        }

        @NonNull
        @Override
        public LivePhotoAssets extract(@NonNull String mediaPath, @NonNull File outputDir, @NonNull String outputPrefix) throws IOException {
            return LivePhotoExtractor.extract(mediaPath, outputDir, outputPrefix);
        }
    };

    /**
     * Guards all maps, caches and the listener list below; callbacks and listeners are always
     * invoked outside it.
     */
    private final Object lock = new Object();
    private final File previewCacheDir;
    private final Executor ioExecutor;
    private final Executor callbackExecutor;
    private final AssetOperations operations;
    /**
     * Any registered raw path (path, available path or real path) mapped to the absolute path of
     * the existing file it stands for.
     */
    private final Map<String, String> resolvedPaths = new HashMap<>();
    /**
     * Media objects per resolved path, kept so updateEnabled can rewrite the custom data of every
     * one of them.
     */
    private final Map<String, List<LocalMedia>> mediaByPath = new HashMap<>();
    /**
     * A missing entry means enabled; only an explicit false makes a path unselectable.
     */
    private final Map<String, Boolean> enabledByPath = new HashMap<>();
    private final List<Listener2> listeners = new ArrayList<>();
    /**
     * A present key means a detection for that path is in flight; later callers are appended and
     * served by the same job.
     */
    private final Map<String, List<Callback2<Boolean>>> pendingDetections = new HashMap<>();
    private final Map<String, List<Callback2<LivePhotoAssets>>> pendingExtractions = new HashMap<>();
    /**
     * Access-ordered (third argument true), so even get reorders entries, which is why reads also
     * take the lock; after each put the least recently used entry is dropped once size exceeds
     * 256.
     */
    private final LinkedHashMap<PreviewKey, Boolean> detectCache = new LinkedHashMap<PreviewKey, Boolean>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<PreviewKey, Boolean> eldest) {
            return size() > MAX_DETECTION_CACHE_SIZE;
        }
    };
    private final LinkedHashMap<PreviewKey, LivePhotoAssets> assetCache = new LinkedHashMap<PreviewKey, LivePhotoAssets>(8, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<PreviewKey, LivePhotoAssets> eldest) {
            return size() > MAX_ASSET_CACHE_SIZE;
        }
    };
    /**
     * Volatile because it may be set and read on different threads; this class only stores it.
     */
    private volatile boolean muted;

    /**
     * Uses the shared two-thread pool and schedules a cleanup of expired preview files.
     */
    LivePhotoPreviewCache(@NonNull Context context) {
        this(
                new File(context.getApplicationContext().getCacheDir(), "im_live_photo_preview"),
                IO_EXECUTOR,
                mainThreadExecutor(),
                DEFAULT_OPERATIONS
        );
    }

    /**
     * Unlike the constructors, this path skips the expired-file cleanup.
     */
    static LivePhotoPreviewCache create(@NonNull Context context) {
        return createWith(
                new File(context.getApplicationContext().getCacheDir(), "im_live_photo_preview"),
                SELECTION_IO_EXECUTOR,
                mainThreadExecutor(),
                DEFAULT_OPERATIONS
        );
    }

    static LivePhotoPreviewCache createWith(
            @NonNull File previewCacheDir,
            @NonNull Executor ioExecutor,
            @NonNull Executor callbackExecutor,
            @NonNull AssetOperations operations
    ) {
        return new LivePhotoPreviewCache(previewCacheDir, ioExecutor, callbackExecutor, operations, false);
    }

    /**
     * Injection constructor that, like the Context one, schedules the cleanup.
     */
    LivePhotoPreviewCache(
            @NonNull File previewCacheDir,
            @NonNull Executor ioExecutor,
            @NonNull Executor callbackExecutor,
            @NonNull AssetOperations operations
    ) {
        this(previewCacheDir, ioExecutor, callbackExecutor, operations, true);
    }

    private LivePhotoPreviewCache(
            @NonNull File previewCacheDir,
            @NonNull Executor ioExecutor,
            @NonNull Executor callbackExecutor,
            @NonNull AssetOperations operations,
            boolean cleanPreviewCache
    ) {
        this.previewCacheDir = previewCacheDir;
        this.ioExecutor = ioExecutor;
        this.callbackExecutor = callbackExecutor;
        this.operations = operations;
        if (cleanPreviewCache) {
            // Queued on the I/O executor so construction never waits on disk access.
            ioExecutor.execute(this::cleanPreviewCache);
        }
    }

    boolean isSelectable(@Nullable LocalMedia media) {
        if (media == null) {
            return true;
        }
        registerMedia(media);
        return isSelectablePath(pickDisplayPath(media));
    }

    /**
     * Unresolvable paths and paths without a recorded flag are selectable.
     */
    boolean isSelectablePath(@Nullable String displayPath) {
        String realPath = resolvePath(displayPath);
        if (realPath == null) {
            return true;
        }
        synchronized (lock) {
            Boolean enabled = enabledByPath.get(realPath);
            return enabled == null || enabled;
        }
    }

    boolean isMuted() {
        return muted;
    }

    /**
     * Two stages: detection, then extraction only when detection reports true; every outcome
     * reaches the callback on the callback executor.
     */
    void loadPreview(@Nullable String displayPath, @NonNull Callback2<LivePhotoAssets> callback) {
        String realPath = resolvePath(displayPath);
        if (realPath == null) {
            deliver(callback, null);
            return;
        }
        detect(realPath, available -> {
            if (!Boolean.TRUE.equals(available)) {
                // Called directly because detect callbacks already run on the callback executor.
                callback.onResult(null);
                return;
            }
            extractAsync(realPath, callback);
        });
    }

    /**
     * Each call returns a new object; BindingKey does not override equals, so two keys for the
     * same path never match under isSameInstance.
     */
    @NonNull
    Object createBindingKey(@Nullable String displayPath) {
        return new BindingKey(displayPath, BINDING_SEQUENCE.incrementAndGet());
    }

    boolean isSameInstance(@NonNull Object expected, @Nullable Object actual) {
        return expected == actual;
    }

    void registerMedia(@Nullable LocalMedia media) {
        if (media == null) {
            return;
        }
        String realPath = firstExistingPath(media.getRealPath(), media.getAvailablePath(), media.getPath());
        if (realPath == null) {
            return;
        }
        synchronized (lock) {
            // All raw forms are mapped to the resolved path so later lookups by any of them skip
            // the file check.
            cacheResolvedPath(media.getPath(), realPath);
            cacheResolvedPath(media.getAvailablePath(), realPath);
            cacheResolvedPath(media.getRealPath(), realPath);
            cacheResolvedPath(realPath, realPath);
            List<LocalMedia> cachedMedia = mediaByPath.get(realPath);
            if (cachedMedia == null) {
                cachedMedia = new ArrayList<>();
                mediaByPath.put(realPath, cachedMedia);
            }
            boolean alreadyCached = false;
            // Identity comparison: the same object is never added twice, but equal yet distinct
            // objects are each kept.
            for (LocalMedia item : cachedMedia) {
                if (item == media) {
                    alreadyCached = true;
                    break;
                }
            }
            if (!alreadyCached) {
                cachedMedia.add(media);
            }
            // Only overwrites the stored flag when custom data holds one of the two exact strings;
            // listeners are not notified here.
            Boolean enabled = parseLivePhotoFlag(media.getCustomData());
            if (enabled != null) {
                enabledByPath.put(realPath, enabled);
            }
        }
    }

    void addListener(@NonNull Listener2 listener) {
        synchronized (lock) {
            // Duplicates by equals are ignored, so a listener added twice needs only one removal.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    void removeListener(@NonNull Listener2 listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    void setLivePhotoEnabled(@NonNull LocalMedia media, boolean enabled) {
        registerMedia(media);
        String realPath = resolvePath(pickDisplayPath(media));
        // With no resolvable file only this media's custom data changes; no state is stored and no
        // listener runs.
        if (realPath == null) {
            media.setCustomData(customDataFor(enabled));
            return;
        }
        updateEnabled(realPath, enabled);
    }

    void setEnabledForPath(@Nullable String displayPath, boolean enabled) {
        String realPath = resolvePath(displayPath);
        if (realPath == null) {
            return;
        }
        updateEnabled(realPath, enabled);
    }

    void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * An unresolvable path gets FALSE through the callback executor without touching the I/O
     * executor.
     */
    void detect(@Nullable String displayPath, @NonNull Callback2<Boolean> callback) {
        String realPath = resolvePath(displayPath);
        if (realPath == null) {
            deliver(callback, Boolean.FALSE);
            return;
        }
        synchronized (lock) {
            List<Callback2<Boolean>> callbacks = pendingDetections.get(realPath);
            // Join the in-flight detection, e.g. two calls for one path before it finishes share
            // one I/O task and receive the same value.
            if (callbacks != null) {
                callbacks.add(callback);
                return;
            }
            callbacks = new ArrayList<>();
            callbacks.add(callback);
            pendingDetections.put(realPath, callbacks);
        }
        ioExecutor.execute(() -> {
            // A null key means the file is gone or is not a regular file; result then stays null,
            // FALSE is delivered and nothing is cached.
            PreviewKey key = PreviewKey.forPath(realPath);
            Boolean result = null;
            if (key != null) {
                synchronized (lock) {
                    result = detectCache.get(key);
                }
                if (result == null) {
                    // A failure is cached as false under this key; a changed file yields a new key
                    // and is checked again.
                    try {
                        result = operations.isLivePhoto(realPath);
                    } catch (Throwable throwable) {
                        Logger2.log(TAG, "Live photo detect failed, path=" + realPath
                                + ", error=" + throwable.getMessage());
                        result = Boolean.FALSE;
                    }
                    synchronized (lock) {
                        detectCache.put(key, result);
                    }
                }
            }
            completeDetect(realPath, Boolean.TRUE.equals(result));
        });
    }

    /**
     * Results keep input order; each slot starts FALSE and the counter starts at the list size,
     * e.g. three paths count 3, 2, 1, 0, and only the final callback sends the snapshot.
     */
    void detectAll(@NonNull List<String> displayPaths, @NonNull Callback2<List<Boolean>> callback) {
        if (displayPaths.isEmpty()) {
            // Even an empty input is answered asynchronously on the callback executor.
            deliver(callback, Collections.emptyList());
            return;
        }
        List<Boolean> results = new ArrayList<>(Collections.nCopies(displayPaths.size(), Boolean.FALSE));
        AtomicInteger remaining = new AtomicInteger(displayPaths.size());
        for (int index = 0; index < displayPaths.size(); index++) {
            final int resultIndex = index;
            detect(displayPaths.get(index), result -> {
                synchronized (results) {
                    results.set(resultIndex, Boolean.TRUE.equals(result));
                }
                if (remaining.decrementAndGet() == 0) {
                    List<Boolean> snapshot;
                    synchronized (results) {
                        snapshot = new ArrayList<>(results);
                    }
                    // Runs on whichever callback-executor task finished last; the copy keeps later
                    // writes out of the caller's list.
                    callback.onResult(snapshot);
                }
            });
        }
    }

    @Nullable
    String resolveMediaPath(@Nullable LocalMedia media) {
        if (media == null) {
            return null;
        }
        registerMedia(media);
        return resolvePath(pickDisplayPath(media));
    }

    interface Callback2<T> {
        void onResult(@Nullable T result);
    }

    /**
     * Merges concurrent requests per path as detect does; unlike detection, a failed extraction is
     * not cached, so the next call retries.
     */
    private void extractAsync(@NonNull String realPath, @NonNull Callback2<LivePhotoAssets> callback) {
        synchronized (lock) {
            List<Callback2<LivePhotoAssets>> callbacks = pendingExtractions.get(realPath);
            if (callbacks != null) {
                callbacks.add(callback);
                return;
            }
            callbacks = new ArrayList<>();
            callbacks.add(callback);
            pendingExtractions.put(realPath, callbacks);
        }
        ioExecutor.execute(() -> {
            PreviewKey key = PreviewKey.forPath(realPath);
            LivePhotoAssets assets = null;
            if (key != null) {
                synchronized (lock) {
                    assets = assetCache.get(key);
                    // Cached files may have been deleted since caching, so an entry failing the
                    // file checks is dropped and rebuilt.
                    if (!hasAssets(assets)) {
                        if (assets != null) {
                            assetCache.remove(key);
                        }
                        assets = null;
                    }
                }
                if (assets == null) {
                    try {
                        ensurePreviewDir();
                        assets = operations.extract(
                                realPath,
                                previewCacheDir,
                                "im_live_" + key.hashKey()
                        );
                        if (!hasAssets(assets)) {
                            assets = null;
                        }
                    } catch (Throwable throwable) {
                        Logger2.log(TAG, "Live photo preview extract failed, path=" + realPath
                                + ", error=" + throwable.getMessage());
                        assets = null;
                    }
                    if (assets != null) {
                        synchronized (lock) {
                            assetCache.put(key, assets);
                        }
                    }
                }
            }
            completeExtract(realPath, assets);
        });
    }

    /**
     * Removing the list under the lock ends the merge window; a request arriving after this starts
     * a new job.
     */
    private void completeDetect(@NonNull String realPath, boolean result) {
        List<Callback2<Boolean>> callbacks;
        synchronized (lock) {
            callbacks = pendingDetections.remove(realPath);
        }
        if (callbacks == null) {
            return;
        }
        for (Callback2<Boolean> callback : callbacks) {
            deliver(callback, result);
        }
    }

    private void completeExtract(@NonNull String realPath, @Nullable LivePhotoAssets assets) {
        List<Callback2<LivePhotoAssets>> callbacks;
        synchronized (lock) {
            callbacks = pendingExtractions.remove(realPath);
        }
        if (callbacks == null) {
            return;
        }
        for (Callback2<LivePhotoAssets> callback : callbacks) {
            deliver(callback, assets);
        }
    }

    /**
     * Snapshots are taken under the lock so media updates and listener calls run without holding
     * it.
     */
    private void updateEnabled(@NonNull String realPath, boolean enabled) {
        boolean changed;
        List<LocalMedia> mediaList;
        List<Listener2> listenersCopy;
        synchronized (lock) {
            Boolean previous = enabledByPath.put(realPath, enabled);
            // previous is unboxed against the primitive; a first-time put counts as a change.
            changed = previous == null || previous != enabled;
            mediaList = mediaByPath.get(realPath);
            mediaList = mediaList == null ? Collections.emptyList() : new ArrayList<>(mediaList);
            listenersCopy = changed ? new ArrayList<>(listeners) : Collections.emptyList();
        }
        String customData = customDataFor(enabled);
        for (LocalMedia media : mediaList) {
            // Written to every registered media even when the flag is unchanged.
            media.setCustomData(customData);
        }
        for (Listener2 listener : listenersCopy) {
            // Listeners are notified only on a change, each in its own callback-executor task.
            callbackExecutor.execute(listener::onChanged);
        }
    }

    /**
     * Always posts, even from the callback thread, so results never arrive before the calling
     * method returns.
     */
    private <T> void deliver(@NonNull Callback2<T> callback, @Nullable T result) {
        callbackExecutor.execute(() -> callback.onResult(result));
    }

    private void cacheResolvedPath(@Nullable String rawPath, @NonNull String realPath) {
        if (!isBlank(rawPath)) {
            resolvedPaths.put(rawPath, realPath);
        }
    }

    @Nullable
    private String resolvePath(@Nullable String displayPath) {
        if (isBlank(displayPath)) {
            return null;
        }
        synchronized (lock) {
            String cached = resolvedPaths.get(displayPath);
            if (!isBlank(cached)) {
                return cached;
            }
        }
        return existingFilePath(displayPath);
    }

    @Nullable
    private static Boolean parseLivePhotoFlag(@Nullable String customData) {
        if (CUSTOM_DATA_LIVE_PHOTO_ON.equals(customData)) {
            return Boolean.TRUE;
        }
        if (CUSTOM_DATA_LIVE_PHOTO_OFF.equals(customData)) {
            return Boolean.FALSE;
        }
        return null;
    }

    @NonNull
    private static String customDataFor(boolean enabled) {
        return enabled ? CUSTOM_DATA_LIVE_PHOTO_ON : CUSTOM_DATA_LIVE_PHOTO_OFF;
    }

    /**
     * Preference order real path, available path, path; the result may still be null or blank.
     */
    @Nullable
    private static String pickDisplayPath(@NonNull LocalMedia media) {
        if (!isBlank(media.getRealPath())) {
            return media.getRealPath();
        }
        if (!isBlank(media.getAvailablePath())) {
            return media.getAvailablePath();
        }
        return media.getPath();
    }

    @Nullable
    private static String firstExistingPath(@Nullable String... paths) {
        for (String path : paths) {
            String existing = existingFilePath(path);
            if (existing != null) {
                return existing;
            }
        }
        return null;
    }

    @Nullable
    private static String existingFilePath(@Nullable String path) {
        if (isBlank(path) || path.startsWith("content://")) {
            return null;
        }
        try {
            File file = path.startsWith("file://") ? new File(URI.create(path)) : new File(path);
            return file.exists() && file.isFile() ? file.getAbsolutePath() : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Both the still image and the motion video must exist as non-empty regular files.
     */
    private static boolean hasAssets(@Nullable LivePhotoAssets assets) {
        if (assets == null) {
            return false;
        }
        File stillImage = new File(assets.getImagePath());
        File motionVideo = new File(assets.getVideoPath());
        return stillImage.isFile()
                && stillImage.length() > 0
                && motionVideo.isFile()
                && motionVideo.length() > 0;
    }

    private void ensurePreviewDir() throws IOException {
        // mkdirs failing while the directory already exists would be harmless, hence the exists
        // check first.
        if (!previewCacheDir.exists() && !previewCacheDir.mkdirs()) {
            throw new IOException("unable to create live photo preview cache");
        }
        if (!previewCacheDir.isDirectory()) {
            throw new IOException("live photo preview cache is not a directory");
        }
    }

    /**
     * Only regular files directly inside the directory are considered; failed deletes are ignored.
     */
    private void cleanPreviewCache() {
        if (!previewCacheDir.exists()) {
            previewCacheDir.mkdirs();
            return;
        }
        File[] files = previewCacheDir.listFiles();
        if (files == null) {
            return;
        }
        long expireTime = System.currentTimeMillis() - PREVIEW_CACHE_EXPIRE_MS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < expireTime) {
                file.delete();
            }
        }
    }

    /**
     * Whitespace-only strings count as blank.
     */
    private static boolean isBlank(@Nullable String value) {
        return value == null || value.trim().isEmpty();
    }

    @NonNull
    private static Executor mainThreadExecutor() {
        // Builds a new Handler on each call; the boolean from post is discarded by the Executor
        // adaptation.
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }

    interface Listener2 {
        void onChanged();
    }

    /**
     * Detection and extraction behind one interface so another implementation can be passed
     * through createWith or the injection constructor.
     */
    interface AssetOperations {
        boolean isLivePhoto(@NonNull String mediaPath);

        @NonNull
        LivePhotoAssets extract(
                @NonNull String mediaPath,
                @NonNull File outputDir,
                @NonNull String outputPrefix
        ) throws IOException;
    }

    /**
     * Value key: two keys are equal only when both list the same canonical paths with equal
     * lengths and modification times.
     */
    static final class PreviewKey {
        private final List<FileState> states;

        private PreviewKey(@NonNull List<FileState> states) {
            this.states = states;
        }

        // The key covers the file and its same-named companions, so any change to them yields a new key.
        @Nullable
        static PreviewKey forPath(@NonNull String mediaPath) {
            File mainFile = new File(mediaPath);
            // Missing files and directories give no key, which callers treat as not a live photo.
            if (!mainFile.isFile()) {
                return null;
            }
            List<FileState> states = new ArrayList<>();
            states.add(FileState.fromFile(mainFile));
            File parent = mainFile.getParentFile();
            String name = mainFile.getName();
            int dotIndex = name.lastIndexOf('.');
            // A name with no dot or only a leading dot, such as .hidden, gets no companions.
            if (parent != null && dotIndex > 0) {
                String baseName = name.substring(0, dotIndex);
                File[] related = parent.listFiles(file -> {
                    String fileName = file.getName();
                    int dot = fileName.lastIndexOf('.');
                    // Base names match case-insensitively, e.g. for IMG_1.HEIC a sibling img_1.mov
                    // qualifies but IMG_1.txt does not.
                    if (dot <= 0 || !fileName.substring(0, dot).equalsIgnoreCase(baseName)) {
                        return false;
                    }
                    String extension = fileName.substring(dot + 1);
                    for (String paired : PAIRED_EXTENSIONS) {
                        if (paired.equalsIgnoreCase(extension)) {
                            // The main file is skipped here because it was already added.
                            return !file.equals(mainFile) && file.isFile();
                        }
                    }
                    return false;
                });
                if (related != null) {
                    for (File file : related) {
                        states.add(FileState.fromFile(file));
                    }
                }
            }
            // Sorting by path makes equality independent of the order listFiles returns.
            Collections.sort(states, Comparator.comparing(state -> state.path));
            return new PreviewKey(states);
        }

        /**
         * First 8 bytes of SHA-256 over toString give 16 hex characters; if the digest is
         * unavailable, the hex of String.hashCode is used instead.
         */
        @NonNull
        String hashKey() {
            String raw = toString();
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] bytes = digest.digest(raw.getBytes(StandardCharsets.UTF_8));
                StringBuilder builder = new StringBuilder();
                for (int index = 0; index < 8; index++) {
                    builder.append(String.format("%02x", bytes[index]));
                }
                return builder.toString();
            } catch (Throwable ignored) {
                return Integer.toHexString(raw.hashCode());
            }
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof PreviewKey && states.equals(((PreviewKey) other).states);
        }

        @Override
        public int hashCode() {
            // Consistent with equals because both delegate to the same list.
            return states.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return states.toString();
        }
    }

    /**
     * Snapshot of one file's identity; any change to path, length or timestamp changes the
     * PreviewKey.
     */
    private static final class FileState {
        private final String path;
        private final long length;
        private final long lastModified;

        private FileState(@NonNull String path, long length, long lastModified) {
            this.path = path;
            this.length = length;
            this.lastModified = lastModified;
        }

        @NonNull
        static FileState fromFile(@NonNull File file) {
            String path;
            try {
                // The canonical path makes different spellings of the same file compare equal,
                // with the absolute path as a fallback.
                path = file.getCanonicalPath();
            } catch (IOException ignored) {
                path = file.getAbsolutePath();
            }
            return new FileState(path, file.length(), file.lastModified());
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof FileState)) {
                return false;
            }
            FileState state = (FileState) other;
            return length == state.length
                    && lastModified == state.lastModified
                    && path.equals(state.path);
        }

        @Override
        public int hashCode() {
            int result = path.hashCode();
            result = 31 * result + Long.valueOf(length).hashCode();
            result = 31 * result + Long.valueOf(lastModified).hashCode();
            return result;
        }

        @Override
        @NonNull
        public String toString() {
            return path + ":" + length + ":" + lastModified;
        }
    }

    /**
     * No equals override, so only the same object matches; the sequence keeps toString distinct
     * for repeated paths.
     */
    private static final class BindingKey {
        private final String displayPath;
        private final long sequence;

        private BindingKey(@Nullable String displayPath, long sequence) {
            this.displayPath = displayPath;
            this.sequence = sequence;
        }

        @Override
        @NonNull
        public String toString() {
            return displayPath + "#" + sequence;
        }
    }
}
