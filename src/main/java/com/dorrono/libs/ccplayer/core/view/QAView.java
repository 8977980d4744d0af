package com.dorrono.libs.ccplayer.core.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrono.libs.ccplayer.core.data.ImageModels;

/**
 * In-video question over the player (video vid): the question and its answers; the viewer picks an
 * answer, or skips when the question allows it. A right answer, or a wrong one without a place to
 * go back to, continues playback; a wrong answer with backSecond sends playback back there.
 */
public class QAView extends PopupWindow {

    public interface QAViewDismissListener {
        void continuePlay();

        void jumpQuestion();

        void seeBackPlay(int backPlay, boolean isRight);
    }

    private final Context context;
    private final String vid;
    private final LinearLayout content;
    private QAViewDismissListener dismissListener;

    public QAView(Context context, String vid) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.vid = vid;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(0xCC000000);
        int padding = dp(24);
        content.setPadding(padding, padding, padding, padding);
        setContentView(content);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(false);
    }

    public void setQAViewDismissListener(QAViewDismissListener listener) {
        this.dismissListener = listener;
    }

    public String getVid() {
        return vid;
    }

    public void setQaInfo(final ImageModels qa) {
        content.removeAllViews();
        TextView question = new TextView(context);
        question.setTextColor(Color.WHITE);
        question.setTextSize(16);
        question.setText(qa.getContent());
        content.addView(question);
        for (int i = 0; i < qa.getAnswers().size(); i++) {
            final int index = i;
            Button answer = new Button(context);
            answer.setAllCaps(false);
            answer.setText(qa.getAnswers().get(i));
            answer.setOnClickListener(v -> {
                boolean right = qa.isRight(index);
                dismiss();
                if (dismissListener == null) {
                    return;
                }
                if (!right && qa.getBackSecond() >= 0) {
                    dismissListener.seeBackPlay(qa.getBackSecond(), false);
                } else {
                    dismissListener.continuePlay();
                }
            });
            content.addView(answer);
        }
        if (qa.isJump()) {
            Button skip = new Button(context);
            skip.setAllCaps(false);
            skip.setText("跳过");
            skip.setOnClickListener(v -> {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.jumpQuestion();
                }
            });
            content.addView(skip);
        }
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
