/*
 * Gives typed access to the views of the activity_zpt_statistic layout, including two nested
 * bindings for the included statistic container and screenshot layouts. The static factories
 * inflate or bind through ViewDataBinding, which returns a concrete subclass, and cast the result
 * to this type. The protected constructor only stores the views a subclass hands it. Every inflate
 * factory without a component argument passes DataBindingUtil.getDefaultComponent(), so all
 * creation paths meet in inflateInternal or bind with R.layout.activity_zpt_statistic.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

/**
 * Holds one final reference per view with an id, plus the two included-layout bindings. All are
 * set once in the constructor and never reassigned.
 */
public abstract class ActivityZptStatisticBinding extends ViewDataBinding {
  @NonNull
  public final TextView saveBottom;

  @NonNull
  public final ImageView signImage;

  @NonNull
  public final ScrollView statisticContainer;

  @NonNull
  public final CardView statisticContainerLayout;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView zptShareContainerBg;

  @NonNull
  public final ImageView zptShareContainerScreenBg;

  @NonNull
  public final ConstraintLayout zptShowContentLayout;

  /**
   * A full binding for the included container layout rather than a plain view, so its own views
   * and pending bindings are reached through it.
   */
  @NonNull
  public final ZptStatisticContainerViewBinding zptStatisticContainer;

  @NonNull
  public final ZptStatisticScreenshotViewBinding zptStatisticScreenshot;

  /**
   * _localFieldCount tells the superclass how many observable fields the subclass tracks. The view
   * arguments come in the order the subclass reads them from its bindings array and are stored
   * unchanged.
   */
  protected ActivityZptStatisticBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView saveBottom, ImageView signImage, ScrollView statisticContainer,
      CardView statisticContainerLayout, FrameLayout toolbar, ImageView toolbarBack,
      ImageView zptShareContainerBg, ImageView zptShareContainerScreenBg,
      ConstraintLayout zptShowContentLayout, ZptStatisticContainerViewBinding zptStatisticContainer,
      ZptStatisticScreenshotViewBinding zptStatisticScreenshot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveBottom = saveBottom;
    this.signImage = signImage;
    this.statisticContainer = statisticContainer;
    this.statisticContainerLayout = statisticContainerLayout;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.zptShareContainerBg = zptShareContainerBg;
    this.zptShareContainerScreenBg = zptShareContainerScreenBg;
    this.zptShowContentLayout = zptShowContentLayout;
    this.zptStatisticContainer = zptStatisticContainer;
    this.zptStatisticScreenshot = zptStatisticScreenshot;
  }

  @NonNull
  public static ActivityZptStatisticBinding inflateLayout(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container; the caller adds it, for example with setContentView.
    return inflateLayoutComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityZptStatisticBinding inflateLayoutAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a root lets the inflater build layout params from it; attachToRoot decides whether
    // the new views are also added to it.
    return inflateLayoutWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityZptStatisticBinding inflateLayoutWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object _bindingComponent) {
    // inflateInternal inflates the layout and builds the binding registered for that layout id;
    // the cast holds because that id maps to a subclass of this type.
    return (ActivityZptStatisticBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_zpt_statistic, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityZptStatisticBinding inflateLayoutComponent(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Same as the attaching variant with a null root and attachToRoot false.
    return (ActivityZptStatisticBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_zpt_statistic, null, false, _bindingComponent);
  }

  /**
   * Binds a view tree that was already inflated from activity_zpt_statistic, using the default
   * component.
   */
  public static ActivityZptStatisticBinding bind(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZptStatisticBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The layout id lets ViewDataBinding pick the matching binding class for the given view.
    return (ActivityZptStatisticBinding)bind(_bindingComponent, view, R.layout.activity_zpt_statistic);
  }
}
