/*
 * Declares the views of the recommended-bookmark layout as fields, plus two bindable variables:
 * the card item and its list position. A concrete subclass supplies the setters for those
 * variables. The static inflate and bind methods create the binding through the Data Binding
 * library for card_recommend_bookmark_layout. The overloads without a component use
 * DataBindingUtil's default component. The constructor only stores the views it is given, so the
 * order of its arguments decides which view each field holds.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.item.BookmarkCardItem;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.BookmarkSubscribeButtonViewV2;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;

public abstract class CardRecommendBookmarkLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bookmarkLayout;

  @NonNull
  public final BookmarkSubscribeButtonViewV2 bookmarkButton;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final FollowVMButton followButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final NSCustomNameView nameView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout cardUserLayout;

  /**
   * Both variables are protected so a subclass setter can store the value before rebinding. The
   * getters return whatever was last stored, which is null before any set.
   */
  @Bindable
  protected BookmarkCardItem mItemViewModel;

  @Bindable
  protected Integer mPosition;

  /**
   * _localFieldCount is the number of observables a subclass watches. It is passed on to
   * ViewDataBinding together with the root view.
   */
  protected CardRecommendBookmarkLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bookmarkLayout,
      BookmarkSubscribeButtonViewV2 bookmarkButton, RelativeLayout detailLayout,
      TextView subtitleText, ConstraintLayout titleLayout, ImageView coverImage, TextView statusText,
      ConstraintLayout userLayout, FollowVMButton followButton, TextView nameText,
      AppCompatImageView moreIcon, AvatarWithVView avatar, NSCustomNameView nameView, View divider,
      TextView titleText, ConstraintLayout cardUserLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkLayout = bookmarkLayout;
    this.bookmarkButton = bookmarkButton;
    this.detailLayout = detailLayout;
    this.subtitleText = subtitleText;
    this.titleLayout = titleLayout;
    this.coverImage = coverImage;
    this.statusText = statusText;
    this.userLayout = userLayout;
    this.followButton = followButton;
    this.nameText = nameText;
    this.moreIcon = moreIcon;
    this.avatar = avatar;
    this.nameView = nameView;
    this.divider = divider;
    this.titleText = titleText;
    this.cardUserLayout = cardUserLayout;
  }

  public abstract void setItemViewModel(@Nullable BookmarkCardItem itemViewModel);

  @Nullable
  public BookmarkCardItem getItemViewModel() {
    return mItemViewModel;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  /**
   * root supplies layout params to the inflated view, and with attachToRoot true the view is also
   * added to root.
   */
  @NonNull
  public static CardRecommendBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardRecommendBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardRecommendBookmarkLayoutBinding>inflateInternal(inflater, CardResources.layout.card_recommend_bookmark_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no parent layout params until
   * it is added somewhere.
   */
  @NonNull
  public static CardRecommendBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardRecommendBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardRecommendBookmarkLayoutBinding>inflateInternal(inflater, CardResources.layout.card_recommend_bookmark_layout, null, false, component);
  }

  /**
   * Works on a view already inflated from card_recommend_bookmark_layout and uses the default
   * component.
   */
  public static CardRecommendBookmarkLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardRecommendBookmarkLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id and casts the result to this type.
    return (CardRecommendBookmarkLayoutBinding)bind(component, view, CardResources.layout.card_recommend_bookmark_layout);
  }
}
