/*
 * Binds activity_draft, a ConstraintLayout whose required children are a RecyclerView, an
 * empty-state FrameLayout and a TextView. Both inflate overloads delegate to bind. bind finds each
 * child by id in turn and either builds the binding or throws, naming the first missing id. Ids
 * resolve against the common module's R class.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class ActivityDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView draftRecycler;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final TextView emptyTv;

  /**
   * Private, so every instance has all three children, since bind calls this only after every
   * lookup has succeeded.
   */
  private ActivityDraftBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView draftRecycler, @NonNull FrameLayout emptyLayout,
      @NonNull TextView emptyTv) {
    this.rootView = rootView;
    this.draftRecycler = draftRecycler;
    this.emptyLayout = emptyLayout;
    this.emptyTv = emptyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent supplies only layout params; attachToParent true relies
    // on addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDraftBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Lookups run recycler, then empty layout, then empty text; the first null breaks out with its
    // id still held in id.
    missingId: {
      id = R.id.draft_recycler;
      RecyclerView draftRecycler = ViewBindings.findChildViewById(rootView, id);
      if (draftRecycler == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      return new ActivityDraftBinding((ConstraintLayout) rootView, draftRecycler, emptyLayout,
          emptyTv);
    }
    // For example, a layout without empty_tv reaches here with id equal to R.id.empty_tv, and the
    // message appends that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
