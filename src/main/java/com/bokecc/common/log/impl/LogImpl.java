/*
 * Formats log records and sends them to logcat and, through the shared LogWriter, to a file, each
 * filtered by its own level threshold. init() must run first: it builds the date format, starts
 * the writer and creates the single instance that getInstance() returns. release() clears all
 * three, so a later init() starts over. write() is called from any logging thread, so each call
 * locks the shared date formatter.
 */
package com.bokecc.common.log.impl;

import android.util.Log;

import com.bokecc.common.log.LogConfig;
import com.bokecc.common.utils.SdkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class LogImpl {

    /**
     * Looked up by level number in write(), so level 4 gets the letter at index 4, "I"; a level
     * outside 0 to 6 would throw IndexOutOfBoundsException.
     */
    private static ArrayList<String> levelNames= new ArrayList<>();
    static {
        levelNames.add("N");
        levelNames.add("F");
        levelNames.add("E");
        levelNames.add("W");
        levelNames.add("I");
        levelNames.add("D");
        levelNames.add("V");
    }

    /**
     * A record passes a filter when its level is at or below the threshold, so by default levels 1
     * to 5 reach logcat and 1 to 4 reach the file.
     */
    private int logcatLevel = 5;
    private int fileLevel = 4;
    private static LogImpl instance;

    private static SimpleDateFormat df;
    private static LogWriter fileWriter;

    /**
     * Maps a level to the matching android Log call; a level not listed in the cases prints
     * nothing.
     */
    private static void printLogcat(int priority, String tag, String message) {
        switch (priority) {
            case Logger2.LEVEL_DEBUG:
                Log.d("[" + tag + "]", message);
                break;
            case Logger2.LEVEL_INFO:
                Log.i("[" + tag + "]", message);
                break;
            case Logger2.LEVEL_VERBOSE:
                Log.v("[" + tag + "]", message);
                break;
            case Logger2.LEVEL_FATAL:
                Log.w("[" + tag + "]", message);
                break;
            case Logger2.LEVEL_ERROR:
                Log.e("[" + tag + "]", message);
                break;
        }
    }

    static LogImpl getInstance() {
        return instance;
    }

    static void init() {
        // Only the first call builds anything; repeat calls before release() keep the existing
        // instance.
        if (instance == null) {
            df = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            initWriter();
            instance = new LogImpl();
        }
    }

    /**
     * Creates the shared writer with double-checked locking and writes a version line to it. If
     * the writer already exists but has no open file, it requests a reopen and writes the version
     * line again. Every path returns true.
     */
    private static boolean initWriter() {
        if (fileWriter == null) {
            synchronized (LogImpl.class) {
                if (fileWriter == null) {
                    fileWriter = LogWriter.getInstance();
                    fileWriter.write("version:" + SdkUtils.getVersion());
                    return true;
                }
            }
        }
        if (!fileWriter.isReady()) {
            // 重新打开日志文件
            fileWriter.flush();
            fileWriter.write("version:" + SdkUtils.getVersion());
        }
        return true;
    }

    void setLogcatLevel(int level) {
        this.logcatLevel = level;
    }

    void write(long threadId, long timeMillis, int logcatPriority,
                             String stag, String message) {
        if (LogConfig.logcatEnabled) {
            if (logcatPriority <= this.logcatLevel) {
                printLogcat(logcatPriority, stag, message);
            }
        }

        // The file threshold is checked independently of logcatEnabled, so file logging continues
        // when logcat output is off.
        if (logcatPriority <= this.fileLevel) {
            if (!initWriter()) {
                return;
            }
            // SimpleDateFormat is not thread-safe, and write() runs on each logging thread.
            String time;
            synchronized (df) {
                time = df.format(new Date(timeMillis));
            }
            // For example, thread 12 at level 4 with tag "Net" gives "<time> 12 I [Net] hello".
            String logLine = time // time
                    + " " + threadId   // thread id
                    + " " + levelNames.get(logcatPriority) // loglevel
                    + " [" + stag + "] " // tag
                    + message // message
                    ;
            fileWriter.write(logLine);
        }
    }

    void setFileLevel(int level) {
        this.fileLevel = level;
    }

    /**
     * Requires a prior init(); it stops the writer thread and nulls the static state so the next
     * init() rebuilds everything.
     */
    void release() {
        fileWriter.close();
        fileWriter = null;
        df = null;
        instance = null;
    }

}
