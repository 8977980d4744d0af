package com.bokecc.common.log.impl;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bokecc.common.log.LogConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The SDK's file log (LogManager2 over LogImpl and LogWriter). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogImplTest {

    /** Released and started again, the log still writes an error line to its file, without a crash. */
    @Test
    public void aLogStartedAgainAfterReleaseStillWritesItsFile() throws Exception {
        LogManager2.init();
        LogManager2.release();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("com.example.loggerWriter")) thread.join(5_000);
        }
        File file = new File(LogConfig.logPath, "sdklog");
        String line = "started again " + System.nanoTime();
        LogManager2.init();
        try {
            LogManager2.log(Logger2.LEVEL_ERROR, "test", line);
            long deadline = System.currentTimeMillis() + 5_000;
            while (!(file.exists() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(line))
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
            assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(line));
        } finally {
            LogManager2.release();
        }
    }
}
