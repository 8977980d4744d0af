package com.dorrono.libs.ccplayer.core.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrono.libs.ccplayer.core.inter.MoreSettings;

/**
 * "More" panel at the right edge of the full-screen player: audio/video switch, small window,
 * video size (1 = fit, 2 = fill, 3 = 100%, 4 = 75%, 5 = 50%), subtitle (0 first, 1 second, 2 both,
 * 3 off; only the tracks the video has), brightness (0..100) and a network check.
 */
public class MoreSettingsDialog extends Dialog {
    private static final int SELECTED_COLOR = 0xFFFF4040;
    private static final String[] VIDEO_SIZES = {"适应", "满屏", "100%", "75%", "50%"};

    private final boolean audioMode;
    private final int videoSizeMode;
    private final int currentSubtitle;
    private final String firstSubName;
    private final String secondSubName;
    private final int brightness;
    private final MoreSettings moreSettings;

    public MoreSettingsDialog(Context context, boolean audioMode, int videoSizeMode, int currentSubtitle,
                              String firstSubName, String secondSubName, int brightness, MoreSettings moreSettings) {
        super(context);
        this.audioMode = audioMode;
        this.videoSizeMode = videoSizeMode;
        this.currentSubtitle = currentSubtitle;
        this.firstSubName = firstSubName;
        this.secondSubName = secondSubName;
        this.brightness = brightness;
        this.moreSettings = moreSettings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(0xCC000000);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);

        LinearLayout actions = row(column);
        actions.addView(button(audioMode ? "视频" : "音频", false, () -> moreSettings.playAudioOrVideo()));
        actions.addView(button("小窗播放", false, () -> moreSettings.smallWindowPlay()));
        actions.addView(button("检测网络", false, () -> moreSettings.checkNetWork()));

        label(column, "画面尺寸");
        LinearLayout sizes = row(column);
        for (int i = 0; i < VIDEO_SIZES.length; i++) {
            final int mode = i + 1;
            sizes.addView(button(VIDEO_SIZES[i], mode == videoSizeMode, () -> moreSettings.setVideoSize(mode)));
        }

        if (!TextUtils.isEmpty(firstSubName) || !TextUtils.isEmpty(secondSubName)) {
            label(column, "字幕");
            LinearLayout subtitles = row(column);
            if (!TextUtils.isEmpty(firstSubName)) {
                subtitles.addView(button(firstSubName, currentSubtitle == SubtitleView.FIRST, () -> moreSettings.setSubTitle(SubtitleView.FIRST)));
            }
            if (!TextUtils.isEmpty(secondSubName)) {
                subtitles.addView(button(secondSubName, currentSubtitle == SubtitleView.SECOND, () -> moreSettings.setSubTitle(SubtitleView.SECOND)));
            }
            if (!TextUtils.isEmpty(firstSubName) && !TextUtils.isEmpty(secondSubName)) {
                subtitles.addView(button("双语", currentSubtitle == SubtitleView.BOTH, () -> moreSettings.setSubTitle(SubtitleView.BOTH)));
            }
            subtitles.addView(button("关闭", currentSubtitle == SubtitleView.NONE, () -> moreSettings.setSubTitle(SubtitleView.NONE)));
        }

        label(column, "亮度");
        SeekBar brightnessBar = new SeekBar(context);
        brightnessBar.setMax(100);
        brightnessBar.setProgress(brightness);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    moreSettings.setBrightness(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        column.addView(brightnessBar);

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(column);
        setContentView(scrollView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.END);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    private LinearLayout row(LinearLayout column) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        column.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void label(LinearLayout column, String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(Color.WHITE);
        column.addView(label);
    }

    private Button button(String text, boolean selected, Runnable action) {
        Button button = new Button(getContext());
        button.setAllCaps(false);
        button.setText(text);
        button.setTextColor(selected ? SELECTED_COLOR : Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(v -> {
            if (moreSettings != null) {
                action.run();
            }
            dismiss();
        });
        return button;
    }
}
