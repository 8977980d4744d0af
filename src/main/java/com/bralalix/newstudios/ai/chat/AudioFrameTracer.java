/*
 * Records audio frame callbacks for one speech engine, keeping per-type counts, byte totals,
 * timestamps and a running SHA-256 of the received bytes. Each frame is appended as a
 * tab-separated row to audio-frames.tsv in the given directory and summarized through
 * SpeechTraceLog, which prints only in debuggable builds. markBeforeFinish sets a time after which
 * bytes count as after-finish, setServerAudioDuration stores a value for the summary, and destroy
 * writes audio-summary.txt with per-type totals and digests. All five non-private methods are
 * synchronized on the instance, and once destroy has run each of them returns without effect.
 */
package com.bralalix.newstudios.ai.chat;

import android.content.Context;
import android.os.SystemClock;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class AudioFrameTracer {
    private final int engineId;
    /**
     * LinkedHashMap keeps types in first-seen order, which is also the order of snapshot log lines
     * and summary file lines.
     */
    private final Map<Integer, FrameStats> statsByType = new LinkedHashMap<>();
    private final File directory;
    private final Context appContext;
    private BufferedWriter traceWriter;
    /**
     * -1 means markBeforeFinish has not run; any value at or above zero makes later frames count
     * as after-finish.
     */
    private long finishElapsedNs = -1L;
    /**
     * Stays -1 in the summary unless setServerAudioDuration received a non-negative value.
     */
    private long serverAudioDurationMs = -1L;
    private boolean destroyed;

    AudioFrameTracer(Context context, File directory, int engineId) {
        this.appContext = context.getApplicationContext();
        this.directory = directory;
        this.engineId = engineId;
        // FileWriter replaces any existing audio-frames.tsv. On an IOException the error is only
        // logged and the tracer keeps working; frame rows are skipped while traceWriter is null.
        try {
            traceWriter = new BufferedWriter(new FileWriter(new File(directory, "audio-frames.tsv")));
            traceWriter.write("elapsedNs\ttype\tbytes\ttotalBytes\tafterFinish\n");
        } catch (IOException e) {
            logTrace("sdk_audio_trace_file_error", "type=" + e.getClass().getSimpleName());
        }
    }

    synchronized void onAudioFrame(int type, byte[] data, int length) {
        if (destroyed) return;
        long nowNs = SystemClock.elapsedRealtimeNanos();
        // Clamps the reported length to the array: null data gives 0, length -1 gives 0, and
        // length 4096 with a 3200-byte array gives 3200, so the digest update never reads past the
        // buffer.
        int safeLength = data == null ? 0 : Math.max(0, Math.min(length, data.length));
        FrameStats stats = statsByType.get(type);
        if (stats == null) {
            stats = new FrameStats();
            statsByType.put(type, stats);
        }
        // Zero-byte frames still count as frames but add nothing to the byte totals or the digest.
        stats.frames += 1;
        stats.totalBytes += safeLength;
        if (stats.firstElapsedNs < 0) stats.firstElapsedNs = nowNs;
        stats.lastElapsedNs = nowNs;
        stats.lastFrameBytes = safeLength;
        if (finishElapsedNs >= 0) stats.bytesAfterFinish += safeLength;
        if (safeLength > 0) stats.sha256Digest.update(data, 0, safeLength);

        String summary = "type=" + type
            + " frame=" + stats.frames
            + " bytes=" + safeLength
            + " totalBytes=" + stats.totalBytes
            + " afterFinish=" + (finishElapsedNs >= 0);
        // Logs only the first frame of each type and, once the finish mark is set, every frame, so
        // logcat gets one line per type before the mark.
        if (stats.frames == 1 || finishElapsedNs >= 0) logTrace("sdk_audio_frame", summary);
        if (traceWriter != null) {
            try {
                traceWriter.write(nowNs + "\t" + type + "\t" + safeLength + "\t" + stats.totalBytes + "\t" + (finishElapsedNs >= 0) + "\n");
            } catch (IOException e) {
                logTrace("sdk_audio_trace_file_error", "type=" + e.getClass().getSimpleName());
                // After a failed write the writer is closed and cleared so later frames stop
                // touching the file while stats and logging continue.
                try {traceWriter.close();} catch (IOException ignored) {}
                traceWriter = null;
            }
        }
    }

    synchronized void destroy() {
        if (destroyed) return;
        // The snapshot must be taken before destroyed is set, because logSnapshot returns at once
        // when destroyed is true.
        logSnapshot("destroyed");
        destroyed = true;
        if (traceWriter != null) {
            try {traceWriter.close();} catch (IOException ignored) {}
        }
        traceWriter = null;
        // try-with-resources closes the summary writer even when a write fails; the failure is
        // logged and any remaining types are not written.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(new File(directory, "audio-summary.txt")))) {
            writer.write("engine=" + engineId + "\nfinishRequestedElapsedNs=" + finishElapsedNs + "\nserverAudioDurationMs=" + serverAudioDurationMs + "\n");
            for (Map.Entry<Integer, FrameStats> entry : statsByType.entrySet()) {
                FrameStats stats = entry.getValue();
                // digest() completes and resets each type's hash; it runs once per type because
                // destroy returns early on a second call.
                String line = "type=" + entry.getKey()
                    + " frames=" + stats.frames
                    + " bytes=" + stats.totalBytes
                    + " firstElapsedNs=" + stats.firstElapsedNs
                    + " lastElapsedNs=" + stats.lastElapsedNs
                    + " bytesAfterFinish=" + stats.bytesAfterFinish
                    + " sha256=" + toHex(stats.sha256Digest.digest());
                writer.write(line + "\n");
                logTrace("sdk_audio_summary", line);
            }
        } catch (IOException e) {
            logTrace("sdk_audio_trace_file_error", "type=" + e.getClass().getSimpleName());
        }
    }

    synchronized void markBeforeFinish() {
        if (destroyed) return;
        finishElapsedNs = SystemClock.elapsedRealtimeNanos();
        logSnapshot("before_finish_talking");
    }

    synchronized void setServerAudioDuration(long durationMs) {
        if (!destroyed && durationMs >= 0) serverAudioDurationMs = durationMs;
    }

    synchronized void logSnapshot(String stage) {
        if (destroyed) return;
        for (Map.Entry<Integer, FrameStats> entry : statsByType.entrySet()) {
            FrameStats stats = entry.getValue();
            // lastFrameAgeMs converts the nanosecond gap since the type's last frame to
            // milliseconds, e.g. 250,000,000 ns gives 250.
            logTrace("sdk_audio_snapshot",
                "stage=" + stage
                    + " type=" + entry.getKey()
                    + " frames=" + stats.frames
                    + " bytes=" + stats.totalBytes
                    + " bytesAfterFinish=" + stats.bytesAfterFinish
                    + " lastFrameBytes=" + stats.lastFrameBytes
                    + " lastFrameAgeMs=" + ((SystemClock.elapsedRealtimeNanos() - stats.lastElapsedNs) / 1_000_000L));
        }
        // With no callbacks yet the map is empty, so this single line records that nothing
        // arrived.
        if (statsByType.isEmpty()) logTrace("sdk_audio_snapshot", "stage=" + stage + " callbacks=0");
    }

    private void logTrace(String event, String details) {
        SpeechTraceLog.logTrace(appContext, event, "engine=" + engineId + " " + details);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        // Masking with 0xff stops negative bytes from sign-extending, so byte -1 prints as ff; two
        // characters per byte make a 64-character string for a 32-byte SHA-256 result.
        for (byte value : bytes) builder.append(String.format(Locale.US, "%02x", value & 0xff));
        return builder.toString();
    }

    private static final class FrameStats {
        long totalBytes;
        long bytesAfterFinish;
        /**
         * -1 until the first frame of this type sets it.
         */
        long firstElapsedNs = -1L;
        long lastElapsedNs;
        int lastFrameBytes;
        int frames;
        final MessageDigest sha256Digest;

        FrameStats() {
            try {
                sha256Digest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                // Java platforms are required to support SHA-256, so this branch is treated as
                // impossible.
                throw new AssertionError(e);
            }
        }
    }
}
