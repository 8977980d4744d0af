/*
 * Declares the binding for the card's plain user row. It holds the row's six views, three bindable
 * inputs (position, item view model, user data) and factory methods that inflate or attach the
 * card_big2_user_layout resource. Setters are abstract, and getters return the stored field as is.
 * The large card binding above fills these inputs and switches the row's visibility.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.data.AuthorCardData;
import com.ns.module.card.holder.item.CreatorCardViewHolder;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;

public abstract class CardBig2UserLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FollowVMButton followButton;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final AvatarWithVView avatarView;
    @NonNull
    public final NSCustomNameView customNameView;
    @NonNull
    public final View divider;
    @Bindable
    protected Integer position;
    @Bindable
    protected CreatorCardViewHolder itemViewModel;
    @Bindable
    protected AuthorCardData userData;

    /**
     * The views arrive already looked up; localFieldCount goes to ViewDataBinding, which uses it
     * to size its observable-listener slots.
     */
    protected CardBig2UserLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , FollowVMButton followButton
        , TextView nameText
        , AvatarWithVView avatarView
        , NSCustomNameView customNameView
        , View divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.followButton = followButton;
        this.nameText = nameText;
        this.avatarView = avatarView;
        this.customNameView = customNameView;
        this.divider = divider;
    }

    public abstract void setPosition(@Nullable Integer Position);
    @Nullable
    public Integer getPosition() {
        return position;
    }

    public abstract void setUserData(@Nullable AuthorCardData userData);
    @Nullable
    public AuthorCardData getUserData() {
        return userData;
    }

    public abstract void setItemViewModel(@Nullable CreatorCardViewHolder itemViewModel);
    @Nullable
    public CreatorCardViewHolder getItemViewModel() {
        return itemViewModel;
    }

    /**
     * The non-deprecated overloads pass DataBindingUtil.getDefaultComponent() on to the deprecated
     * ones that take an explicit component.
     */
    @NonNull
    public static CardBig2UserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardBig2UserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the inflated row is returned unattached.
        return (CardBig2UserLayoutBinding) ViewDataBinding.inflateInternal(inflater, CardResources.LayoutRes2.card_big2_user_layout, null, false
        , bindingComponent);
    }

    @NonNull
    public static CardBig2UserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardBig2UserLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the row is added to root during inflation.
        return (CardBig2UserLayoutBinding) ViewDataBinding.inflateInternal(inflater, CardResources.LayoutRes2.card_big2_user_layout, root, attachToRoot
        , bindingComponent);
    }

    /**
     * Wraps a view that is already inflated instead of creating a new one; the cast assumes the
     * view came from card_big2_user_layout.
     */
    public static CardBig2UserLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardBig2UserLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (CardBig2UserLayoutBinding) ViewDataBinding.bind(bindingComponent, view, CardResources.LayoutRes2.card_big2_user_layout);
    }
}
