/*
 * Gives typed access to the activity_group_list layout: a ConstraintLayout root with three
 * TextViews and a RecyclerView below it. Both inflate overloads inflate the layout and pass the
 * result to bind. bind finds the four children by id and, if any is absent, throws naming the
 * first missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityGroupListBinding implements ViewBinding {
  @NonNull
  public final TextView createGroup;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final TextView groupNotices;

  /**
   * Returned by getRoot; the cast in bind requires the layout's top element to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  private ActivityGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createGroup, @NonNull TextView emptyText,
      @NonNull RecyclerView groupList, @NonNull TextView groupNotices) {
    this.root = rootView;
    this.createGroup = createGroup;
    this.emptyText = emptyText;
    this.groupList = groupList;
    this.groupNotices = groupNotices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; the addView below does the attaching, so bind
    // receives the layout's own top view. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupListBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    // Lookups run create_group, empty_text, group_list, group_notices; if empty_text and
    // group_notices are both absent, the break at empty_text means only empty_text is reported.
    missingId: {
      id = R.id.create_group;
      TextView createGroup = ViewBindings.findChildViewById(rootView, id);
      if (createGroup == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.group_list;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.group_notices;
      TextView groupNotices = ViewBindings.findChildViewById(rootView, id);
      if (groupNotices == null) {
        break missingId;
      }

      return new ActivityGroupListBinding((ConstraintLayout) rootView, createGroup, emptyText,
          groupList, groupNotices);
    }
    // The thrown message carries the resource name of that id, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
