/*
 * Contract for a screen hosting a card RecyclerView: it exposes the list, its adapter data, a
 * MutableLiveData<Boolean> for refresh, the lifecycle owner, source identifiers, and flags for
 * whether playback is allowed or the screen is hidden.
 */
package com.ns.module.card.export;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.base.holder.ItemViewModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ICardRecyclerViewProvider {

    @NotNull String getFrom();

    @Nullable String getRequestUrl();

    @NotNull String getLogFrom();

    @NotNull RecyclerView getRecyclerView();

    @Nullable List<ItemViewModel<?>> getAdapterData();

    @NotNull MutableLiveData<Boolean> getRefreshData();

    @NotNull LifecycleOwner getLifecycleOwner();

    boolean isPlaybackAllowed();

    boolean isHidden();

    /**
     * Deprecated forwarders to PlaybackDefaults, whose answers ignore the provider, so these
     * return false for enabled and true for disabled.
     */
    final class CardRecyclerViewProviderCompat {
        @Deprecated
        public static boolean isAutoPlayEnabled(@NotNull ICardRecyclerViewProvider provider) {
            return PlaybackDefaults.checkAutoPlayEnabled(provider);
        }

        @Deprecated
        public static boolean isAutoPlayDisabled(@NotNull ICardRecyclerViewProvider provider) {
            return PlaybackDefaults.checkAutoPlayDisabled(provider);
        }
    }
}
