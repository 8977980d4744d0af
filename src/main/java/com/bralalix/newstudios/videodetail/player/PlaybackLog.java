/*
 * Records timestamped sentences for one detail-page playback visit and renders them as a single
 * string kept within 64 KB and 200 records. The constructor writes the opening entry, which
 * becomes headEntry and is never dropped. Later entries queue in pendingEntries, and trimToLimits
 * drops the oldest ones until both limits fit, counting the drop notice. Public methods are
 * synchronized. Once finish appends the closing entry, the writers return without recording, while
 * snapshot and finish still render the log.
 */
package com.bralalix.newstudios.videodetail.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 单次详情页视频的播放访问日志。关键句按短记录串联，空间不足时按条丢弃较早记录并保留入口首条，避免破坏中文句子。
 */
public final class PlaybackLog {

  public static final int MAX_CONTENT_BYTES = 64 * 1024;
  public static final int MAX_ENTRY_COUNT = 200;

  private static final String UNKNOWN = "未知";
  /**
   * An entry larger than this keeps its head and tail halves around SINGLE_ENTRY_TRUNCATED, so one
   * huge sentence cannot push out every other record.
   */
  private static final int MAX_SINGLE_ENTRY_BYTES = 32 * 1024;
  private static final String SINGLE_ENTRY_TRUNCATED = "\n...[单条记录过长，已保留首尾并截断中间内容]...\n";

