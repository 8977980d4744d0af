/*
 * Binds the fragment_note2_topic_internal resource into final fields under a FrameLayout root.
 * These are an empty-state group (empty_btn, empty_layout, empty_tv), a CanForbidRecyclerView, a
 * MagicRefreshLayout and a state_layout FrameLayout. inflate creates the tree and passes it to
 * bind, which searches the six ids in order and returns the object only if every one is found. Its
 * ids differ from the note_* ids used by FragmentNoteBinding, so that class's bind would not find
 * these views.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.ns.module.note.NoteResources;

public final class FragmentNote2TopicInternalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView emptyButton;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final CanForbidRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout stateLayout;

  /**
   * Private, so instances come only from bind. emptyLayout and stateLayout are both FrameLayout,
   * so the argument order in bind must match this list or the two would be swapped silently.
   */
  private FragmentNote2TopicInternalBinding(@NonNull FrameLayout root,
      @NonNull ImageView emptyButton, @NonNull FrameLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull CanForbidRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull FrameLayout stateLayout) {
    this.root = root;
    this.emptyButton = emptyButton;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Parent-less inflate: the root's layout_* attributes get no LayoutParams.
   */
  @NonNull
  public static FragmentNote2TopicInternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNote2TopicInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false takes LayoutParams from parent yet returns the layout
    // root for bind; the addView below needs a non-null parent.
    View root = inflater.inflate(NoteResources.Layout2.fragment_note2_topic_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNote2TopicInternalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its resource id still in id.
    int id;
    missingId: {
      id = NoteResources.Id.empty_btn;
      ImageView emptyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyButton == null) {
        break missingId;
      }

      id = NoteResources.Id.empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.empty_tv;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The ids recyclerView and refreshLayout are written in camelCase, unlike the snake_case ids
      // around them. The layout must keep those exact names or bind throws.
      id = NoteResources.Id.recyclerView;
      CanForbidRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = NoteResources.Id.refreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the root must be a FrameLayout for the
      // cast.
      return new FragmentNote2TopicInternalBinding((FrameLayout) rootView, emptyButton, emptyLayout,
          emptyText, recyclerView, refreshLayout, stateLayout);
    }
    // If, say, only state_layout is missing, the five earlier lookups succeed and the message
    // carries state_layout's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
