/*
 * Binds the activity_creator_communication_history layout to three typed fields: a back ImageView,
 * a TabLayout and a ViewPager. inflate builds the view tree and passes its root to bind. bind
 * looks up each id beneath that root in order and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bralalix.newstudios.R;

/**
 * 创作者沟通历史
 */
public final class ActivityCreatorCommunicationHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to FrameLayout, so a layout whose root is
   * another type fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView historyBack;

  @NonNull
  public final TabLayout historyTabLayout;

  /**
   * Typed as the androidx ViewPager; the view under history_viewpager must be that class or a
   * subclass for bind's assignment to succeed.
   */
  @NonNull
  public final ViewPager historyViewpager;

  private ActivityCreatorCommunicationHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView historyBack, @NonNull TabLayout historyTabLayout,
      @NonNull ViewPager historyViewpager) {
    this.rootView = rootView;
    this.historyBack = historyBack;
    this.historyTabLayout = historyTabLayout;
    this.historyViewpager = historyViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatorCommunicationHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatorCommunicationHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is always the layout root
    // and never parent.
    View root = inflater.inflate(R.layout.activity_creator_communication_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatorCommunicationHistoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Breaking out of this block means a lookup returned null; control skips the return and
    // reaches the throw with id set to that lookup's id.
    missingId: {
      id = R.id.history_back;
      ImageView historyBack = ViewBindings.findChildViewById(rootView, id);
      if (historyBack == null) {
        break missingId;
      }

      id = R.id.history_tab_layout;
      TabLayout historyTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyTabLayout == null) {
        break missingId;
      }

      id = R.id.history_viewpager;
      ViewPager historyViewpager = ViewBindings.findChildViewById(rootView, id);
      if (historyViewpager == null) {
        break missingId;
      }

      return new ActivityCreatorCommunicationHistoryBinding((FrameLayout) rootView, historyBack,
          historyTabLayout, historyViewpager);
    }
    // If history_tab_layout is missing, the message names that id, since history_back was already
    // found and id had moved on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
