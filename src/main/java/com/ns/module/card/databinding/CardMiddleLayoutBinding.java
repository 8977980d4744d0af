/*
 * Abstract binding for card_middle_layout. It exposes each view the layout maps as a public final
 * field, set once by the constructor from views a subclass supplies. It also holds a bindable
 * position and VideoCardItem2, whose setters the subclass implements. The two bookmark-and-article
 * card bindings push their view model's articleModel and the shared position into this type
 * through those setters. The static inflate and bind overloads resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the card_middle_layout id, and the
 * shorter forms use DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.item.VideoCardItem2;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;

public abstract class CardMiddleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * avatarView and nameView are typed as the common module's custom views, so callers can use them
   * without casting.
   */
  @NonNull
  public final AvatarWithVView avatarView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final NSCustomNameView nameView;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final TextView textView9;

  /**
   * Protected so that the subclass setters can write the value directly. getPosition returns it,
   * and it is null until a setter runs.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Set through setItemViewModel. The composite bookmark cards pass their view model's
   * articleModel here, which can be null.
   */
  @Bindable
  protected VideoCardItem2 mItemViewModel;

  /**
   * A subclass must pass the views in exactly this order, because each argument is assigned to the
   * field of the same name. _localFieldCount goes to ViewDataBinding for observable-field
   * tracking.
   */
  protected CardMiddleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView1, TextView textView1, LinearLayout linearLayout1, Barrier barrier,
      RelativeLayout relativeLayout, ImageView imageView2, ImageView imageView3, ImageView imageView4,
      ImageView imageView5, ConstraintLayout constraintLayout1, ImageView imageView6,
      ImageView imageView7, ImageView imageView8, LinearLayout linearLayout2, TextView textView2,
      TextView textView3, AvatarWithVView avatarView, TextView textView4, TextView textView5,
      ConstraintLayout constraintLayout2, ImageView imageView9, ImageView imageView10,
      TextView textView6, ImageView imageView11, TextView textView7, LinearLayout linearLayout3,
      ConstraintLayout constraintLayout3, NSCustomNameView nameView, TextView textView8,
      ImageView imageView12, TextView textView9) {
    // The base constructor runs before any view field is assigned, so the base constructor cannot
    // see these fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView1 = imageView1;
    this.textView1 = textView1;
    this.linearLayout1 = linearLayout1;
    this.barrier = barrier;
    this.relativeLayout = relativeLayout;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.constraintLayout1 = constraintLayout1;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.linearLayout2 = linearLayout2;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.avatarView = avatarView;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.constraintLayout2 = constraintLayout2;
    this.imageView9 = imageView9;
    this.imageView10 = imageView10;
    this.textView6 = textView6;
    this.imageView11 = imageView11;
    this.textView7 = textView7;
    this.linearLayout3 = linearLayout3;
    this.constraintLayout3 = constraintLayout3;
    this.nameView = nameView;
    this.textView8 = textView8;
    this.imageView12 = imageView12;
    this.textView9 = textView9;
  }

  /**
   * The composite card bindings call this on every pass where the position bit or the
   * invalidate-all bit is set.
   */
  public abstract void setPosition(@Nullable Integer position);

  public abstract void setItemViewModel(@Nullable VideoCardItem2 itemViewModel);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  /**
   * Returns the last item passed to setItemViewModel, or null if none was set.
   */
  @Nullable
  public VideoCardItem2 getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static CardMiddleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot. A null root means the layout's own layout params are not
    // applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardMiddleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardMiddleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Casts because inflateInternal returns the common ViewDataBinding type for the given layout
    // id.
    return (CardMiddleLayoutBinding) ViewDataBinding.inflateInternal(inflater, CardResources.LayoutRes2.card_middle_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CardMiddleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The Object component is passed through unchanged, together with root and attachToRoot.
    return (CardMiddleLayoutBinding) ViewDataBinding.inflateInternal(inflater, CardResources.LayoutRes2.card_middle_layout, root, attachToRoot, component);
  }

  public static CardMiddleLayoutBinding bind(@NonNull View view) {
    // Wraps views already inflated from card_middle_layout instead of inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardMiddleLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from card_middle_layout for the cast to this type to hold.
    return (CardMiddleLayoutBinding) ViewDataBinding.bind(component, view, CardResources.LayoutRes2.card_middle_layout);
  }
}
