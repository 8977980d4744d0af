package com.dorrono.libs.player2.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dorrono.libs.player2.source.NSPlayerSource;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.utils.NSConnectionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The player library's NSPlayer on a real ExoPlayer, fed a local file. */
@RunWith(RobolectricTestRunner.class)
// a library test: the plain Application, not the manifest's MainApp
@Config(application = android.app.Application.class)
public class NSPlayerTest {

    /** A playback error while offline is reported once; the network's return resumes rather than reporting it again. */
    @Test
    public void networkReturnResumesAfterAnOfflineError() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        NSConnectionUtils.init(context);
        NSPlayer player = new NSPlayer(context);
        List<NSMediaError> errors = new ArrayList<>();
        player.onError.on(errors::add);

        File file = File.createTempFile("clip", ".mp4");
        Files.write(file.toPath(), "not a video".getBytes());
        NSPlayerSource clip = new NSPlayerSource();
        clip.url = file.toURI().toString();
        PlayerMediaSource source = new PlayerMediaSource();
        source.setProgressiveSources(Collections.singletonList(clip));
        player.setSource(source);
        shadowOf(Looper.getMainLooper()).idle(); // the core player prepares on the next turn
        player.play();
        for (int i = 0; i < 400 && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(1, errors.size());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errors.size());
        assertFalse(player.isError());
    }
}
