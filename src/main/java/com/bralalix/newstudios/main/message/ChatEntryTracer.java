/*
 * Keeps a small table of chat-entry trace sessions, keyed by group flag and chat id, and writes
 * timestamped log lines for each step of opening a chat. traceClick always starts a fresh "click"
 * session. traceFor and traceEventDetails reuse the stored session or start a "page" one.
 * traceFirstDraw watches a RecyclerView's draws and logs three things: the first frame, the first
 * frame with a visible message and each change in where messages sit. All sessions share the
 * static counter and the table, which holds at most eight entries and drops the oldest inserted
 * first. Elapsed times in every line count from the session's creation, not from when a listener
 * was attached.
 */
package com.bralalix.newstudios.main.message;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.Logger2;

import java.util.LinkedHashMap;
import java.util.function.IntPredicate;

public final class ChatEntryTracer {

    /**
     * One trace's identity and start instant; every line it logs carries the milliseconds elapsed
     * since the session was constructed.
     */
    public static final class TraceSession {
        private final String kind;
        private final String origin;
        /**
         * Pre-incremented from the shared static counter, so the first session gets id 1 and each
         * later one the next number.
         */
        private final long traceId = ++sequence;
        private final long startTimeMillis = SystemClock.elapsedRealtime();
        /**
         * Set by traceEventDetails on a create_begin event; a second create_begin on the same
         * session then starts a new one.
         */
        private boolean createStarted;

        private TraceSession(boolean isGroup, String origin) {
            this.kind = isGroup ? "group" : "single";
            this.origin = origin;
        }

        /**
         * An empty details string adds nothing, giving lines such as "trace=3 kind=group
         * origin=click event=conversation_click elapsedMs=120"; otherwise details follow after one
         * space.
         */
        public void log(String event, String details) {
            Logger2.log(
                    "ChatEntryTrace",
                    "trace=" + traceId
                            + " kind=" + kind
                            + " origin=" + origin
                            + " event=" + event
                            + " elapsedMs=" + (SystemClock.elapsedRealtime() - startTimeMillis)
                            + (details.isEmpty() ? "" : " " + details)
            );
        }
    }

    private static final int MAX_ENTRY_COUNT = 8;

    private static long sequence;
    /**
     * Insertion-ordered, so the first key is the oldest; putting an existing key replaces its
     * session but keeps the key's old position in eviction order.
     */
    private static final LinkedHashMap<String, TraceSession> ENTRIES = new LinkedHashMap<>();

