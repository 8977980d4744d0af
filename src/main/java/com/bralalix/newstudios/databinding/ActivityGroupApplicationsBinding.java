/*
 * Binds the activity_group_applications layout: a FrameLayout root holding a ViewPager2, a
 * LinearLayout, two tab TextViews and two plain View indicators. The inflate overloads create the
 * tree and call bind, which looks up six ids in turn. On the first id missing, bind throws a
 * NullPointerException carrying its resource name. The private constructor only stores views bind
 * has found, so all six fields are non-null in any instance.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralalix.newstudios.R;

public final class ActivityGroupApplicationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * The AndroidX ViewPager2, which takes a RecyclerView adapter rather than a PagerAdapter.
   */
  @NonNull
  public final ViewPager2 applicationPager;

  @NonNull
  public final LinearLayout applicationTabs;

  /**
   * Typed as a plain View, so visibility or background can be set without a cast but anything more
   * specific needs one.
   */
  @NonNull
  public final View pendingIndicator;

  @NonNull
  public final TextView pendingTab;

  /**
   * Shares the plain View type with pendingIndicator, so the two are interchangeable as far as the
   * compiler is concerned.
   */
  @NonNull
  public final View processedIndicator;

  @NonNull
  public final TextView processedTab;

  private ActivityGroupApplicationsBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 applicationPager, @NonNull LinearLayout applicationTabs,
      @NonNull View pendingIndicator, @NonNull TextView pendingTab,
      @NonNull View processedIndicator, @NonNull TextView processedTab) {
    this.root = rootView;
    this.applicationPager = applicationPager;
    this.applicationTabs = applicationTabs;
    this.pendingIndicator = pendingIndicator;
    this.pendingTab = pendingTab;
    this.processedIndicator = processedIndicator;
    this.processedTab = processedTab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGroupApplicationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupApplicationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_applications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupApplicationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is application_pager, application_tabs, pending_indicator, pending_tab,
      // processed_indicator, processed_tab. For example, if both pending_tab and processed_tab are
      // missing, the message names pending_tab.
      id = R.id.application_pager;
      ViewPager2 applicationPager = ViewBindings.findChildViewById(rootView, id);
      if (applicationPager == null) {
        break missingId;
      }

      id = R.id.application_tabs;
      LinearLayout applicationTabs = ViewBindings.findChildViewById(rootView, id);
      if (applicationTabs == null) {
        break missingId;
      }

      id = R.id.pending_indicator;
      // Any view class with this id passes, since the result is only required to be a View.
      View pendingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pendingIndicator == null) {
        break missingId;
      }

      id = R.id.pending_tab;
      TextView pendingTab = ViewBindings.findChildViewById(rootView, id);
      if (pendingTab == null) {
        break missingId;
      }

      id = R.id.processed_indicator;
      View processedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (processedIndicator == null) {
        break missingId;
      }

      id = R.id.processed_tab;
      TextView processedTab = ViewBindings.findChildViewById(rootView, id);
      if (processedTab == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The two Views and the two
      // TextViews could be swapped and still compile, silently mixing up pending and processed.
      return new ActivityGroupApplicationsBinding((FrameLayout) rootView, applicationPager,
          applicationTabs, pendingIndicator, pendingTab, processedIndicator, processedTab);
    }
    // Looks up the name of whichever id broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
