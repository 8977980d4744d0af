package com.dorrono.libs.download2.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.download.DownloadTask;
import me.galterix.utils.async.Promise;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The download engine end to end: a task added to DownloadManager2 probes the size, fetches its
 * byte range from a local server that honours Range, writes the file and reports success.
 */
@RunWith(RobolectricTestRunner.class)
// a library test: the plain Application, not the manifest's MainApp
@Config(application = android.app.Application.class)
public class DownloadEngineTest {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private MockWebServer server;
    private HandlerThread thread;
    private final byte[] content = new byte[300_000];

    @Before
    public void setUp() throws Exception {
        new Random(42).nextBytes(content);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @NonNull
            @Override
            public MockResponse dispatch(@NonNull RecordedRequest request) {
                if ("HEAD".equals(request.getMethod())) {
                    return new MockResponse().setHeader("Content-Length", content.length)
                            .setHeader("Accept-Ranges", "bytes");
                }
                String range = request.getHeader("Range");
                Matcher m = range == null ? null : RANGE.matcher(range);
                if (m == null || !m.matches()) {
                    return new MockResponse().setBody(new Buffer().write(content));
                }
                int start = Integer.parseInt(m.group(1));
                int end = m.group(2).isEmpty() ? content.length - 1 : Math.min(Integer.parseInt(m.group(2)), content.length - 1);
                return new MockResponse().setResponseCode(206)
                        .setHeader("Content-Range", "bytes " + start + "-" + end + "/" + content.length)
                        .setBody(new Buffer().write(content, start, end - start + 1));
            }
        });
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        thread = new HandlerThread("download-db");
        thread.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        thread.quitSafely();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition, String what) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void downloadsFileThroughRangedRequests() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File dir = new File(context.getFilesDir(), "downloads");
        assertTrue(dir.mkdirs() || dir.isDirectory());

        DownloadManager2.DownloadConfig config = new DownloadManager2.DownloadConfig();
        config.allowedOverMetered = true;
        config.destinationDir = dir.getAbsolutePath() + File.separator;
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.initialize(config, thread, context);
        manager.shouldOverrideUrlListener((taskId, url) -> Promise.resolve(url));
        // getDbHelper throws until initialize has made the database on its thread.
        waitFor(() -> {
            try {
                return manager.getDbHelper() != null;
            } catch (RuntimeException notYet) {
                return false;
            }
        }, "the download database");

        DownloadTask request = new DownloadTask(server.url("/media/video.mp4").toString());
        String id = manager.addTask(request);
        DownLoadManager task = manager.getTask(id);
        assertNotNull(task);

        AtomicReference<File> done = new AtomicReference<>();
        AtomicReference<Exception> failed = new AtomicReference<>();
        task.onSuccess.on(done::set);
        task.onFailure.on(failed::set);
        waitFor(() -> done.get() != null || failed.get() != null, "the download to finish");

        if (failed.get() != null) {
            throw new AssertionError("download failed", failed.get());
        }
        assertEquals(task.getFilePath(), done.get().getAbsolutePath());
        assertArrayEquals(content, Files.readAllBytes(done.get().toPath()));
        assertEquals(content.length, request.getTotalLength());
        assertEquals(DownloadState.SUCCESSFUL, request.getState());
    }

    @Test
    public void downloadsWithoutAnUrlOverrideListener() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        File dir = new File(context.getFilesDir(), "downloads");
        assertTrue(dir.mkdirs() || dir.isDirectory());

        DownloadManager2.DownloadConfig config = new DownloadManager2.DownloadConfig();
        config.allowedOverMetered = true;
        config.destinationDir = dir.getAbsolutePath() + File.separator;
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.initialize(config, thread, context);
        manager.shouldOverrideUrlListener(null);
        waitFor(() -> {
            try {
                return manager.getDbHelper() != null;
            } catch (RuntimeException notYet) {
                return false;
            }
        }, "the download database");

        DownloadTask request = new DownloadTask(server.url("/media/plain.mp4").toString());
        DownLoadManager task = manager.getTask(manager.addTask(request));
        AtomicReference<File> done = new AtomicReference<>();
        AtomicReference<Exception> failed = new AtomicReference<>();
        task.onSuccess.on(done::set);
        task.onFailure.on(failed::set);
        waitFor(() -> done.get() != null || failed.get() != null, "the download to finish");

        if (failed.get() != null) {
            throw new AssertionError("download failed", failed.get());
        }
        assertArrayEquals(content, Files.readAllBytes(done.get().toPath()));
    }
}
