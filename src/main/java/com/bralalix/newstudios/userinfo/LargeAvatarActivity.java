/*
 * Shows one user avatar full screen. onCreate reads the URL from the avatar_url intent extra.
 * loadAvatar shows a progress indicator and loads the image through ImageLoader2, and a Glide
 * listener dismisses the indicator on success or failure.
 */
package com.bralalix.newstudios.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.LogUtils;
import com.bralalix.newstudios.R;

public class LargeAvatarActivity extends ProgressBaseActivity {
    public final static String AVATAR_URL = "avatar_url";
    ImageView avatarView;
    /**
     * Both callbacks return false, so Glide still does its default handling on the target: it sets
     * the image on success or the error drawable on failure.
     */
    private void loadAvatar(String avatarUrl) {
        showProgress2();
        ImageLoader2.loadWithAvatarPlaceholder(this, avatarUrl, avatarView, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                LogUtils.error("load large avatar fail");
                dismissProgress2();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                LogUtils.debug(null, "load large avatar success");
                dismissProgress2();
                return false;
            }
        });
    }
    /**
     * Sets a black status bar with light icons and hides the toolbar. An empty or missing URL
     * shows a toast and returns without loading, and the activity stays open.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_avatar);
        ui.bindView(true);
        avatarView = findViewById(R.id.large_avatar_iamgeview);
        ui.setStatusBarColor(Color.BLACK);
        ui.setStatusBarDarkIcon(false);
        toolbar.setVisibility(View.GONE);
        String avatarUrl = null;
        Intent intent = getIntent();
        avatarUrl = intent.getStringExtra(AVATAR_URL);
        if(TextUtils.isEmpty(avatarUrl)) {
            showToast("头像地址为空");
            return;
        }
        loadAvatar(avatarUrl);
    }
}
