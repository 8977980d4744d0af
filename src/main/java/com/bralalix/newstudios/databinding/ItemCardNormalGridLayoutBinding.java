/*
 * Data-binding base for the normal grid video card, exposing twenty view fields and one bindable
 * VideoCardBean variable. The static inflate overloads go through ViewDataBinding.inflateInternal
 * with the item_card_normal_grid_layout id. The bind overloads cast the result of
 * ViewDataBinding.bind for an existing view tree. Non-deprecated overloads use
 * DataBindingUtil.getDefaultComponent(), and the deprecated ones take the component explicitly.
 * Storing the card and refreshing the views is left to a subclass through the abstract
 * setVideoCard.
 */
package com.bralalix.newstudios.databinding;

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

import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public abstract class ItemCardNormalGridLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionArrow;

  @NonNull
  public final RelativeLayout cardContainer;

  @NonNull
  public final ImageView cardContainerBg;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final ConstraintLayout coverContainer;

  @NonNull
  public final ImageView coverScreen;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView likedCount;

  @NonNull
  public final TextView title;

  /**
   * The uninterested views are held as separate fields next to the normal cover and title views,
   * and this class does not switch between them.
   */
  @NonNull
  public final ConstraintLayout uninterestedContainer;

  @NonNull
  public final ImageView uninterestedCover;

  @NonNull
  public final ImageView uninterestedCoverBg;

  @NonNull
  public final TextView uninterestedHint;

  @NonNull
  public final ImageView uninterestedIcon;

  @NonNull
  public final TextView uninterestedTitle;

  /**
   * userContainer, userLayout and userName are three distinct views, and userName is typed as
   * NSCustomNameView rather than a plain TextView.
   */
  @NonNull
  public final LinearLayout userContainer;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final NSCustomNameView userName;

  @NonNull
  public final TextView viewedCount;

  /**
   * Protected so the subclass setter can store the card; getVideoCard returns null until
   * setVideoCard has run.
   */
  @Bindable
  protected VideoCardBean videoCard;

  /**
   * The view parameters come in the same order as the field declarations, and each is stored
   * unchanged. _localFieldCount goes to ViewDataBinding for tracking observable fields.
   */
  protected ItemCardNormalGridLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView actionArrow, RelativeLayout cardContainer,
      ImageView cardContainerBg, ImageView cover, ImageView coverBadge,
      ConstraintLayout coverContainer, ImageView coverScreen, TextView duration,
      TextView likedCount, TextView title, ConstraintLayout uninterestedContainer,
      ImageView uninterestedCover, ImageView uninterestedCoverBg, TextView uninterestedHint,
      ImageView uninterestedIcon, TextView uninterestedTitle, LinearLayout userContainer,
      ConstraintLayout userLayout, NSCustomNameView userName, TextView viewedCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionArrow = actionArrow;
    this.cardContainer = cardContainer;
    this.cardContainerBg = cardContainerBg;
    this.cover = cover;
    this.coverBadge = coverBadge;
    this.coverContainer = coverContainer;
    this.coverScreen = coverScreen;
    this.duration = duration;
    this.likedCount = likedCount;
    this.title = title;
    this.uninterestedContainer = uninterestedContainer;
    this.uninterestedCover = uninterestedCover;
    this.uninterestedCoverBg = uninterestedCoverBg;
    this.uninterestedHint = uninterestedHint;
    this.uninterestedIcon = uninterestedIcon;
    this.uninterestedTitle = uninterestedTitle;
    this.userContainer = userContainer;
    this.userLayout = userLayout;
    this.userName = userName;
    this.viewedCount = viewedCount;
  }

  @NonNull
  public static ItemCardNormalGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses the default component with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCardNormalGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag are passed on unchanged, along with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCardNormalGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal performs both the inflation and the binding for this layout id, and with
    // attachToRoot true it adds the view to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_card_normal_grid_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCardNormalGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_card_normal_grid_layout, null, false, component);
  }

  public static ItemCardNormalGridLayoutBinding bind(@NonNull View view) {
    // The default component is filled in before delegating to the deprecated two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCardNormalGridLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the general binding type for the
    // layout id passed.
    return (ItemCardNormalGridLayoutBinding)bind(component, view, R.layout.item_card_normal_grid_layout);
  }

  @Nullable
  public VideoCardBean getVideoCard() {
    // This returns whatever the setter last stored, which is null before any card is bound.
    return videoCard;
  }

  /**
   * An implementation must store videoCard in the protected field for getVideoCard to return it.
   */
  public abstract void setVideoCard(@Nullable VideoCardBean videoCard);
}
