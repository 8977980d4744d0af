/*
 * Declares the data-binding contract for the fragment_today_article layout: a concrete subclass
 * produced by the data-binding library implements the three setters, while this class stores the
 * bound variables and the child views. The bindable m-fields are the shared state; the setters
 * write them and the getters only return them. The static inflate and bind methods all route
 * through ViewDataBinding with this layout's id and either the given component or
 * DataBindingUtil's default one.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.databinding.NavigationBarPlaceholderBinding;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.today.TodayArticleViewModel;

public abstract class FragmentTodayArticleBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setCheckMoreListener; getCheckMoreListener returns null until
   * that setter has run.
   */
  @Bindable
  protected LoadMoreRecyclerView.OnCheckMoreContentListener mCheckMoreListener;

  @Bindable
  protected MagicRefreshLayout.OnLoadingListener mLoadingListener;

  /**
   * Like the two listener fields, it holds whatever the last setViewModel call stored, possibly
   * null.
   */
  @Bindable
  protected TodayArticleViewModel mViewModel;

  @NonNull
  public final MagicRefreshLayout homeRefreshLayout;

  @NonNull
  public final LoadMoreRecyclerView homeRefreshView;

  /**
   * An included layout's binding, not a View, so its views are reached through its own fields or
   * getRoot.
   */
  @NonNull
  public final NavigationBarPlaceholderBinding navigationBar;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  @NonNull
  public final TextView dorronoVideoTips;

  /**
   * The counters and component go straight to ViewDataBinding, and the views are then stored as
   * final fields; the subclass supplies them after its own lookup.
   */
  protected FragmentTodayArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicRefreshLayout homeRefreshLayout, LoadMoreRecyclerView homeRefreshView,
      NavigationBarPlaceholderBinding navigationBar, FrameLayout videoDetailShareLayout,
      TextView dorronoVideoTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeRefreshLayout = homeRefreshLayout;
    this.homeRefreshView = homeRefreshView;
    this.navigationBar = navigationBar;
    this.videoDetailShareLayout = videoDetailShareLayout;
    this.dorronoVideoTips = dorronoVideoTips;
  }

  /**
   * Abstract so the subclass can store the value and schedule a rebind; calling it is the only way
   * mCheckMoreListener changes.
   */
  public abstract void setCheckMoreListener(
      @Nullable LoadMoreRecyclerView.OnCheckMoreContentListener checkMoreListener);

  @Nullable
  public LoadMoreRecyclerView.OnCheckMoreContentListener getCheckMoreListener() {
    return mCheckMoreListener;
  }

  public abstract void setLoadingListener(
      @Nullable MagicRefreshLayout.OnLoadingListener loadingListener);

  @Nullable
  public MagicRefreshLayout.OnLoadingListener getLoadingListener() {
    return mLoadingListener;
  }

  public abstract void setViewModel(@Nullable TodayArticleViewModel viewModel);

  @Nullable
  public TodayArticleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTodayArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the deprecated component overload with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTodayArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTodayArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_today_article under root, honouring attachToRoot,
    // and returns the typed subclass instance.
    return ViewDataBinding.<FragmentTodayArticleBinding>inflateInternal(inflater, R.layout.fragment_today_article, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTodayArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<FragmentTodayArticleBinding>inflateInternal(inflater, R.layout.fragment_today_article, null, false, component);
  }

  public static FragmentTodayArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTodayArticleBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the cast narrows it; it throws
    // ClassCastException if the view's binding is of another class.
    return (FragmentTodayArticleBinding)bind(component, view, R.layout.fragment_today_article);
  }
}
