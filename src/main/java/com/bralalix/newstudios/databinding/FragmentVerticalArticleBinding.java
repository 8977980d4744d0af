/*
 * Declares the data-binding contract for the fragment_vertical_article layout. Each view the
 * layout names is a final field that the constructor sets once. Three bindable variables (a
 * check-more-content listener, a loading listener and a VerticalArticleListViewModel) sit in
 * protected fields that the abstract setters must fill and the getters return. The static inflate
 * and bind methods go through ViewDataBinding with the default binding component, so callers
 * receive the concrete binding that data binding maps to this layout id.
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

public abstract class FragmentVerticalArticleBinding extends ViewDataBinding {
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
   * Unlike the other fields, this is a nested binding object for the navigation bar view, so its
   * own views are reached through it rather than directly.
   */
  @NonNull
  public final NavigationBarPlaceholderDarkBinding navigationBar;

  @NonNull
  public final LinearLayout originalContainer;

  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  /**
   * Written only by the subclass setter; getCheckMoreContentListener returns it and stays null
   * until that setter runs.
   */
  @Bindable
  protected LoadMoreRecyclerView.OnCheckMoreContentListener mCheckMoreContentListener;

  @Bindable
  protected MagicRefreshLayout.OnLoadingListener mLoadingListener;

  @Bindable
  protected VerticalArticleListViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the subclass passes
   * 2, one for each LiveData it watches.
   */
  protected FragmentVerticalArticleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout emptyLayout, TextView emptyText,
      ConstraintLayout errorLayout, ImageView globalErrorIcon, TextView globalErrorText,
      TextView globalErrorTry, MagicRefreshLayout homeRefreshLayout,
      LoadMoreRecyclerView homeRefreshView, LinearLayout loadingLayout, ImageView loadingLogo,
      NavigationBarPlaceholderDarkBinding navigationBar, LinearLayout originalContainer,
      View statusBarPlaceholder, FrameLayout videoDetailShareLayout) {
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
    this.originalContainer = originalContainer;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.videoDetailShareLayout = videoDetailShareLayout;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind, so the views pick up the
   * new value on the next binding pass rather than at once.
   */
  public abstract void setCheckMoreContentListener(
      @Nullable LoadMoreRecyclerView.OnCheckMoreContentListener checkMoreContentListener);

  public abstract void setLoadingListener(@Nullable MagicRefreshLayout.OnLoadingListener loadingListener);

  public abstract void setViewModel(@Nullable VerticalArticleListViewModel viewModel);

  /**
   * Returns whatever was last stored, including null if nothing was set or null was passed.
   */
  @Nullable
  public LoadMoreRecyclerView.OnCheckMoreContentListener getCheckMoreContentListener() {
    return mCheckMoreContentListener;
  }

  @Nullable
  public MagicRefreshLayout.OnLoadingListener getLoadingListener() {
    return mLoadingListener;
  }

  @Nullable
  public VerticalArticleListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVerticalArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment by routing to the component overload with the
    // default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVerticalArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerticalArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; the layout id ties the result
    // to this binding type.
    return ViewDataBinding.<FragmentVerticalArticleBinding>inflateInternal(inflater, R.layout.fragment_vertical_article, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVerticalArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and has no parent
    // layout parameters.
    return ViewDataBinding.<FragmentVerticalArticleBinding>inflateInternal(inflater, R.layout.fragment_vertical_article, null, false, component);
  }

  public static FragmentVerticalArticleBinding bind(@NonNull View view) {
    // Binds an already inflated view rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVerticalArticleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding for this view and layout id; the cast narrows it to this
    // type.
    return (FragmentVerticalArticleBinding)bind(component, view, R.layout.fragment_vertical_article);
  }
}
