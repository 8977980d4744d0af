/*
 * Binds a section heading string into a title row of the creator picker; no click listener is
 * attached.
 */
package com.bralalix.newstudios.main.message.v2.select.creator;

import android.annotation.SuppressLint;

import androidx.annotation.CallSuper;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemMessageSelectCreatorTitleBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardViewBindingHolder;

public class ItemSelectCreatorTitleHolder extends BaseCardViewBindingHolder<ItemMessageSelectCreatorTitleBinding>
        implements OnHolderBindDataListener<String> {

    ItemMessageSelectCreatorTitleBinding binding;

    public ItemSelectCreatorTitleHolder(ItemMessageSelectCreatorTitleBinding binding) {
        super(binding);
        this.binding = binding;
    }

    @SuppressLint("SetTextI18n")
    @Override
    @CallSuper
    public void onBindData(int type, String name) {
        // The int argument is not consulted, so every heading renders the same way whatever its
        // section.
        binding.title.setText(name);
    }

}