    /**
     * startTime is read from the session, so a session created by an earlier click makes these
     * draw timings include the time spent before the listener existed.
     */
    public static void traceFirstDraw(RecyclerView recyclerView, boolean isGroup, String chatId, IntPredicate isMessagePosition) {
        TraceSession session = traceFor(isGroup, chatId);
        long startTime = session.startTimeMillis;
        recyclerView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            private int drawCount;
            private int emptyFrameCount;
            private boolean loggedFirstMessageDraw;
            private String lastGeometry = "";
            private boolean finished;

            {
                ViewTreeObserver.OnDrawListener drawListener = this;
                // Once the view leaves the window no further draws matter, so the listener goes.
                recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        // Marks the listener finished first, so any draw callback still delivered
                        // returns at once.
                        finished = true;
                        recyclerView.removeOnAttachStateChangeListener(this);
                        // Removing a listener from an observer that is no longer alive throws
                        // IllegalStateException, hence the check.
                        if (recyclerView.getViewTreeObserver().isAlive()) {
                            recyclerView.getViewTreeObserver().removeOnDrawListener(drawListener);
                        }
                    }
                });
            }

            @Override
            public void onDraw() {
                if (finished) {
                    return;
                }
                long elapsedMillis = SystemClock.elapsedRealtime() - startTime;
                int visibleMessageCount = 0;
                int firstMessagePosition = RecyclerView.NO_POSITION;
                int lastMessagePosition = RecyclerView.NO_POSITION;
                int firstMessageTop = 0;
                int lastMessageBottom = 0;

                // Scans children in child order and counts only message rows that are shown, not
                // transparent, overlap the padded content area and pass isMessagePosition. A
                // detached child's position is NO_POSITION and still goes to the predicate. The
                // first match fixes the first position and top; each match overwrites the last
                // position and bottom.
                for (int index = 0; index < recyclerView.getChildCount(); index++) {
                    View child = recyclerView.getChildAt(index);
                    int adapterPosition = recyclerView.getChildAdapterPosition(child);
                    boolean visible = child.getVisibility() == View.VISIBLE
                            && child.getAlpha() != 0f
                            && child.getBottom() > recyclerView.getPaddingTop()
                            && child.getTop() < recyclerView.getHeight() - recyclerView.getPaddingBottom()
                            && isMessagePosition.test(adapterPosition);
                    if (!visible) {
                        continue;
                    }
                    visibleMessageCount++;
                    if (visibleMessageCount == 1) {
                        firstMessagePosition = adapterPosition;
                        firstMessageTop = child.getTop();
                    }
                    lastMessagePosition = adapterPosition;
                    lastMessageBottom = child.getBottom();
                }

                // The post-increment makes this true only on the listener's very first draw,
                // whether or not messages are visible.
                if (drawCount++ == 0) {
                    logEvent("page_first_draw", elapsedMillis, visibleMessageCount);
                }
                // Frames with no visible message are counted only until the first message frame,
                // which then reports the count.
                if (visibleMessageCount == 0 && !loggedFirstMessageDraw) {
                    emptyFrameCount++;
                }
                if (visibleMessageCount > 0 && !loggedFirstMessageDraw) {
                    loggedFirstMessageDraw = true;
                    logEvent("message_first_draw emptyFrames=" + emptyFrameCount, elapsedMillis, visibleMessageCount);
                }

                // Example: "5:0:12:1800:96" means rows 5 to 12 span from top 0 to bottom 1800 with
                // 96 px bottom padding. Any scroll, layout or padding change yields a new string
                // and a new log line.
                String geometry = firstMessagePosition + ":" + firstMessageTop
                        + ":" + lastMessagePosition + ":" + lastMessageBottom
                        + ":" + recyclerView.getPaddingBottom();
                if (visibleMessageCount > 0 && !geometry.equals(lastGeometry)) {
                    lastGeometry = geometry;
                    logEvent("message_geometry=" + geometry, elapsedMillis, visibleMessageCount);
                }

                // Stops only after a message has been drawn and more than 2000 ms have passed
                // since the session started. Removal is posted, so the observer is not changed
                // inside its own draw dispatch.
                if (loggedFirstMessageDraw && elapsedMillis > 2_000L) {
                    finished = true;
                    ViewTreeObserver.OnDrawListener listener = this;
                    recyclerView.post(() -> {
                        if (recyclerView.getViewTreeObserver().isAlive()) {
                            recyclerView.getViewTreeObserver().removeOnDrawListener(listener);
                        }
                    });
                }
            }

            // Puts the visible count in the details; the elapsedMs in the line comes from
            // TraceSession.log's own clock read, not from elapsedMillis.
            private void logEvent(String event, long elapsedMillis, int visibleMessageCount) {
                session.log(event, "visibleMessages=" + visibleMessageCount);
            }
        });
    }

    /**
     * Always replaces any stored session for this chat, so later page events attach to the click's
     * session.
     */
    public static void traceClick(boolean isGroup, String chatId) {
        TraceSession session = createTrace(isGroup, chatId, "click");
        session.log("conversation_click", "");
    }

    public static TraceSession traceFor(boolean isGroup, String chatId) {
        TraceSession session = ENTRIES.get(traceKey(isGroup, chatId));
        return session == null ? createTrace(isGroup, chatId, "page") : session;
    }

    /**
     * Example: a group chat "42" maps to "true:42", so a group and a single chat with the same id
     * get separate sessions.
     */
    private static String traceKey(boolean isGroup, String chatId) {
        return isGroup + ":" + chatId;
    }

    private static TraceSession createTrace(boolean isGroup, String chatId, String origin) {
        TraceSession session = new TraceSession(isGroup, origin);
        ENTRIES.put(traceKey(isGroup, chatId), session);
        // Example: creating a ninth distinct key removes the earliest inserted key, leaving eight.
        while (ENTRIES.size() > MAX_ENTRY_COUNT) {
            ENTRIES.remove(ENTRIES.keySet().iterator().next());
        }
        return session;
    }

    public static void traceEvent(boolean isGroup, String chatId, String event) {
        traceEventDetails(isGroup, chatId, event, "");
    }

    /**
     * A create_begin reuses the session only if none has begun on it and it is at most 10 000 ms
     * old. So a click followed soon by create_begin stays one trace, while a reopened page gets a
     * new one.
     */
    public static void traceEventDetails(boolean isGroup, String chatId, String event, String details) {
        TraceSession session = traceFor(isGroup, chatId);
        // A repeated or stale create_begin starts a new trace.
        if ("create_begin".equals(event)
                && (session.createStarted || SystemClock.elapsedRealtime() - session.startTimeMillis > 10_000L)) {
            session = createTrace(isGroup, chatId, "page");
        }
        // Applied to whichever session is now current, fresh or reused.
        if ("create_begin".equals(event)) {
            session.createStarted = true;
        }
        session.log(event, details);
    }
}
