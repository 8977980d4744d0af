/*
 * Plays a single video whose URL comes from the "src" intent extra, on a black full-screen page.
 * onCreate builds the player, attaches it to the video view, installs the gesture detector
 * factory, supplies a one-source media description and registers end and error handlers. The
 * teardown steps are gathered in a list held by currentDisposable, which onDestroy clears. The
 * lifecycle callbacks pause on pause, stop on stop and restart on the following start, and the
 * back and scale controls close the screen with a top-to-bottom exit animation.
 */
package com.bralalix.newstudios.videodetail.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.ns.module.common.AppConfigManager;
import com.ns.module.common.base.BaseMagicActivity;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.disposable.SerialDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.NSPlayerControlTarget;
import com.dorrono.libs.player2.source.NSPlayerSource;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.view.NSIPlayerControlView;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ActivitySimpleVideoBinding;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.Promise;

public class SimpleVideoActivity extends BaseMagicActivity {
    public static final String KEY_SRC = "src";

    private NSPlayer player;
    private NSVideoView videoView;
    private boolean wasPlayingBeforeStop;
    /**
     * Teardown steps registered in onCreate; they are handed as one combined disposable to
     * currentDisposable.
     */
    private final List<IDisposable> disposables = new ArrayList<>();
    private final SerialDisposable<IDisposable> currentDisposable = new SerialDisposable<>();

    @Override
    public void finish() {
        // The transition override comes after super.finish, so the close animates from top to
        // bottom.
        super.finish();
        overridePendingTransition(
                R.anim.in_from_top,
                R.anim.out_to_bottom);
    }

    @Override
    protected void onLaunchStateChanged(int state) {
        // Hides the toolbar and forces black bars with light icons each time the launch state
        // changes.
        toolbar.setVisibility(View.GONE);
        ui.setStatusBarColor(Color.BLACK);
        ui.setStatusBarDarkIcon(false);
        ui.setNavigationBarDarkIcon(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivitySimpleVideoBinding binding = ActivitySimpleVideoBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        ui.setNavigationBarColor(Color.BLACK);
        final String src = getIntent().getStringExtra(KEY_SRC);
        currentDisposable.setCurrent(Disposables.combineList(disposables));
        videoView = binding.videoView;
        player = new NSPlayer(getApplicationContext());
        player.setAutoPlay(true);
        videoView.setPlayer(player);
        disposables.add(Disposables.onDispose(()->videoView.setPlayer(null)));
        videoView.setScreenMode(2);
        final GestureDetectorFactory factory = new GestureDetectorFactory(this);
        videoView.setOnGenerateGestureDetectorListener(factory);
        disposables.add(Disposables.onDispose(()->videoView.setOnGenerateGestureDetectorListener(null)));
        final List<NSPlayerSource> playerSources = new ArrayList<>();
        final NSPlayerSource playerSource = new NSPlayerSource();
        playerSources.add(playerSource);
        playerSource.url = src;
        final PlayerMediaSource playerMediaSource = new PlayerMediaSource();
        playerMediaSource.setSources(playerSources);
        playerMediaSource.setDisableRangeWhenZeroPosition(AppConfigManager.isDisableRangeWhenZeroPosition());
        // The media source is already built, so the loader resolves at once with it.
        player.loadMediaInfo(() -> Promise.make((Promise.DirectFunction<PlayerMediaSource>) locker -> {
            locker.resolve(playerMediaSource);
        }));
        // When playback ends, the player seeks back to zero.
        player.onEnd.on(it -> player.seekTo(0));
        // Any player error shows a dialog that cannot be cancelled, whose OK button closes the
        // screen.
        player.onError.on(e->{
            new AlertDialog.Builder(this).setTitle("文件异常！")
                    .setPositiveButton(R.string.ok,(dialog, which) -> finish()).setCancelable(false).create().show();
        });
        // Hides the controls this screen does not use.
        videoView.findViewById(R.id.player_control_share).setVisibility(View.GONE);
        videoView.findViewById(R.id.player_control_collect).setVisibility(View.GONE);
        videoView.findViewById(R.id.player_control_like).setVisibility(View.GONE);
        videoView.findViewById(R.id.player_control_quality).setVisibility(View.GONE);
        videoView.findViewById(R.id.player_control_speed).setVisibility(View.GONE);
        videoView.findViewById(R.id.player_control_scale).setVisibility(View.GONE);
        final ImageView backIV = videoView.findViewById(R.id.player_control_back);
        backIV.setOnClickListener(v -> {
            finish();
        });
        // The scale control also closes the screen.
        videoView.findViewById(R.id.player_control_scale).setOnClickListener(v -> {
            finish();
        });
        backIV.setImageResource(R.mipmap.article_detail_close_icon);
        backIV.setImageTintList(ColorStateList.valueOf(Color.WHITE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentDisposable.setCurrent(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop always sets this flag, so any start that follows a stop restarts playback, even
        // if the video had been paused.
        if (this.wasPlayingBeforeStop) {
            this.player.start();
            this.wasPlayingBeforeStop = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping is unconditional, and the flag is set even when the player was not playing.
        this.player.stop();
        this.wasPlayingBeforeStop = true;
    }

    /**
     * Builds the detector that GestureDetectorFactory hands to the video view, using a
     * SimpleGestureListener bound to the activity's own player and controller view.
     */
    public static GestureDetector createGestureDetector(SimpleVideoActivity activity, Context context, NSPlayerControlTarget player, NSIPlayerControlView controlView) {
        final GestureDetector gestureDetector = new GestureDetector(context.getApplicationContext(), new SimpleGestureListener(activity, activity.player, activity.videoView.getControllerView()));
        // With long press turned off, holding a finger produces no long-press callback from this
        // detector.
        gestureDetector.setIsLongpressEnabled(false);
        return gestureDetector;
    }
}
