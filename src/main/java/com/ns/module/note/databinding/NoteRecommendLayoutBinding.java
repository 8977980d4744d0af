/*
 * Binds the recommendation container, a FrameLayout root holding a single RecyclerView, to a typed
 * field. With only one required child, bind checks it directly and throws at once instead of using
 * a labelled block.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;

public final class NoteRecommendLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView imageList;

  private NoteRecommendLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView imageList) {
    this.rootView = rootView;
    this.imageList = imageList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(NoteResources.LayoutIds.note_recommend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteRecommendLayoutBinding bind(@NonNull View rootView) {
    // The list is looked up under the note_card_image_container id, the same id
    // NoteCardLayoutBinding uses for its RecyclerView. This layout's list must carry that id.
    int id = NoteResources.ViewIds.note_card_image_container;
    RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
    if (imageList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new NoteRecommendLayoutBinding((FrameLayout) rootView, imageList);
  }
}
