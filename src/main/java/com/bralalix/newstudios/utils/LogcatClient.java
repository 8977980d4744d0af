/*
 * Streams device logcat output, one line at a time, to a callback on the main thread. The
 * constructor starts a "logcat -v time process raw" process and submits itself to a shared
 * executor. run reads lines on that executor thread and posts each as message 0 to LogLineHandler,
 * which parses it with a regex on the main looper and passes the fields to Callback.append. stop
 * destroys the process and drops pending lines; the read loop ends when the process exits or the
 * stream closes.
 */
package com.bralalix.newstudios.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ns.module.common.utils.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取 log 日志
 */
public class LogcatClient implements Runnable {
    private final Handler handler;
    private final BufferedReader reader;
    private final Process process;

    /**
     * One executor is shared by every instance.
     */
    private static final Executor executor = IoUtils.getExecutor();

    public LogcatClient(Callback callback) throws IOException {
        Process process = IoUtils.exec("logcat -v time process raw");
        final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        this.process = process;
        this.reader = reader;
        handler = new LogLineHandler(callback);
        // Reading starts on the executor thread as soon as the object is built.
        executor.execute(this);
    }

    public void stop() {
        process.destroy();
        // Drops lines that were posted but not yet handled.
        handler.removeMessages(0);
    }

    /**
     * exitValue throws IllegalThreadStateException while the process is still alive, so that
     * exception means running.
     */
    public boolean isRunning() {
        try {
            process.exitValue();
            return false;
        } catch (IllegalThreadStateException e) {
            return true;
        }
    }

    @Override
    public void run() {
        try {
            while (isRunning()) {
                final BufferedReader reader = this.reader;
                final Handler handler = this.handler;
                if (reader == null || handler == null) {
                    break;
                }

                // readLine blocks until a line arrives. It returns null once the stream closes,
                // for example after stop destroys the process.
                final String readLine = reader.readLine();
                if (readLine == null) {
                    break;
                }

                this.handler.obtainMessage(0, readLine).sendToTarget();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit from the loop, including after an IOException.
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * logcat 输出中的优先级字母及其对应的 Log 级别
     */
    public enum LogLevel {
        /**
         * S maps to one above ASSERT, a level that has no Log constant.
         */
        V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR), F(Log.ASSERT), S(Log.ASSERT + 1),
        ;

        public final int level;

        LogLevel(int level) {
            this.level = level;
        }


        /**
         * Every constant has a display name here, so the fallback to the constant's own name is
         * not reached.
         */
        @Override
        public String toString() {
            if (this == V) {
                return "VERBOSE";
            } else if (this == D) {
                return "DEBUG";
            } else if (this == I) {
                return "INFO";
            } else if (this == W) {
                return "WARN";
            } else if (this == E) {
                return "ERROR";
            } else if (this == F) {
                return "FATAL";
            } else if (this == S) {
                return "SEVERE";
            }
            return super.toString();
        }
    }

    private static class LogLineHandler extends Handler {
        private final LogcatClient.Callback callback;
        /**
         * Groups: 1 is the text before the whitespace and level letter, 2 is the level letter, 3
         * is the tag, 4 is the pid in parentheses, and 5 is the message. Lines that don't match
         * are dropped without notice.
         */
        private Pattern linePattern = Pattern.compile("^([^/]+?)\\s([VDIWEFS])/(\\w*)\\s*\\(\\s*(\\d+)\\):\\s(.*)$");

        LogLineHandler(LogcatClient.Callback callback) {
            // Bound to the main looper, so parsing and the callback run on the UI thread.
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        private void parseLine(String line) {
            final Matcher matcher = linePattern.matcher(line);
            if (matcher.matches()) {
                String process = matcher.group(1);
                LogLevel level = LogLevel.valueOf(matcher.group(2));
                String tag = matcher.group(3);
                // Group 4 holds only digits, so parsing fails only if the number overflows an int.
                int pid = Integer.valueOf(matcher.group(4));
                String msg = matcher.group(5);

                callback.append(process, level, tag, pid, msg);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                parseLine(msg.obj.toString());
            }
        }
    }

    public interface Callback {
        void append(String process, LogLevel level, String tag, int pid, String content);
    }
}
