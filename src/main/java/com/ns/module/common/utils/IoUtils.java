package com.ns.module.common.utils;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small I/O helpers: closing without throwing, running a shell command, and one shared background
 * executor for blocking I/O.
 */
public final class IoUtils {

    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ns-io");
        thread.setDaemon(true);
        return thread;
    });

    private IoUtils() {
    }

    /** Closes closeable, ignoring null and any IOException. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do: the stream is being discarded
        }
    }

    /** Starts command (split on spaces) as a process; the caller reads and destroys it. */
    public static Process exec(String command) throws IOException {
        return Runtime.getRuntime().exec(command.trim().split("\\s+"));
    }

    public static Executor getExecutor() {
        return IO_EXECUTOR;
    }
}
