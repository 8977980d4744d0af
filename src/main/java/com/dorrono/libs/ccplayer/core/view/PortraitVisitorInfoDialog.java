package com.dorrono.libs.ccplayer.core.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorrono.libs.ccplayer.core.data.SearchQuery;
import com.dorrono.libs.ccplayer.core.inter.CommitOrJumpVisitorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Visitor form of a video (vid, form visitorId): its title, an optional picture that opens jumpUrl,
 * one input per asked field, a submit button (every field filled) and, when isJump is 1, a skip
 * button. Submitting or skipping closes the form and tells the listener.
 */
public class PortraitVisitorInfoDialog extends Dialog {
    protected final String vid;
    protected final String imageUrl;
    protected final String jumpUrl;
    protected final String title;
    protected final String visitorId;
    protected final int isJump;
    protected final List<SearchQuery> messages;
    protected final CommitOrJumpVisitorInfo listener;
    private final List<EditText> inputs = new ArrayList<>();

    public PortraitVisitorInfoDialog(Context context, String vid, String imageUrl, String jumpUrl, String title,
                                     String visitorId, int isJump, List<SearchQuery> messages,
                                     CommitOrJumpVisitorInfo listener) {
        super(context);
        this.vid = vid;
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
        this.title = title;
        this.visitorId = visitorId;
        this.isJump = isJump;
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(16);
        column.addView(titleView);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            Glide.with(context).load(imageUrl).into(image);
            image.setOnClickListener(v -> openJumpUrl());
            column.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (messages != null) {
            for (SearchQuery message : messages) {
                TextView label = new TextView(context);
                label.setText(message.getTitle());
                column.addView(label);
                EditText input = new EditText(context);
                input.setHint(message.getHint());
                input.setSingleLine(true);
                inputs.add(input);
                column.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        Button commit = new Button(context);
        commit.setText("提交");
        commit.setOnClickListener(v -> {
            for (EditText input : inputs) {
                if (TextUtils.isEmpty(input.getText().toString().trim())) {
                    Toast.makeText(getContext(), "请填写完整信息", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            dismiss();
            if (listener != null) {
                listener.commit();
            }
        });
        column.addView(commit);
        if (isJump == 1) {
            Button jump = new Button(context);
            jump.setText("跳过");
            jump.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.jump();
                }
            });
            column.addView(jump);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(column);
        setContentView(scrollView);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(windowWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Width of the form: nearly the whole screen in portrait. */
    protected int windowWidth() {
        return (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
    }


    private void openJumpUrl() {
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl)));
        } catch (Exception ignored) {
        }
    }
}
