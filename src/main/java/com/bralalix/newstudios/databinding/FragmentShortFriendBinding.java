/*
 * Declares the data-binding class for the fragment_short_friend layout: typed view fields plus
 * three bindable variables, a load-more check listener, a refresh loading listener and a home-list
 * view model. The class is abstract and leaves its setters to a subclass. Its getters return the
 * protected fields directly, so each yields null until something assigns it. Instances come from
 * inflate or bind, each routed through ViewDataBinding with this layout's id and a binding
 * component. That component is DataBindingUtil's default unless the caller passes one.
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
import com.ns.module.home.IHomeListViewModel;
import com.bralalix.newstudios.R;

public abstract class FragmentShortFriendBinding extends ViewDataBinding {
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
   * An included layout's binding rather than a View; its own views are reached through it.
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

  @Bindable
  protected LoadMoreRecyclerView.OnCheckMoreContentListener checkMoreContentListener;

  @Bindable
  protected MagicRefreshLayout.OnLoadingListener loadingListener;

  @Bindable
  protected IHomeListViewModel viewModel;

  /**
   * Protected, for a subclass to call; the first three arguments go straight to ViewDataBinding,
   * and the rest fill the final view fields in the same order.
   */
  protected FragmentShortFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * Abstract, so storing the listener and refreshing bound views is the implementing subclass's
   * job.
   */
  public abstract void setCheckMoreContentListener(
      @Nullable LoadMoreRecyclerView.OnCheckMoreContentListener checkMoreContentListener);

  @Nullable
  public LoadMoreRecyclerView.OnCheckMoreContentListener getCheckMoreContentListener() {
    // Returns the field as is, null until a setter has assigned it.
    return checkMoreContentListener;
  }

  public abstract void setLoadingListener(@Nullable MagicRefreshLayout.OnLoadingListener loadingListener);

  @Nullable
  public MagicRefreshLayout.OnLoadingListener getLoadingListener() {
    return loadingListener;
  }

  public abstract void setViewModel(@Nullable IHomeListViewModel viewModel);

  @Nullable
  public IHomeListViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentShortFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both inflate overloads without a component fill in DataBindingUtil.getDefaultComponent() and
    // delegate to the deprecated overloads that take one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShortFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShortFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_short_friend with the given root and attachToRoot
    // and returns the typed binding for it.
    return ViewDataBinding.<FragmentShortFriendBinding>inflateInternal(inflater, R.layout.fragment_short_friend, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentShortFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent and no attachment, so the root gets no
    // container layout params.
    return ViewDataBinding.<FragmentShortFriendBinding>inflateInternal(inflater, R.layout.fragment_short_friend, null, false, component);
  }

  public static FragmentShortFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShortFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind takes the component, view and layout id and returns the base
    // ViewDataBinding type, hence the cast to this class.
    return (FragmentShortFriendBinding)bind(component, view, R.layout.fragment_short_friend);
  }
}
