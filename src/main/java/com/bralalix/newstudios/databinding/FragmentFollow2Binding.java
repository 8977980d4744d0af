/*
 * Declares the data-binding holder for the fragment_follow2 layout. It has final fields for the
 * layout's views and an included navigation-bar binding, plus three bindable variables: a
 * load-more check listener, a loading listener and a view model. The class is abstract, so those
 * setters have no body here and a concrete subclass supplies them; the getters only return the
 * protected fields. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.fragment_follow2, and the default component from DataBindingUtil is used when none is
 * passed.
 */
package com.bralalix.newstudios.databinding;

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

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.databinding.NavigationBarPlaceholderDarkBinding;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.home.vertical.VerticalArticleListViewModel;

public abstract class FragmentFollow2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final ImageView globalErrorIcon;

  @NonNull
  public final TextView globalErrorText;

  @NonNull
  public final TextView globalErrorTry;

  @NonNull
  public final MagicRefreshLayout homeRefreshLayout;

  @NonNull
  public final LoadMoreRecyclerView homeRefreshView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView loadingLogo;

  /**
   * Not a view but the binding of an included layout, so its own views are reached through that
   * binding's fields.
   */
  @NonNull
  public final NavigationBarPlaceholderDarkBinding navigationBar;

  @NonNull
  public final FrameLayout notLoginLayout;

  @NonNull
  public final ImageView notLoginView;

  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  /**
   * These bindable fields start as null and are read by the getters below; each holds a value only
   * after something assigns it.
   */
  @Bindable
  protected LoadMoreRecyclerView.OnCheckMoreContentListener mOnCheckMoreContentListener;

  @Bindable
  protected MagicRefreshLayout.OnLoadingListener mOnLoadingListener;

  @Bindable
  protected VerticalArticleListViewModel mViewModel;

  /**
   * The component, root and local field count go straight to ViewDataBinding. The views are stored
   * as given, with no lookup or null check here, unlike the bind methods of the view bindings
   * above.
   */
  protected FragmentFollow2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout emptyLayout, TextView emptyText, ConstraintLayout errorLayout,
      ImageView globalErrorIcon, TextView globalErrorText, TextView globalErrorTry,
      MagicRefreshLayout homeRefreshLayout, LoadMoreRecyclerView homeRefreshView,
      LinearLayout loadingLayout, ImageView loadingLogo,
      NavigationBarPlaceholderDarkBinding navigationBar, FrameLayout notLoginLayout,
      ImageView notLoginView, View statusBarPlaceholder, FrameLayout videoDetailShareLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.errorLayout = errorLayout;
    this.globalErrorIcon = globalErrorIcon;
    this.globalErrorText = globalErrorText;
    this.globalErrorTry = globalErrorTry;
    this.homeRefreshLayout = homeRefreshLayout;
    this.homeRefreshView = homeRefreshView;
    this.loadingLayout = loadingLayout;
    this.loadingLogo = loadingLogo;
    this.navigationBar = navigationBar;
    this.notLoginLayout = notLoginLayout;
    this.notLoginView = notLoginView;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.videoDetailShareLayout = videoDetailShareLayout;
  }

  /**
   * Abstract: a subclass decides how the listener is stored and applied, and likewise for the
   * other two setters.
   */
  public abstract void setOnCheckMoreContentListener(
      @Nullable LoadMoreRecyclerView.OnCheckMoreContentListener onCheckMoreContentListener);

  @Nullable
  public LoadMoreRecyclerView.OnCheckMoreContentListener getOnCheckMoreContentListener() {
    return mOnCheckMoreContentListener;
  }

  public abstract void setOnLoadingListener(
      @Nullable MagicRefreshLayout.OnLoadingListener onLoadingListener);

  @Nullable
  public MagicRefreshLayout.OnLoadingListener getOnLoadingListener() {
    return mOnLoadingListener;
  }

  public abstract void setViewModel(@Nullable VerticalArticleListViewModel viewModel);

  @Nullable
  public VerticalArticleListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Forwards with the default component to the deprecated two-argument overload, so the layout is
   * inflated with no parent and is not attached.
   */
  @NonNull
  public static FragmentFollow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFollow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated, yet each non-deprecated inflate overload delegates to one of the two deprecated
   * ones below.
   */
  @NonNull
  @Deprecated
  public static FragmentFollow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_follow2 with the given parent, attach flag and
    // component, and the explicit type argument types the result as this class.
    return ViewDataBinding.<FragmentFollow2Binding>inflateInternal(inflater, R.layout.fragment_follow2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentFollow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFollow2Binding>inflateInternal(inflater, R.layout.fragment_follow2, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating one, using the default component.
   */
  public static FragmentFollow2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFollow2Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view, and the result is
    // then cast to this type.
    return (FragmentFollow2Binding)bind(component, view, R.layout.fragment_follow2);
  }
}
