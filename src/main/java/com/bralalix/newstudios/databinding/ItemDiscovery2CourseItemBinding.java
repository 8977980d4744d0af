/*
 * Holds one item_discovery2_course_item section, a LinearLayout root with a TableLayout container
 * and two text views, moreTitle and title. The inflate overloads create the tree and pass it to
 * bind. bind verifies the three children in order and throws naming the first one absent. Because
 * the checks come before construction, the public fields are always non-null.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemDiscovery2CourseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TableLayout, so content added here is arranged by that class's row handling.
   */
  @NonNull
  public final TableLayout container;

  @NonNull
  public final TextView moreTitle;

  @NonNull
  public final TextView title;

  private ItemDiscovery2CourseItemBinding(@NonNull LinearLayout rootView,
      @NonNull TableLayout container, @NonNull TextView moreTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.moreTitle = moreTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscovery2CourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscovery2CourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes bind receive this section's root rather than the parent.
    // The parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_discovery2_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscovery2CourseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order container, more_title, title. For example, if only title is missing,
      // the first two succeed and the message names ":id/title".
      id = R.id.container;
      TableLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.more_title;
      TextView moreTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three views exist. The cast throws if the root is not a
      // LinearLayout.
      return new ItemDiscovery2CourseItemBinding((LinearLayout) rootView, container, moreTitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
