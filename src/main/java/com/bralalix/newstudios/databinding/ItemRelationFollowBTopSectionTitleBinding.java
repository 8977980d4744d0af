/*
 * Binds the item_relation_follow_b_top_section_title layout: a FrameLayout root plus the TextView
 * with id title beneath it. inflate creates the view tree and passes it to bind, which looks up
 * that child and either builds the binding or throws an exception naming the missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemRelationFollowBTopSectionTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once in bind after a successful lookup, so it is non-null for the life of the binding.
   */
  @NonNull
  public final TextView title;

  private ItemRelationFollowBTopSectionTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelationFollowBTopSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationFollowBTopSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_relation_follow_b_top_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationFollowBTopSectionTitleBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the resource that was not
    // found, so the code after the block can report it.
    missingId: {
      id = R.id.title;
      // A null result means no view with this id exists under rootView, for example if the layout
      // file lost or renamed it.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemRelationFollowBTopSectionTitleBinding((FrameLayout) rootView, title);
    }
    // getResourceName gives the package:type/name form, so the message ends in id/title rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
