package com.ns.module.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the logcat command and passes each parsed line to a callback
 * on the main thread
 */
public class LogcatClient implements Runnable {

    private static final Executor executor = IoUtils.getExecutor();
    private final Process process;
    private final BufferedReader reader;
    private final Handler handler;

    /**
     * Start the logcat process and configure buffered reader to start
     * reading live log data
     *
     * @param callback
     * @throws IOException
     */
    public LogcatClient(Callback callback) throws IOException {
        // "-v time" produces the "date time L/Tag( pid): msg" layout that LogcatHandler's pattern
        // expects.
        this.process = IoUtils.exec("logcat -v time process raw");
        this.reader = new BufferedReader(
                new InputStreamReader(process.getInputStream()));

        handler = new LogcatHandler(callback);

        // execute in separate thread via Executors Thread Pool
        executor.execute(this);
    }

    /**
     * Terminate the running logcat process
     */
    public void stop() {
        // Destroying the process ends the output stream, so readLine in run() returns null or
        // throws and the loop exits. Lines still queued for the main thread are discarded.
        process.destroy();
        handler.removeMessages(0);
    }

    /**
     * Is the logcat process still running?
     *
     * @return
     */
    public boolean isRunning() {
        try {
            // exitValue throws IllegalThreadStateException while the process is still alive.
            process.exitValue();
        } catch (IllegalThreadStateException e) {
            return true;
        }
        return false;
    }

    /**
     * Used by the Executors ThreadPool to execute Runnable tasks
     */
    @Override
    public void run() {
        // as long as our process is live
        // read lines of output from the Buffered Reader
        try {
            while (isRunning()) {
                BufferedReader r = reader;
                Handler h = handler;
                if (r == null || h == null)
                    break;
                // This blocks until logcat prints a line. Null means its output has ended.
                String line = r.readLine();
                if (line == null)
                    break;
                // Each raw line is posted as what=0 and parsed on the main thread, not here.
                handler.obtainMessage(0, line).sendToTarget();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Available logging levels
     */
    public enum LogLevel {
        /**
         * V through E carry the same numeric priorities as the android.util.Log constants (2–6).
         */
        V(2), D(3), I(4), W(5), E(6), F(7), S(8);

        public final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }

        @Override
        public String toString() {
            return this == V ? "VERBOSE" : this == D ? "DEBUG"
                    : this == I ? "INFO"
                    : this == W ? "WARN"
                    : this == E ? "ERROR"
                    : this == F ? "FATAL"
                    : this == S ? "SEVERE" : super.toString();
        }
    }

    /**
     * Callback interface for handling parsed data points from logcat
     */
    public interface Callback {
        void append(String date, LogLevel logLevel, String tag, int pid,
                    String msg);
    }

    /**
     * Handler to parse the received {@link Message#obj} as a lines of text;
     * Regular expression will split into the supplied components
     */
    private static class LogcatHandler extends Handler {
        /**
         * Groups: 1 timestamp, 2 one-letter level, 3 tag made of word characters (may be empty), 4
         * pid inside parentheses with optional spaces, 5 message. Lines that don't match, such as
         * tags containing '-' or '.', are dropped.
         */
        private Pattern pattern = Pattern.compile("^([^/]+?)\\s([VDIWEFS])/(\\w*)\\s*\\(\\s*(\\d+)\\):\\s(.*)$");
        private final LogcatClient.Callback callback;

        LogcatHandler(LogcatClient.Callback callback) {
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        private void parseLine(String line) {
            Matcher matcher = pattern.matcher(line);
            if (matcher.matches()) {
                String date = matcher.group(1);
                // valueOf cannot fail here because group 2 only admits the letters V, D, I, W, E,
                // F and S, which are all constants of the enum.
                LogLevel logLevel = LogLevel.valueOf(matcher.group(2));
                String tag = matcher.group(3);
                int pid = Integer.valueOf(matcher.group(4));
                String msg = matcher.group(5);

                // This runs on the main looper, so callback implementations may touch UI directly.
                callback.append(date, logLevel, tag, pid, msg);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                parseLine(msg.obj.toString());
            }
        }
    }

}
