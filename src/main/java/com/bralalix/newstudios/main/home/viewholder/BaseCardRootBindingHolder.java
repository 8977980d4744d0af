/*
 * Base holder that hands the root view of a view binding to BaseCardViewHolder as its item view.
 */
package com.bralalix.newstudios.main.home.viewholder;

import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.viewholder.BaseCardViewHolder;

public class BaseCardRootBindingHolder<I extends ViewBinding> extends BaseCardViewHolder {

    protected BaseCardRootBindingHolder(I viewBinding) {
        super(viewBinding.getRoot());
    }
}
