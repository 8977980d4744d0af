package com.ns.module.common.adapter;

import androidx.viewbinding.ViewBinding;

/**
 * A BaseViewHolder made from a ViewBinding: the binding's root is the item view, and the binding
 * stays reachable to subclasses.
 */
public abstract class BaseViewBindingViewHolder<T extends ViewBinding> extends BaseViewHolder {
    protected final T binding;

    public BaseViewBindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
