/*
 * Declares the views and bindable variables for the user card layout (follow button, name text,
 * avatar and custom name view) and leaves the setters abstract for the implementation. Every
 * static inflate and bind method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with the card_big_user_layout resource. They use the default binding component unless one is
 * passed explicitly. Callers set the three variables, and the subclass decides how and when their
 * values reach the views.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.data.AuthorCardData;
import com.ns.module.card.holder.item.CreatorCardViewHolder;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;

/**
 * Abstract so that change tracking lives in the subclass; this class only stores the values and
 * the view references.
 */
public abstract class CardBigUserLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FollowVMButton followButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AvatarWithVView avatarView;

  @NonNull
  public final NSCustomNameView nameView;

  /**
   * Written by the subclass setters; the getters return the last value set, or null if none was
   * set.
   */
  @Bindable
  protected Integer position;

  @Bindable
  protected CreatorCardViewHolder userViewModel;

  @Bindable
  protected AuthorCardData userDataModel;

  /**
   * The int is the number of observable fields the subclass tracks, passed straight to
   * ViewDataBinding.
   */
  protected CardBigUserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FollowVMButton followButton, TextView nameText, AvatarWithVView avatarView,
      NSCustomNameView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followButton = followButton;
    this.nameText = nameText;
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  @Nullable
  public Integer getPosition() {
    return position;
  }

  /**
   * The subclass decides whether setting this variable schedules a rebind.
   */
  public abstract void setPosition(@Nullable Integer getPosition);

  @Nullable
  public CreatorCardViewHolder getUserViewModel() {
    return userViewModel;
  }

  public abstract void setUserViewModel(@Nullable CreatorCardViewHolder getUserViewModel);

  @Nullable
  public AuthorCardData getUserDataModel() {
    return userDataModel;
  }

  public abstract void setUserDataModel(@Nullable AuthorCardData getUserDataModel);

  @NonNull
  public static CardBigUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the result is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardBigUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardBigUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The cast is unchecked at compile time and relies on this layout resource producing a binding
    // of this type.
    return (CardBigUserLayoutBinding)ViewDataBinding.<CardBigUserLayoutBinding>inflateInternal(inflater, CardResources.LayoutRes2.card_big_user_layout, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static CardBigUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CardBigUserLayoutBinding)ViewDataBinding.<CardBigUserLayoutBinding>inflateInternal(inflater, CardResources.LayoutRes2.card_big_user_layout, null, false, component);
  }

  public static CardBigUserLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardBigUserLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for an existing view; the view must come from card_big_user_layout for
    // the cast to hold.
    return (CardBigUserLayoutBinding)ViewDataBinding.bind(component, view, CardResources.LayoutRes2.card_big_user_layout);
  }
}
