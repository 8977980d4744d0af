/*
 * Keeps the mention list for a conversation, filled once from MentionCacheManager: the first
 * loadMentions call stores its result and sets loaded, so any later call, whatever its argument,
 * returns at once and getMentionItems keeps the first list.
 */
package com.bralalix.newstudios.ai.chat.mention;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ConversationMentionViewModel extends ViewModel {
    public static final int $stable = 8;
    private boolean loaded;

    /**
     * Empty until loadMentions runs.
     */
    @NotNull
    private List<NSAIChatMentionItem> mentionItems = CollectionsKt.emptyList();

    @NotNull
    public final List<NSAIChatMentionItem> getMentionItems() {
        return this.mentionItems;
    }

    public final void loadMentions(@Nullable String str) {
        if (this.loaded) {
            return;
        }
        this.mentionItems = MentionCacheManager.INSTANCE.loadItems(str);
        this.loaded = true;
    }
}
