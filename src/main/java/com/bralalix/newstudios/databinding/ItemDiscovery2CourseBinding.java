/*
 * Holds an item_discovery2_course layout, a LinearLayout root with one required course_container
 * LinearLayout inside it. The inflate overloads build the tree and pass it to bind. bind returns
 * the binding or throws naming course_container.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemDiscovery2CourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout courseContainer;

  private ItemDiscovery2CourseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout courseContainer) {
    this.rootView = rootView;
    this.courseContainer = courseContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscovery2CourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscovery2CourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the course root. The parent is used only for layout
    // params, and addView attaches it when requested.
    View root = inflater.inflate(R.layout.item_discovery2_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscovery2CourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one id is checked, so any failure here reports course_container.
      id = R.id.course_container;
      LinearLayout courseContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemDiscovery2CourseBinding((LinearLayout) rootView, courseContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
