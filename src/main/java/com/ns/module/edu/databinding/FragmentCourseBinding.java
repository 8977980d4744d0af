/*
 * Binds seven child views of the fragment_course layout, among them a MagicRefreshLayout and a
 * CanForbidRecyclerView, under a FrameLayout root. inflate inflates the layout detached,
 * optionally adds it to a parent, and calls bind. bind finds each child by id in declaration
 * order. It either builds the binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.ns.module.edu.EduResources;

public final class FragmentCourseBinding implements ViewBinding {
  /**
   * The view bind received, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final TextView findCourse;

  /**
   * The view under recycler_view must be a CanForbidRecyclerView or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final CanForbidRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView top;

  private FragmentCourseBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout empty,
      @NonNull TextView findCourse, @NonNull CanForbidRecyclerView recyclerView,
      @NonNull MagicRefreshLayout refreshLayout, @NonNull FrameLayout stateLayout,
      @NonNull TextView text, @NonNull ImageView top) {
    this.rootView = rootView;
    this.empty = empty;
    this.findCourse = findCourse;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
    this.text = text;
    this.top = top;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater derive layout params from it; adding is
    // done below, so bind sees the same root on both paths.
    View root = inflater.inflate(EduResources.Layout2.fragment_course, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // empty is checked first and top last, so with both missing the message names empty.
    missingId: {
      id = EduResources.Id.empty;
      ConstraintLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // Field names are camelCase while ids keep the layout's snake_case spelling, as with
      // findCourse and find_course.
      id = EduResources.Id.find_course;
      TextView findCourse = ViewBindings.findChildViewById(rootView, id);
      if (findCourse == null) {
        break missingId;
      }

      id = EduResources.Id.recycler_view;
      CanForbidRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = EduResources.Id.refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = EduResources.Id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = EduResources.Id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = EduResources.Id.top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Only here is the root cast; a root that is not a FrameLayout throws ClassCastException
      // once all seven lookups succeed.
      return new FragmentCourseBinding((FrameLayout) rootView, empty, findCourse, recyclerView,
          refreshLayout, stateLayout, text, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
