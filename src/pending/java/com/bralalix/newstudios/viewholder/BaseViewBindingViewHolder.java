package com.bralalix.newstudios.viewholder;

import androidx.viewbinding.ViewBinding;

import com.ns.module.common.adapter.BaseViewHolder;

/**
 * <p class="note">支持ViewBinding的BaseViewHolder</p>
 */
public abstract class BaseViewBindingViewHolder<T extends ViewBinding> extends BaseViewHolder {
    /**
     * Only the root view reaches the base class; the binding itself is not stored here.
     */
    public BaseViewBindingViewHolder(T binding) {
        super(binding.getRoot());
    }
}
