/*
 * Base list item for cards with a big cover player. getIndex, getFrom and onBindData are handed to
 * shared default helpers. Attach, detach, recycle, click-view and big-cover binding calls go to
 * the VideoCoverHolder from getHandler. getHandler returns null by default, so each of those calls
 * does nothing until a subclass overrides it. Vertical cover binding is not handled here and goes
 * to PlayActions instead.
 */
package com.ns.module.card.holder.item.play;

import lifecycle.ItemLifecycleHelper;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.viewbinding.ViewBinding;

import com.ns.module.card.databinding.CardBigCoverLayoutBinding;
import com.ns.module.card.databinding.CardVerticalCoverLayoutBinding;
import com.ns.module.card.holder.handler.PlayHandler;
import com.ns.module.common.base.holder.ItemViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.handlers.PlayActions;

public abstract class CardPlayItem<T> implements ItemViewModel<T>, PlayHandler {

    /**
     * Each forwarding method calls this again rather than caching it, so every call reaches
     * whatever holder it returns at that moment.
     */
    @Nullable
    public VideoCoverHolder getHandler() {
        return null;
    }

    public final void dispatchClick(@Nullable View v) {
        VideoCoverHolder h = getHandler();
        if (h != null) {
            h.attachTouchView(v);
        }
    }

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
    public void onBindData(@NotNull ViewBinding viewBinding) {
        ItemLifecycleHelper.onBindData(this, viewBinding);
    }

    /**
     * Overrides must call super, or the holder misses the attach event.
     */
    @Override
    @CallSuper
    public void onViewHolderAttached() {
        VideoCoverHolder h = getHandler();
        if (h != null) h.onViewHolderAttached();
    }

    @Override
    @CallSuper
    public void onViewHolderDetached() {
        VideoCoverHolder h = getHandler();
        if (h != null) h.onViewHolderDetached();
    }

    @Override
    @CallSuper
    public void onViewRecycled() {
        VideoCoverHolder h = getHandler();
        if (h != null) h.onViewRecycled();
    }

    @Override
    public final void setCoverBinding(@Nullable CardBigCoverLayoutBinding coverBinding) {
        // A null binding returns before the holder is looked up, so initialize only ever receives
        // a non-null binding.
        if (coverBinding == null) return;
        VideoCoverHolder h = getHandler();
        if (h != null) h.initialize(coverBinding);
    }

    @Override
    public void setCoverBindingForVertical(@Nullable CardVerticalCoverLayoutBinding coverBinding) {
        PlayActions.onVerticalCoverPlay(this, coverBinding);
    }

}
