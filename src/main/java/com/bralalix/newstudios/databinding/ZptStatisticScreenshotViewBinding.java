/*
 * Declares typed fields for the zpt_statistic_screenshot_view layout: a ScrollView root,
 * background, sign and QR-code images, and the nested statistic container. The container is held
 * as its own ZptStatisticContainerViewBinding rather than as a view. Like the container binding,
 * the class is abstract: its static inflate and bind overloads pass the layout ID to the
 * ViewDataBinding helpers, defaulting the component from DataBindingUtil. The subclass fills every
 * field through the protected constructor.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public abstract class ZptStatisticScreenshotViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView qrCodeHint;

  @NonNull
  public final ConstraintLayout shareContainerLayout;

  @NonNull
  public final ImageView shareQrCode;

  @NonNull
  public final ImageView signImage;

  /**
   * Binding of the included container layout, so callers reach its views through it, for example
   * statisticContainer.title, instead of through this class.
   */
  @NonNull
  public final ZptStatisticContainerViewBinding statisticContainer;

  /**
   * FrameLayout that hosts the included container layout; the subclass maps it at index 1, the
   * index named in its include table.
   */
  @NonNull
  public final FrameLayout statisticContainerLayout;

  /**
   * Root of this layout, mapped at index 0 by the subclass.
   */
  @NonNull
  public final ScrollView zptContainerScrollView;

  @NonNull
  public final ImageView zptShareContainerBg;

  @NonNull
  public final ImageView zptShareContainerScreenBg;

  /**
   * The subclass passes 1 for _localFieldCount, for its single observed field, the nested
   * statisticContainer binding.
   */
  protected ZptStatisticScreenshotViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView qrCodeHint, ConstraintLayout shareContainerLayout,
      ImageView shareQrCode, ImageView signImage, ZptStatisticContainerViewBinding statisticContainer,
      FrameLayout statisticContainerLayout, ScrollView zptContainerScrollView,
      ImageView zptShareContainerBg, ImageView zptShareContainerScreenBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrCodeHint = qrCodeHint;
    this.shareContainerLayout = shareContainerLayout;
    this.shareQrCode = shareQrCode;
    this.signImage = signImage;
    this.statisticContainer = statisticContainer;
    this.statisticContainerLayout = statisticContainerLayout;
    this.zptContainerScrollView = zptContainerScrollView;
    this.zptShareContainerBg = zptShareContainerBg;
    this.zptShareContainerScreenBg = zptShareContainerScreenBg;
  }

  @NonNull
  public static ZptStatisticScreenshotViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZptStatisticScreenshotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; inflateInternal inflates the layout and returns
    // its binding cast to this type.
    return ViewDataBinding.<ZptStatisticScreenshotViewBinding>inflateInternal(inflater, R.layout.zpt_statistic_screenshot_view, null, false, component);
  }

  @NonNull
  public static ZptStatisticScreenshotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ZptStatisticScreenshotViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaching to root is handled by inflateInternal according to attachToRoot.
    return ViewDataBinding.<ZptStatisticScreenshotViewBinding>inflateInternal(inflater, R.layout.zpt_statistic_screenshot_view, root, attachToRoot, component);
  }

  public static ZptStatisticScreenshotViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZptStatisticScreenshotViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding resolved for this layout ID being a subclass of this type.
    return (ZptStatisticScreenshotViewBinding)bind(component, view, R.layout.zpt_statistic_screenshot_view);
  }
}
