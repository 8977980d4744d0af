/*
 * Declares the views and the two bindable variables of the bookmark recommendation card, plus the
 * static ways to get a binding for that layout. A subclass implements setItem and setPosition.
 * getPosition and getItem return whatever was stored in the protected fields. The inflate
 * overloads create the layout through inflateInternal, bind attaches to a view that is already
 * inflated, and the overloads without a component use DataBindingUtil's default component.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.item.BookmarkCardItem;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;

/**
 * Each public final view field is assigned once in the constructor, so callers can reach the views
 * directly.
 */
public abstract class CardMiddleRecommendBookmarkLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageTop;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final RelativeLayout rootRelative;
    @NonNull
    public final ImageView imageBadge;
    @NonNull
    public final ImageView imageAction;
    @NonNull
    public final ConstraintLayout constraintContainer;
    @NonNull
    public final ImageView imageAvatarBg;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final AvatarWithVView avatarView;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final NSCustomNameView nameView;

    @Bindable
    protected Integer position;

    @Bindable
    protected BookmarkCardItem item;

    /**
     * _localFieldCount sizes the base class's table of observable fields that the subclass can
     * watch.
     */
    protected CardMiddleRecommendBookmarkLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageTop, TextView textTitle, RelativeLayout rootRelative, ImageView imageBadge, ImageView imageAction, ConstraintLayout constraintContainer, ImageView imageAvatarBg, TextView textName, TextView textSubtitle, AvatarWithVView avatarView, LinearLayout bottomLayout, ConstraintLayout constraintLayout, NSCustomNameView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageTop = imageTop;
        this.textTitle = textTitle;
        this.rootRelative = rootRelative;
        this.imageBadge = imageBadge;
        this.imageAction = imageAction;
        this.constraintContainer = constraintContainer;
        this.imageAvatarBg = imageAvatarBg;
        this.textName = textName;
        this.textSubtitle = textSubtitle;
        this.avatarView = avatarView;
        this.bottomLayout = bottomLayout;
        this.constraintLayout = constraintLayout;
        this.nameView = nameView;
    }

    public abstract void setPosition(@Nullable Integer position);

    @Nullable
    public Integer getPosition() {
        return position;
    }

    public abstract void setItem(@Nullable BookmarkCardItem item);

    @Nullable
    public BookmarkCardItem getItem() {
        return item;
    }

    @NonNull
    public static CardMiddleRecommendBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the view is not added to
     * it.
     */
    @NonNull
    public static CardMiddleRecommendBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardMiddleRecommendBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CardMiddleRecommendBookmarkLayoutBinding>inflateInternal(inflater, CardResources.LayoutRes2.card_middle_recommend_bookmark_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static CardMiddleRecommendBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the inflated root gets no layout parameters from a container.
        return ViewDataBinding.<CardMiddleRecommendBookmarkLayoutBinding>inflateInternal(inflater, CardResources.LayoutRes2.card_middle_recommend_bookmark_layout, null, false, component);
    }

    /**
     * Binds to a view already inflated from this layout, using the default component.
     */
    public static CardMiddleRecommendBookmarkLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardMiddleRecommendBookmarkLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (CardMiddleRecommendBookmarkLayoutBinding)ViewDataBinding.bind(component, view, CardResources.LayoutRes2.card_middle_recommend_bookmark_layout);
    }
}
