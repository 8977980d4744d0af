/*
 * Mirror of CardPlayItem for the vertical cover layout. getIndex, getFrom and onBindData go to the
 * shared default helpers. Attach, detach, recycle and vertical-cover binding are passed to the
 * VideoCardPlayHolder from getHandler, and do nothing while it returns null. The big cover
 * binding, which CardPlayItem handles itself, is sent to PlayActions here instead.
 */
package com.ns.module.card.holder.item.play;

import lifecycle.ItemLifecycleHelper;

import androidx.annotation.CallSuper;
import androidx.viewbinding.ViewBinding;

import com.ns.module.card.databinding.CardBigCoverLayoutBinding;
import com.ns.module.card.databinding.CardVerticalCoverLayoutBinding;
import com.ns.module.card.holder.handler.PlayHandler;
import com.ns.module.common.base.holder.ItemViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.handlers.PlayActions;

/**
 * 基于 ItemViewModel 的竖版封面播放 Item，将生命周期与竖版封面绑定转发给 [VideoCardPlayHolder]。
 */
public abstract class CardVerticalPlayItem<T> implements ItemViewModel<T>, PlayHandler {

    /** 子类覆写以返回播放 Holder，默认返回 null */
    @Nullable
    public VideoCardPlayHolder getHandler() { return null; }
    @Override
    public int getIndex() {
        return ItemViewModel.DefaultImpls.getIndex(this);
    }

    @Override
    @NotNull
    public String getFrom() {
        return ItemViewModel.DefaultImpls.getFrom(this);
    }

    @Override
    public void onBindData(@NotNull ViewBinding binding) {
        ItemLifecycleHelper.onBindData(this, binding);
    }

    @Override
    public void setCoverBinding(@Nullable CardBigCoverLayoutBinding coverBinding) {
        PlayActions.onBigCoverPlay(this, coverBinding);
    }

    @Override
    public final void setCoverBindingForVertical(@Nullable CardVerticalCoverLayoutBinding coverBinding) {
        // A null binding returns early and a null holder skips bind, so bind only runs with both
        // present.
        if (coverBinding == null) return;
        VideoCardPlayHolder h = getHandler();
        if (h != null) h.bind(coverBinding);
    }

    @Override
    @CallSuper
    public void onViewHolderAttached() {
        VideoCardPlayHolder h = getHandler();
        if (h != null) h.onViewHolderAttached();
    }

    @Override
    @CallSuper
    public void onViewHolderDetached() {
        VideoCardPlayHolder h = getHandler();
        if (h != null) h.onViewHolderDetached();
    }

    @Override
    @CallSuper
    public void onViewRecycled() {
        VideoCardPlayHolder h = getHandler();
        if (h != null) h.onViewRecycled();
    }
}
