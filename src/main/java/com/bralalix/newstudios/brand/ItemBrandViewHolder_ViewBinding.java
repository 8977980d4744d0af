/*
 * Connects the views inside one brand list item's layout to the fields of an ItemBrandViewHolder
 * and later releases them. The constructor looks up each required child of the given source view
 * by resource id and stores it on the holder. unbind() then clears those same fields. It may run
 * only once per binding, because it empties the target reference that it checks on entry.
 */
package com.bralalix.newstudios.brand;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ns.module.common.views.BrandSubscribeButtonView;
import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

public class ItemBrandViewHolder_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until the first unbind(), so a null value here means the
     * bindings are already cleared.
     */
    private ItemBrandViewHolder target;

    @UiThread
    public ItemBrandViewHolder_ViewBinding(ItemBrandViewHolder target, View source) {
        // Keeps the holder so unbind() can reach the fields it filled.
        this.target = target;

        // Each lookup searches the source view's subtree for the id and casts the match to the
        // requested class. It throws, citing the quoted field description, when the view is
        // absent, so a layout missing any of these ids fails at construction.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.item_brand_avatar, "field 'avatarView'", CircleImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.item_brand_name, "field 'nameView'", TextView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.item_brand_description, "field 'descriptionView'", TextView.class);
        target.subscribeButton = Utils.findRequiredViewAsType(source, R.id.item_brand_subscribe, "field 'subscribeButton'", BrandSubscribeButtonView.class);
        target.articleCountView = Utils.findRequiredViewAsType(source, R.id.item_brand_article_count, "field 'articleCountView'", TextView.class);
        target.dividerView = Utils.findRequiredView(source, R.id.item_brand_a_v_divider, "field 'avDivider'");
        target.subscribeCountView = Utils.findRequiredViewAsType(source, R.id.item_brand_subscribe_count, "field 'subscribeCountView'", TextView.class);
        target.articleListView = Utils.findRequiredViewAsType(source, R.id.item_brand_article_container, "field 'articleContainer'", RecyclerView.class);
        target.articlePlaceholder = Utils.findRequiredView(source, R.id.item_brand_article_container_placeholder, "field 'articleContainerPlaceholder'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemBrandViewHolder target = this.target;
        // Calling unbind() a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the holder's references to the item views, so the holder no
        // longer keeps them reachable after unbinding.
        target.avatarView = null;
        target.nameView = null;
        target.descriptionView = null;
        target.subscribeButton = null;
        target.articleCountView = null;
        target.dividerView = null;
        target.subscribeCountView = null;
        target.articleListView = null;
        target.articlePlaceholder = null;
    }
}
