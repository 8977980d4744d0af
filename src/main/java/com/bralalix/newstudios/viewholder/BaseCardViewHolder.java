/*
 * Base card holder that keeps three optional listeners for item clicks, long clicks and
 * user-action clicks. Subclasses read these protected fields when handling clicks.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

import androidx.annotation.Nullable;

import com.ns.module.common.adapter.BaseViewHolder;

public class BaseCardViewHolder extends BaseViewHolder {

    /**
     * Every listener field may be null, so each use needs a null check, as ItemCreatorCardHolder
     * does before each call.
     */
    @Nullable
    protected OnHolderItemClickListener itemClickListener;
    @Nullable
    protected OnHolderItemLongClickListener itemLongClickListener;
    @Nullable
    protected OnHolderItemUserActionClickListener itemUserActionClickListener;

    public BaseCardViewHolder(View itemView) {
        super(itemView);
    }

    public void setItemClickListener(@Nullable OnHolderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(@Nullable OnHolderItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setItemUserActionClickListener(@Nullable OnHolderItemUserActionClickListener l) {
        this.itemUserActionClickListener = l;
    }
}
