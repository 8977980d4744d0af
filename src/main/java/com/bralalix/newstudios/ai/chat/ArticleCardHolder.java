/*
 * Provides one shared card holder for the AI chat article view, built on BaseCardViewBindingHolder
 * with a ViewAiChatArticleViewBinding inflated from the application context. The four click
 * callbacks it overrides have empty bodies, so clicks routed through this holder do nothing here.
 */
package com.bralalix.newstudios.ai.chat;

import android.view.LayoutInflater;
import android.widget.ImageView;

import com.ns.module.common.NSApplication;
import com.ns.module.common.bean.VideoCardBean;
import com.dorrono.libs.vmshare.SharePlatform;
import com.bralalix.newstudios.databinding.ViewAiChatArticleViewBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardViewBindingHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ArticleCardHolder extends BaseCardViewBindingHolder<ViewAiChatArticleViewBinding> {

    /**
     * Created eagerly when the class is initialized, so the layout inflation in the constructor
     * runs at that point, on whichever thread first touches the class, and needs the application
     * context to be available then.
     */
    @NotNull
    public static final ArticleCardHolder INSTANCE = new ArticleCardHolder();

    private ArticleCardHolder() {
        super(ViewAiChatArticleViewBinding.inflate(LayoutInflater.from(NSApplication.INSTANCE.getContext())));
    }

    @Override
    public void onCreatorClick(@Nullable ImageView view, @Nullable VideoCardBean data) {
    }

    @Override
    public void onItemClick(@Nullable ImageView view, @Nullable VideoCardBean data) {
    }

    @Override
    public void onItemCommentClick(@Nullable ImageView view, @Nullable VideoCardBean data) {
    }

    @Override
    public void onEndStateShareVideoClick(@Nullable VideoCardBean data, @Nullable SharePlatform platform, boolean isSession) {
    }
}
