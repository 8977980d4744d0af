/*
 * Binds a brand card layout to eleven named child views. These are a divider, an article list with
 * a placeholder text, two article-count texts, an avatar, the name and description, a subscribe
 * button and two subscriber-count texts. inflate builds the tree and calls bind. bind walks the
 * children in one fixed nested order and stops at the first one that is absent. The holder is
 * created only after every lookup succeeds, and the root is cast to LinearLayout only at that
 * point.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.BrandSubscribeButtonView;
import com.dorrono.libs.views.CircleImageView;

public final class ItemBrandLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avDivider;

    /**
     * A RecyclerView for the brand's articles; the TextView after it sits beside it in the same
     * layout, and both must exist for binding to succeed.
     */
    @NonNull
    public final RecyclerView articleContainer;

    @NonNull
    public final TextView articleContainerPlaceholder;

    @NonNull
    public final TextView articleCount;

    @NonNull
    public final TextView articleCountText;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView name;

    /**
     * A project view type; findChildViewById is generic, so the result is assigned to this type
     * without an explicit cast here.
     */
    @NonNull
    public final BrandSubscribeButtonView subscribeButton;

    @NonNull
    public final TextView subscribeCount;

    @NonNull
    public final TextView subscribeCountText;

    /**
     * Private, so the only way to get an instance is through bind or the inflate methods that call
     * it.
     */
    private ItemBrandLayoutBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView avDivider,
        @NonNull RecyclerView articleContainer,
        @NonNull TextView articleContainerPlaceholder,
        @NonNull TextView articleCount,
        @NonNull TextView articleCountText,
        @NonNull CircleImageView avatar,
        @NonNull TextView description,
        @NonNull TextView name,
        @NonNull BrandSubscribeButtonView subscribeButton,
        @NonNull TextView subscribeCount,
        @NonNull TextView subscribeCountText
    ) {
        this.rootView = rootView;
        this.avDivider = avDivider;
        this.articleContainer = articleContainer;
        this.articleContainerPlaceholder = articleContainerPlaceholder;
        this.articleCount = articleCount;
        this.articleCountText = articleCountText;
        this.avatar = avatar;
        this.description = description;
        this.name = name;
        this.subscribeButton = subscribeButton;
        this.subscribeCount = subscribeCount;
        this.subscribeCountText = subscribeCountText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Narrows the View returned under the ViewBinding contract to LinearLayout, matching the
        // cast done in bind.
        return rootView;
    }

    @NonNull
    public static ItemBrandLayoutBinding bind(@NonNull View rootView) {
        // The lookups below run in declaration order, each nested inside the previous null check.
        // id always ends up holding the last id attempted.
        int id = ResourceIds.Id.item_brand_a_v_divider;
        ImageView avDivider = ViewBindings.findChildViewById(rootView, id);
        if (avDivider != null) {
            id = ResourceIds.Id.item_brand_article_container;
            RecyclerView articleContainer = ViewBindings.findChildViewById(rootView, id);
            if (articleContainer != null) {
                id = ResourceIds.Id.item_brand_article_container_placeholder;
                TextView articleContainerPlaceholder = ViewBindings.findChildViewById(rootView, id);
                if (articleContainerPlaceholder != null) {
                    id = ResourceIds.Id.item_brand_article_count;
                    TextView articleCount = ViewBindings.findChildViewById(rootView, id);
                    if (articleCount != null) {
                        id = ResourceIds.Id.item_brand_article_count_text;
                        TextView articleCountText = ViewBindings.findChildViewById(rootView, id);
                        if (articleCountText != null) {
                            id = ResourceIds.Id.item_brand_avatar;
                            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
                            if (avatar != null) {
                                id = ResourceIds.Id.item_brand_description;
                                TextView description = ViewBindings.findChildViewById(rootView, id);
                                if (description != null) {
                                    id = ResourceIds.Id.item_brand_name;
                                    TextView name = ViewBindings.findChildViewById(rootView, id);
                                    if (name != null) {
                                        id = ResourceIds.Id.item_brand_subscribe;
                                        BrandSubscribeButtonView subscribeButton = ViewBindings.findChildViewById(rootView, id);
                                        if (subscribeButton != null) {
                                            id = ResourceIds.Id.item_brand_subscribe_count;
                                            TextView subscribeCount = ViewBindings.findChildViewById(rootView, id);
                                            if (subscribeCount != null) {
                                                id = ResourceIds.Id.item_brand_subscribe_count_text;
                                                TextView subscribeCountText = ViewBindings.findChildViewById(rootView, id);
                                                if (subscribeCountText != null) {
                                                    // The root is cast only here, after all eleven
                                                    // lookups, so a root that is not a LinearLayout
                                                    // fails with ClassCastException only when every
                                                    // child was found.
                                                    return new ItemBrandLayoutBinding((LinearLayout) rootView, avDivider, articleContainer,
                                                        articleContainerPlaceholder, articleCount, articleCountText, avatar, description, name,
                                                        subscribeButton, subscribeCount, subscribeCountText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // As a worked case, if the avatar is missing, the first five lookups succeed, id is left
        // at item_brand_avatar, and the message names that resource.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static ItemBrandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBrandLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives the parent only to derive layout params; attachment to parent is
        // done separately and only on request.
        View root = inflater.inflate(ResourceIds.Layout2.item_brand_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
