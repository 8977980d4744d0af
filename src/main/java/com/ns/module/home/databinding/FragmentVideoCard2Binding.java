/*
 * Declares the view-holding base for the video card fragment layout. It keeps final references to
 * ten views and one nested navigation-bar binding, plus three bindable variables: a load-more
 * check listener, a load-more listener and a HomeListViewModel. The setters for those variables
 * are abstract, so their effect, such as whether a rebind follows, lies in the subclass. Every
 * inflate and bind overload resolves through ViewDataBinding with the fragment_video_card2 layout
 * id. Overloads without a component pass DataBindingUtil's default component.
 */
package com.ns.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.databinding.NavigationBarPlaceholderBinding;
import com.ns.module.common.views.ScaleGestureDetectorView;
import com.ns.module.home.HomeListViewModel;
import com.ns.module.home.HomeResources;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentVideoCard2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final HorizontalScrollView filterScroll;

  @NonNull
  public final FrameLayout homeFilterLayout;

  @NonNull
  public final ScaleGestureDetectorView homeRefreshView;

  @NonNull
  public final FrameLayout homeRefreshViewContent;

  @NonNull
  public final FrameLayout mainListContent;

  /**
   * Wraps an included layout, so its views are reached through this nested binding rather than as
   * fields here.
   */
  @NonNull
  public final NavigationBarPlaceholderBinding navigationBar;

  @NonNull
  public final FrameLayout otherListContent;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  @NonNull
  public final TextView dorronoVideoTips;

  /**
   * The three bindable variables are protected fields written by the subclass setters. Their
   * getters only return them, and the getters give null until a value is set.
   */
  @Bindable
  protected LoadMoreRecyclerView.OnCheckMoreContentListener onLoadMoreCheck;

  @Bindable
  protected MagicRefreshLayout.OnLoadingListener onLoadMoreListener;

  @Bindable
  protected HomeListViewModel viewModel;

  protected FragmentVideoCard2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout filterContainer, HorizontalScrollView filterScroll,
      FrameLayout homeFilterLayout, ScaleGestureDetectorView homeRefreshView,
      FrameLayout homeRefreshViewContent, FrameLayout mainListContent,
      NavigationBarPlaceholderBinding navigationBar, FrameLayout otherListContent,
      SmartRefreshLayout refreshLayout, FrameLayout videoDetailShareLayout,
      TextView dorronoVideoTips) {
    // _localFieldCount tells the base binding how many observable fields it tracks; the subclass
    // passes 3.
    super(_bindingComponent, _root, _localFieldCount);
    this.filterContainer = filterContainer;
    this.filterScroll = filterScroll;
    this.homeFilterLayout = homeFilterLayout;
    this.homeRefreshView = homeRefreshView;
    this.homeRefreshViewContent = homeRefreshViewContent;
    this.mainListContent = mainListContent;
    this.navigationBar = navigationBar;
    this.otherListContent = otherListContent;
    this.refreshLayout = refreshLayout;
    this.videoDetailShareLayout = videoDetailShareLayout;
    this.dorronoVideoTips = dorronoVideoTips;
  }

  /**
   * In the subclass, this setter and setOnLoadMoreCheck only store the listener, with no dirty bit
   * and no rebind.
   */
  public abstract void setOnLoadMoreListener(@Nullable MagicRefreshLayout.OnLoadingListener listener);

  @Nullable
  public LoadMoreRecyclerView.OnCheckMoreContentListener getOnLoadMoreCheck() {
    return onLoadMoreCheck;
  }

  @Nullable
  public MagicRefreshLayout.OnLoadingListener getOnLoadMoreListener() {
    return onLoadMoreListener;
  }

  public abstract void setOnLoadMoreCheck(
      @Nullable LoadMoreRecyclerView.OnCheckMoreContentListener onCheckMoreContentListener);

  @Nullable
  public HomeListViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable HomeListViewModel viewModel);

  @NonNull
  public static FragmentVideoCard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root when attachToRoot is set, and
    // returns the binding created for that layout.
    return ViewDataBinding.<FragmentVideoCard2Binding>inflateInternal(inflater, HomeResources.LayoutIds.fragment_video_card2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVideoCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoCard2Binding>inflateInternal(inflater, HomeResources.LayoutIds.fragment_video_card2, null, false, component);
  }

  public static FragmentVideoCard2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoCard2Binding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (FragmentVideoCard2Binding)bind(component, view, HomeResources.LayoutIds.fragment_video_card2);
  }
}
