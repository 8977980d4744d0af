package com.bralalix.newstudios.viewholder;

import androidx.viewbinding.ViewBinding;

/**
 * <p class="note">支持ViewBinding的BaseViewHolder</p>
 */
public abstract class BaseViewBindingViewHolder<T extends ViewBinding> extends BaseViewHolder {
    /**
     * The binding this holder was made from, under both names its subclasses read it by. Some
     * subclasses assign binding again in their constructors.
     */
    protected T binding;
    protected T viewBinding;

    /**
     * The root view of the binding becomes the item view.
     */
    public BaseViewBindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.viewBinding = binding;
    }
}
