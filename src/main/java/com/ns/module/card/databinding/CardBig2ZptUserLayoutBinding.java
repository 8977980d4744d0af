/*
 * Declares the typed binding for the card_big2_zpt_user_layout layout: public handles to its two
 * name rows and separator lines, plus three bindable variables. Instances come from the static
 * inflate and bind factories, which hand the layout resource to the data binding library. The
 * variable setters are abstract; the subclass later in this document stores each value, marks it
 * dirty and rebinds.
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

public abstract class CardBig2ZptUserLayoutBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FollowVMButton followButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final NSCustomNameView nameView;

  /**
   * The zpt-prefixed fields form the second row, which the subclass binds to the model's user info
   * and author rather than its creator card.
   */
  @NonNull
  public final ConstraintLayout zptLayout;

  @NonNull
  public final TextView zptNameText;

  @NonNull
  public final AvatarWithVView zptAvatar;

  @NonNull
  public final NSCustomNameView zptNameView;

  @NonNull
  public final FollowVMButton zptFollowButton;

  /**
   * The two separator views have no binding expression; the subclass locates them by resource id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  /**
   * These variables are written only through the subclass setters. No binding in this document
   * reads position.
   */
  @Bindable
  protected Integer position;

  @Bindable
  protected AuthorCardData userDataModel;

  @Bindable
  protected CreatorCardViewHolder userViewModel;

  /**
   * Argument order must match the super call in the subclass, which casts each mapped view slot to
   * the parameter's type. _localFieldCount is the number of observable slots the subclass
   * registers.
   */
  protected CardBig2ZptUserLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FollowVMButton followButton, TextView nameText,
      AvatarWithVView avatar, NSCustomNameView nameView, ConstraintLayout zptLayout,
      TextView zptNameText, AvatarWithVView zptAvatar, NSCustomNameView zptNameView,
      FollowVMButton zptFollowButton, View line, View line2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.followButton = followButton;
    this.nameText = nameText;
    this.avatar = avatar;
    this.nameView = nameView;
    this.zptLayout = zptLayout;
    this.zptNameText = zptNameText;
    this.zptAvatar = zptAvatar;
    this.zptNameView = zptNameView;
    this.zptFollowButton = zptFollowButton;
    this.line = line;
    this.line2 = line2;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return position;
  }

  public abstract void setUserDataModel(@Nullable AuthorCardData userDataModel);

  @Nullable
  public AuthorCardData getUserDataModel() {
    return userDataModel;
  }

  public abstract void setUserViewModel(@Nullable CreatorCardViewHolder userViewModel);

  @Nullable
  public CreatorCardViewHolder getUserViewModel() {
    return userViewModel;
  }

  @NonNull
  public static CardBig2ZptUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component set on DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardBig2ZptUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardBig2ZptUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource, attaching it to root only when attachToRoot is
    // true, and returns the binding created for it.
    return ViewDataBinding.<CardBig2ZptUserLayoutBinding>inflateInternal(inflater, CardResources.Layout.card_big2_zpt_user_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CardBig2ZptUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view comes back unattached.
    return ViewDataBinding.<CardBig2ZptUserLayoutBinding>inflateInternal(inflater, CardResources.Layout.card_big2_zpt_user_layout, null, false, component);
  }

  public static CardBig2ZptUserLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardBig2ZptUserLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that has already been inflated; the cast assumes the view came from this
    // layout.
    return (CardBig2ZptUserLayoutBinding)ViewDataBinding.bind(component, view, CardResources.Layout.card_big2_zpt_user_layout);
  }
}
