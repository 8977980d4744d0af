/*
 * Declares the typed view references and bindable variables for the card_vertical_layout layout,
 * plus static factories that inflate or bind it. Each view is passed once to the constructor and
 * held in a public final field, so callers read views straight from the binding. A subclass
 * implements the two abstract setters. Because the getters only return the protected fields, those
 * setters must store into position and cardItem for the getters to see the values. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated variants.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.item.VideoCardItem;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.LikeAnimationView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public abstract class CardVerticalLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout cardLoadingLayout;
    @NonNull
    public final ImageView coverImageView;
    @NonNull
    public final TextView videoEndStateText;
    @NonNull
    public final ImageView coverBadgeImage;
    @NonNull
    public final TextView zptTypeText;
    @NonNull
    public final RoundRectRelativeLayout coverLayout;
    /**
     * Nested binding for the cover views, with its own variables and dirty flags separate from
     * this binding's.
     */
    @NonNull
    public final CardVerticalCoverLayoutBinding coverModeBinding;
    @NonNull
    public final ImageView playIconView;
    @NonNull
    public final TextView toFullText;
    @NonNull
    public final ImageView titleImageView;
    @NonNull
    public final AvatarWithVView avatarView;
    @NonNull
    public final FollowVMButton followButton;
    @NonNull
    public final ConstraintLayout errorLayout;
    @NonNull
    public final NSCustomNameView nameView;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final LinearLayout statsLayout;
    @NonNull
    public final ImageView videoModeEndStateStub;
    @NonNull
    public final NSCustomNameView videoModePlayingStateStub;
    @NonNull
    public final TextView globalErrorText;
    /**
     * Nested binding of type CardBigUserLayoutBinding, exposed like the views so callers can set
     * its variables directly.
     */
    @NonNull
    public final CardBigUserLayoutBinding bigUserBinding;
    @NonNull
    public final LikeAnimationView likeAnimationView;
    @NonNull
    public final TextView coverTitleText;
    @NonNull
    public final FrameLayout coverModeGroup;
    @NonNull
    public final android.view.View coverCardLoadingView;
    @NonNull
    public final ImageView globalErrorIconView;
    @NonNull
    public final TextView speedUpTextView;
    @NonNull
    public final TextView toFullLabel;
    // variables
    @Bindable
    protected Integer position;
    /**
     * Stays null until an implementing setCardItem writes it; getCardItem returns exactly this
     * field.
     */
    @Bindable
    protected VideoCardItem cardItem;

    /**
     * localFieldCount is forwarded to the base class as the number of observable fields the
     * subclass registers.
     */
    protected CardVerticalLayoutBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , FrameLayout cardLoadingLayout
        , ImageView coverImageView
        , TextView videoEndStateText
        , ImageView coverBadgeImage
        , TextView zptTypeText
        , RoundRectRelativeLayout coverLayout
        , CardVerticalCoverLayoutBinding coverModeBinding
        , ImageView playIconView
        , TextView toFullText
        , ImageView titleImageView
        , AvatarWithVView avatarView
        , FollowVMButton followButton
        , ConstraintLayout errorLayout
        , NSCustomNameView nameView
        , LinearLayout actionsLayout
        , LinearLayout statsLayout
        , ImageView videoModeEndStateStub
        , NSCustomNameView videoModePlayingStateStub
        , TextView globalErrorText
        , CardBigUserLayoutBinding bigUserBinding
        , LikeAnimationView likeAnimationView
        , TextView coverTitleText
        , FrameLayout coverModeGroup
        , android.view.View coverCardLoadingView
        , ImageView globalErrorIconView
        , TextView speedUpTextView
        , TextView toFullLabel
    ) {
        // The fields are final, so this is the only place they are set. Arguments are stored as
        // given, with no null check despite the NonNull marks.
        super(bindingComponent, root, localFieldCount);
        this.cardLoadingLayout = cardLoadingLayout;
        this.coverImageView = coverImageView;
        this.videoEndStateText = videoEndStateText;
        this.coverBadgeImage = coverBadgeImage;
        this.zptTypeText = zptTypeText;
        this.coverLayout = coverLayout;
        this.coverModeBinding = coverModeBinding;
        this.playIconView = playIconView;
        this.toFullText = toFullText;
        this.titleImageView = titleImageView;
        this.avatarView = avatarView;
        this.followButton = followButton;
        this.errorLayout = errorLayout;
        this.nameView = nameView;
        this.actionsLayout = actionsLayout;
        this.statsLayout = statsLayout;
        this.videoModeEndStateStub = videoModeEndStateStub;
        this.videoModePlayingStateStub = videoModePlayingStateStub;
        this.globalErrorText = globalErrorText;
        this.bigUserBinding = bigUserBinding;
        this.likeAnimationView = likeAnimationView;
        this.coverTitleText = coverTitleText;
        this.coverModeGroup = coverModeGroup;
        this.coverCardLoadingView = coverCardLoadingView;
        this.globalErrorIconView = globalErrorIconView;
        this.speedUpTextView = speedUpTextView;
        this.toFullLabel = toFullLabel;
    }

    /**
     * getPosition sees a value only if the implementation writes the position field.
     */
    public abstract void setPosition(@Nullable Integer position);

    @Nullable
    public Integer getPosition() {
        return position;
    }

    /**
     * Same contract as setPosition: the implementation must write cardItem for getCardItem to
     * return it.
     */
    public abstract void setCardItem(@Nullable VideoCardItem cardItem);

    @Nullable
    public VideoCardItem getCardItem() {
        return cardItem;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container until it is added
     * somewhere.
     */
    @NonNull
    public static CardVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CardVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CardVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes the binding created for card_vertical_layout is a subclass of this
        // class; any other binding type throws ClassCastException.
        return (CardVerticalLayoutBinding)ViewDataBinding.inflateInternal(inflater, CardResources.layout.card_vertical_layout, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static CardVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the overload above with a null parent and no attaching.
        return (CardVerticalLayoutBinding)ViewDataBinding.inflateInternal(inflater, CardResources.layout.card_vertical_layout, null, false, bindingComponent);
    }
    /**
     * The view must be the root of an inflated card_vertical_layout for the cast in the overload
     * below to succeed.
     */
    public static CardVerticalLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CardVerticalLayoutBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (CardVerticalLayoutBinding)ViewDataBinding.bind(bindingComponent, view, CardResources.layout.card_vertical_layout);
    }
}
