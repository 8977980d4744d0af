/*
 * Holds typed references to the creator card's five public views and its one bindable variable. It
 * also has static factories that inflate R.layout.card_creator_item_layout or wrap an existing
 * view of it through ViewDataBinding.inflateInternal and bind. The concrete subclass implements
 * setItemViewModel, which is how a new CreatorCardViewModel reaches the views.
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

import com.ns.module.card.R;
import com.ns.module.card.holder.item.CreatorCardViewModel;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;

public abstract class CardCreatorItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AvatarWithVView avatarView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final FollowVMButton followButton;

  @NonNull
  public final NSCustomNameView creatorNameView;

  @NonNull
  public final TextView statsView;

  /**
   * Null until setItemViewModel runs; getItemViewModel returns whatever the subclass stored.
   */
  @Bindable
  protected CreatorCardViewModel itemViewModel;

  /**
   * Views arrive already looked up from the inflated hierarchy; _localFieldCount is the number of
   * observable fields the subclass may register.
   */
  protected CardCreatorItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarWithVView avatarView, TextView descriptionView, FollowVMButton followButton,
      NSCustomNameView creatorNameView, TextView statsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.descriptionView = descriptionView;
    this.followButton = followButton;
    this.creatorNameView = creatorNameView;
    this.statsView = statsView;
  }

  public abstract void setItemViewModel(@Nullable CreatorCardViewModel itemViewModel);

  @Nullable
  public CreatorCardViewModel getItemViewModel() {
    return itemViewModel;
  }

  /**
   * Inflates with no parent and the default binding component.
   */
  @NonNull
  public static CardCreatorItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardCreatorItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only provides layout params and the view is returned unattached.
   */
  @NonNull
  @Deprecated
  public static CardCreatorItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardCreatorItemLayoutBinding>inflateInternal(inflater, R.layout.card_creator_item_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CardCreatorItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardCreatorItemLayoutBinding>inflateInternal(inflater, R.layout.card_creator_item_layout, null, false, component);
  }

  /**
   * Wraps an existing view of this layout rather than inflating a new one.
   */
  public static CardCreatorItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardCreatorItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardCreatorItemLayoutBinding)bind(component, view, R.layout.card_creator_item_layout);
  }
}
