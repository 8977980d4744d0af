/*
 * Binds the topic list layout, exposing its parent and child RecyclerViews and the root container.
 * inflate creates the tree and forwards it to bind. bind looks up child_recyclerview, then
 * parent_recyclerview, and throws naming the first one that is absent.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.views.FitFrameLayout;
import com.ns.module.note.NoteResources;

public final class ActivityNoteTopicListBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootLayout;

  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final FitFrameLayout container;

  @NonNull
  public final RecyclerView parentRecyclerView;

  private ActivityNoteTopicListBinding(@NonNull FitFrameLayout rootView,
      @NonNull RecyclerView childRecyclerView, @NonNull FitFrameLayout container,
      @NonNull RecyclerView parentRecyclerView) {
    this.rootLayout = rootView;
    this.childRecyclerView = childRecyclerView;
    this.container = container;
    this.parentRecyclerView = parentRecyclerView;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityNoteTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached by the addView below, and only
    // when requested.
    View root = inflater.inflate(NoteResources.Layout2.activity_note_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteTopicListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the ID that failed, which the lines after the block turn into the
    // error message.
    missingId: {
      id = NoteResources.Id.child_recyclerview;
      RecyclerView childRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerview == null) {
        break missingId;
      }

      // This cast runs only after child_recyclerview is found. When that view is missing, the
      // missing-ID error is thrown before a non-FitFrameLayout root could cause a
      // ClassCastException.
      FitFrameLayout container = (FitFrameLayout) rootView;

      id = NoteResources.Id.parent_recyclerview;
      RecyclerView parentRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (parentRecyclerview == null) {
        break missingId;
      }

      // rootView fills both rootLayout and container, so getRoot() and container return the same
      // view.
      return new ActivityNoteTopicListBinding((FitFrameLayout) rootView, childRecyclerview,
          container, parentRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
