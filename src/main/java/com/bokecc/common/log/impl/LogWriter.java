/*
 * Appends log lines to a file named sdklog under LogConfig.logPath on a dedicated looper thread,
 * so callers never wait on disk I/O. Callers post flush, write and close requests through a
 * Handler, and the thread handles them in order: opening the file, writing and flushing each line,
 * or quitting its looper. One instance is shared, and the constructor waits until the thread has
 * its handler so the first open request cannot be lost. After close() the thread ends, and the
 * next getInstance() builds a fresh writer.
 */
package com.bokecc.common.log.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bokecc.common.log.LogConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * write to log file with BufferedWriter
 */
class LogWriter {

    private static final String WRITER_THREAD_NAME = "com.example.loggerWriter";

    /**
     * A file over this size is deleted and restarted empty the next time it is opened.
     */
    private static final int MAX_FILE_SIZE = 3 * 1024 * 1024; // 3M

    private WriterThread t;
    private static LogWriter instance;

    private LogWriter() {
        t = new WriterThread(WRITER_THREAD_NAME);
        t.start();
        // 此处阻塞至looper启动，目的是确保flush立即执行(打开文件)
        t.awaitReady();
        t.getHandler().requestFlush();
    }

    /**
     * One shared writer; the first caller starts the thread, and the first after close() a new one.
     */
    public static LogWriter getInstance() {
        if (instance == null) {
            synchronized (LogWriter.class) {
                if (instance == null) {
                    instance = new LogWriter();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the writer thread to (re)open the log file
     */
    protected void flush() {
        // Runs asynchronously, so isReady() can still return false right after this returns.
        t.getHandler().requestFlush();
    }

    protected void write(String msg) {
        WriterHandler handler = t.getHandler();
        // The handler becomes null once the thread has ended, so writes after shutdown are
        // dropped.
        if (handler != null) {
            handler.requestWrite(msg);
        }
    }

    /**
     * is writer ready
     */
    protected boolean isReady() {
        // Returns true only when the looper is running and both file writers are set; an open that
        // failed or has not yet been handled reports false.
        boolean ready = false;
        if (t != null) {
            if (!t.ready) {
                return false;
            }
            if (t.fileWriter == null) {
                return false;
            }
            if (t.bufferedWriter == null) {
                return false;
            }
            return true;
        }
        return ready;
    }

    /**
     * Asks the writer thread to quit its looper
     */
    protected void close() {
        WriterHandler handler = t.getHandler();
        if (handler != null) {
            handler.requestClose();
        }
        // The thread ends, so a later getInstance() must not hand out this writer again.
        instance = null;
    }

    private static class WriterHandler extends Handler {

        private static final int MSG_FLUSH = 0;
        private static final int MSG_WRITE = 1;
        private static final int MSG_CLOSE = 2;

        /**
         * Held weakly so the handler alone does not keep the thread object alive; once the
         * reference is cleared, incoming messages do nothing.
         */
        private WeakReference<WriterThread> writerRef;

        WriterHandler(WriterThread writerThread) {
            writerRef = new WeakReference<>(writerThread);
        }

        void requestFlush() {
            sendMessage(this.obtainMessage(MSG_FLUSH));
        }

        void requestWrite(String msg) {
            // The line travels as msg.obj; the two int arguments are unused.
            sendMessage(this.obtainMessage(MSG_WRITE, 0, 0, msg));
        }

        void requestClose() {
            sendMessage(this.obtainMessage(MSG_CLOSE));
        }

        @Override
        public void handleMessage(Message msg) {
            WriterThread t = writerRef.get();
            if (t == null) { // deleted.
                return;
            }
            // Messages run one at a time on the writer thread, so the file fields are changed only
            // on that thread.
            switch (msg.what) {
                case MSG_FLUSH:
                    t.openFile();
                    break;
                case MSG_WRITE:
                    String message = (String) msg.obj;
                    t.writeLine(message);
                    break;
                case MSG_CLOSE:
                    t.quitLooper();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * writes log lines to a file on its own looper thread
     */
    private static class WriterThread extends Thread {

        /** Confirm that the looper is ready to accept.  Requests */
        private boolean ready = false;
        /**
         * Guards ready during the start-up handshake between run() and awaitReady().
         */
        private final Object lock = new Object(); // Object for synchronization

        private FileWriter fileWriter;
        private BufferedWriter bufferedWriter;

        private WriterHandler handler;

        WriterThread(String name) {
            super(name);
        }

        /**
         * Runs after the looper quits; clearing handler makes later write() calls drop their
         * lines.
         */
        private void closeWriter() {
            handler = null;
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private void quitLooper() {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }
        }

        private void openFile() {
            try {
                // Closing first lets a repeated flush reopen the file without leaving the old
                // stream open.
                if (fileWriter != null) {
                    fileWriter.close();
                    fileWriter = null;
                }

                File logFolder = new File(LogConfig.logPath);
                if (!logFolder.exists()) {
                    logFolder.mkdir();
                }
                // mkdir creates only the last folder, so if a parent is missing no folder exists
                // and no file is opened.
                if (!logFolder.exists()) {
                    return;
                }
                File file = new File(logFolder,
                        "sdklog");
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    // For example, a file of 4 MB (over 3,145,728 bytes) is replaced by an empty
                    // one; smaller files are appended to.
                    if (file.length() > MAX_FILE_SIZE) {
                        file.delete();
                        file.createNewFile();
                    }
                }

                // Append mode keeps earlier lines across sessions.
                fileWriter = new FileWriter(file, true);
                bufferedWriter = new BufferedWriter(fileWriter);

            } catch (IOException e) {
                e.printStackTrace();
                fileWriter = null;
            }
        }

        /**
         * Blocks the caller until run() has created the handler; an interrupt is ignored and the
         * wait resumes.
         */
        private void awaitReady() {
            synchronized (lock) {
                while (!ready) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ie) { /* not expected */ }
                }
            }
        }
        private void writeLine(String msg) {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.write(msg);
                    bufferedWriter.newLine();
                    // Flushing after every line puts each record on disk at once, at the cost of
                    // one disk write per record.
                    bufferedWriter.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        WriterHandler getHandler() {
            return handler;
        }

        @Override
        public void run() {
            // The handler must be created after prepare() so it binds to this thread's looper.
            Looper.prepare();
            this.handler = new WriterHandler(this);
            synchronized (lock) {
                ready = true;
                lock.notify();
            }
            // loop() returns only after quitLooper(); then the file is closed and ready goes back
            // to false.
            Looper.loop();
            closeWriter();
            ready = false;
        }

    }

}