  private final ArrayDeque<String> pendingEntries = new ArrayDeque<>();
  /**
   * Used only from appendEntry, which runs either in the constructor or inside a synchronized
   * method.
   */
  private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA);
  private final String sessionId;
  private final long startTimeNanos;
  private String modSource = UNKNOWN;
  private String headEntry;
  private String videoId;
  private String modId;
  /**
   * UTF-8 bytes of headEntry plus all pending entries; the drop notice is not included and is
   * added when checking limits.
   */
  private int totalBytes;
  private int entrySequence;
  private int droppedCount;
  private boolean finished;

  public PlaybackLog(@Nullable String videoId, @Nullable String modId) {
    sessionId = UUID.randomUUID().toString();
    startTimeNanos = System.nanoTime();
    this.videoId = normalizeId(videoId);
    this.modId = normalizeId(modId);
    appendEntry(
        "本次详情页播放访问开始。进入页面时 video id="
            + this.videoId
            + "，mod id="
            + this.modId
            + "。");
  }

  public String getSessionId() {
    return sessionId;
  }

  public synchronized boolean isFinished() {
    return finished;
  }

  public synchronized void confirmCurrentMedia(
      @Nullable String videoId, @Nullable String modId, @NonNull String reason) {
    if (finished) {
      return;
    }
    String normalizedVideoId = normalizeId(videoId);
    String normalizedModId = normalizeId(modId);
    // A changed video or mod id means the stored mod source described other media, so it falls
    // back to UNKNOWN until startPreparingMedia sets it again.
    if (!this.videoId.equals(normalizedVideoId) || !this.modId.equals(normalizedModId)) {
      modSource = UNKNOWN;
    }
    this.videoId = normalizedVideoId;
    this.modId = normalizedModId;
    appendEntry("播放器确认了当前播放对象，原因是" + reason + "。当前 video id=" + this.videoId + "，mod id=" + this.modId + "。");
  }

  public synchronized void startPreparingMedia(@Nullable String modId, @NonNull String source) {
    if (finished) {
      return;
    }
    this.modId = normalizeId(modId);
    this.modSource = source;
    appendEntry("开始为当前视频准备媒资，mod id=" + this.modId + "，mod 数据来源=" + this.modSource + "。");
  }

  public synchronized void logEvent(@NonNull String sentence) {
    if (finished) {
      return;
    }
    appendEntry(sentence);
  }

  public synchronized String finish(@NonNull String reason) {
    if (!finished) {
      appendEntry(
          "本次详情页播放访问结束，原因是"
              + reason
              + "。结束时 video id="
              + videoId
              + "，mod id="
              + modId
              + "，mod 数据来源="
              + modSource
              + "。此后不再记录本次访问的播放器事件。");
      finished = true;
    }
    return buildLog();
  }

  public synchronized String snapshot() {
    return buildLog();
  }

  private void appendEntry(String sentence) {
    entrySequence++;
    // nanoTime is relative to startTimeNanos, and the max clamps any negative difference to zero.
    long elapsedMillis = Math.max(0L, (System.nanoTime() - startTimeNanos) / 1_000_000L);
    String entry =
        "["
            + String.format(Locale.CHINA, "%03d", entrySequence)
            + "]["
            + timeFormat.format(new Date())
            + "][进入页面后+"
            + elapsedMillis
            + "ms] "
            + terminateSentence(sentence)
            + "\n";
    // Truncation happens before measuring, so totalBytes matches the stored text.
    entry = truncateToBytes(entry, MAX_SINGLE_ENTRY_BYTES);
    int entryBytes = utf8Length(entry);
    // The first entry becomes headEntry instead of joining the queue, which keeps trimming from
    // ever removing it.
    if (headEntry == null) {
      headEntry = entry;
      totalBytes = entryBytes;
      return;
    }
    pendingEntries.addLast(entry);
    totalBytes += entryBytes;
    trimToLimits();
  }

  private String buildLog() {
    // The notice is placed between the head and the surviving entries, where the dropped records
    // used to be.
    String dropNotice = dropNotice();
    StringBuilder builder = new StringBuilder();
    if (headEntry != null) {
      builder.append(headEntry);
    }
    builder.append(dropNotice);
    for (String entry : pendingEntries) {
      builder.append(entry);
    }
    return builder.toString();
  }

  private static String terminateSentence(String sentence) {
    String value = sentence.trim();
    // Only full-width 。！？ count as endings, so "done." becomes "done.。".
    if (!value.endsWith("。") && !value.endsWith("！") && !value.endsWith("？")) {
      return value + "。";
    }
    return value;
  }

  private static String normalizeId(@Nullable String value) {
    // A blank or whitespace-only id becomes UNKNOWN; any other value is kept untrimmed.
    return value == null || value.trim().isEmpty() ? UNKNOWN : value;
  }

  private void trimToLimits() {
    while (!pendingEntries.isEmpty()) {
      // The +1 counts headEntry. With 200 pending entries this gives 201 > 200, so one entry is
      // dropped.
      int droppableRecords = pendingEntries.size() + 1;
      boolean overCount = droppableRecords > MAX_ENTRY_COUNT;
      // The notice is rebuilt on each pass because its length grows with droppedCount. The loop
      // also stops once the queue is empty, leaving only the head.
      boolean overBytes = totalBytes + utf8Length(dropNotice()) > MAX_CONTENT_BYTES;
      if (!overCount && !overBytes) {
        break;
      }
      String removedEntry = pendingEntries.removeFirst();
      totalBytes -= utf8Length(removedEntry);
      droppedCount++;
    }
  }

  private String dropNotice() {
    if (droppedCount == 0) {
      return "";
    }
    return "[记录器提示] 为控制单次日志在 64 KB/200 条以内，已丢弃较早的 "
        + droppedCount
        + " 条记录，入口首条和最近记录仍保留。"
        + "\n";
  }

  private static String truncateToBytes(String value, int maxBytes) {
    if (utf8Length(value) <= maxBytes) {
      return value;
    }
    int markerSize = utf8Length(SINGLE_ENTRY_TRUNCATED);
    // The budget left after the marker is split, with the lead getting the floor half and the tail
    // the remainder; an odd budget of 9 gives 4 and 5.
    int availableBytes = maxBytes - markerSize;
    int leadingBudget = availableBytes / 2;
    int trailingBudget = availableBytes - leadingBudget;
    return prefixWithinBytes(value, leadingBudget)
        + SINGLE_ENTRY_TRUNCATED
        + suffixWithinBytes(value, trailingBudget);
  }

  private static int utf8Length(String value) {
    return value.getBytes(StandardCharsets.UTF_8).length;
  }

  /**
   * These are the UTF-8 byte counts by code point range; supplementary code points, stored as
   * surrogate pairs, take 4.
   */
  private static int utf8CodePointLength(int codePoint) {
    if (codePoint <= 0x7F) {
      return 1;
    }
    if (codePoint <= 0x7FF) {
      return 2;
    }
    if (codePoint <= 0xFFFF) {
      return 3;
    }
    return 4;
  }

  /**
   * Steps by whole code points so a surrogate pair is never split, and stops at the first one that
   * would exceed the budget.
   */
  private static String prefixWithinBytes(String value, int maxBytes) {
    int bytes = 0;
    int index = 0;
    while (index < value.length()) {
      int codePoint = value.codePointAt(index);
      int codePointLength = utf8CodePointLength(codePoint);
      if (bytes + codePointLength > maxBytes) {
        break;
      }
      bytes += codePointLength;
      index += Character.charCount(codePoint);
    }
    return value.substring(0, index);
  }

  /**
   * Mirrors prefixWithinBytes, walking backward from the end of the string.
   */
  private static String suffixWithinBytes(String value, int maxBytes) {
    int bytes = 0;
    int index = value.length();
    while (index > 0) {
      int codePoint = value.codePointBefore(index);
      int codePointLength = utf8CodePointLength(codePoint);
      if (bytes + codePointLength > maxBytes) {
        break;
      }
      bytes += codePointLength;
      index -= Character.charCount(codePoint);
    }
    return value.substring(index);
  }
}
