/*
 * Declares the binding for card_vertical_cover_layout. It exposes seventeen views and two
 * ViewStubProxy wrappers as final fields, plus three bindable variables: an AdCardActions item, a
 * VideoCardItem cover data model and a position. The constructor stores each view that the
 * concrete binding passes in. The abstract setters leave marking changes and rebinding to that
 * binding, and the getters return the stored fields. The static inflate and bind methods create
 * the binding for this layout, or find it on an existing view, and cast the result.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CardVerticalCoverLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View shadowView;
    @NonNull
    public final android.widget.FrameLayout coverContainer;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final android.widget.ImageView playIcon;
    @NonNull
    public final android.widget.FrameLayout coverFrame;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView badgeImage;
    @NonNull
    public final android.widget.ProgressBar loadingBar;
    @NonNull
    public final android.widget.FrameLayout videoContainer;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout infoContainer;
    @NonNull
    public final android.widget.ImageView overlayImage;
    @NonNull
    public final android.widget.TextView durationText;
    @NonNull
    public final com.ns.module.common.views.NSSpeedUpView speedUpView;
    @NonNull
    public final android.widget.ImageView closeIcon;
    /**
     * A ViewStubProxy wraps a ViewStub whose view exists only after inflation. Callers should
     * check isInflated, or expect getRoot to return null until then.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy topStub;
    @NonNull
    public final androidx.databinding.ViewStubProxy bottomStub;
    @NonNull
    public final android.widget.TextView countText;

    @Bindable
    protected com.ns.module.card.holder.item.AdCardActions mItemViewModel;
    /**
     * The cover data model has its own setter, so it can be replaced without touching the item
     * view model, and the reverse.
     */
    @Bindable
    protected com.ns.module.card.holder.data.VideoCardItem mCoverDataModel;
    @Bindable
    protected java.lang.Integer mPosition;

    protected CardVerticalCoverLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View shadowView
        , android.widget.FrameLayout coverContainer
        , android.widget.ImageView coverImage
        , android.widget.ImageView playIcon
        , android.widget.FrameLayout coverFrame
        , android.widget.TextView titleText
        , android.widget.ImageView badgeImage
        , android.widget.ProgressBar loadingBar
        , android.widget.FrameLayout videoContainer
        , android.widget.TextView subtitleText
        , android.widget.ImageView avatarImage
        , androidx.constraintlayout.widget.ConstraintLayout infoContainer
        , android.widget.ImageView overlayImage
        , android.widget.TextView durationText
        , com.ns.module.common.views.NSSpeedUpView speedUpView
        , android.widget.ImageView closeIcon
        , androidx.databinding.ViewStubProxy topStub
        , androidx.databinding.ViewStubProxy bottomStub
        , android.widget.TextView countText
        ) {
        // _localFieldCount is the number of observable fields the concrete binding may listen to.
        super(_bindingComponent, _root, _localFieldCount);
        this.shadowView = shadowView;
        this.coverContainer = coverContainer;
        this.coverImage = coverImage;
        this.playIcon = playIcon;
        this.coverFrame = coverFrame;
        this.titleText = titleText;
        this.badgeImage = badgeImage;
        this.loadingBar = loadingBar;
        this.videoContainer = videoContainer;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.infoContainer = infoContainer;
        this.overlayImage = overlayImage;
        this.durationText = durationText;
        this.speedUpView = speedUpView;
        this.closeIcon = closeIcon;
        this.topStub = topStub;
        this.bottomStub = bottomStub;
        this.countText = countText;
    }
    public abstract void setItemViewModel(@Nullable com.ns.module.card.holder.item.AdCardActions ItemViewModel);
    @Nullable
    public com.ns.module.card.holder.item.AdCardActions getItemViewModel() {
        return mItemViewModel;
    }
    public abstract void setCoverDataModel(@Nullable com.ns.module.card.holder.data.VideoCardItem CoverDataModel);
    @Nullable
    public com.ns.module.card.holder.data.VideoCardItem getCoverDataModel() {
        return mCoverDataModel;
    }
    public abstract void setPosition(@Nullable Integer Position);
    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    @NonNull
    public static CardVerticalCoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with the default component, which may be null, with no parent and without
        // attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardVerticalCoverLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (CardVerticalCoverLayoutBinding) ViewDataBinding.inflateInternal(inflater, com.ns.module.card.CardResources.LayoutRes2.card_vertical_cover_layout, null, false, component);
    }

    @NonNull
    public static CardVerticalCoverLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a root given, the new view takes that root's layout params and is added to it only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CardVerticalCoverLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (CardVerticalCoverLayoutBinding) ViewDataBinding.inflateInternal(inflater, com.ns.module.card.CardResources.LayoutRes2.card_vertical_cover_layout, root, attachToRoot, component);
    }

    public static CardVerticalCoverLayoutBinding bind(@NonNull View view) {
        // Looks up this layout's binding on an existing view, so view must be the root of an
        // inflated card_vertical_cover_layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardVerticalCoverLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (CardVerticalCoverLayoutBinding) ViewDataBinding.bind(component, view, com.ns.module.card.CardResources.LayoutRes2.card_vertical_cover_layout);
    }
}
