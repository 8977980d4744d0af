/*
 * Binds the item_note2_top_item layout: a FrameLayout root with a section icon, title and
 * description. inflate creates the tree and passes it to bind. bind resolves the three children by
 * id and returns a binding only when all are present, otherwise throwing with the name of the
 * missing id.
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

import com.ns.module.note.NoteResources;

public final class ItemNote2TopItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView section_description;

  @NonNull
  public final ImageView section_icon;

  @NonNull
  public final TextView section_title;

  private ItemNote2TopItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView section_description, @NonNull ImageView section_icon,
      @NonNull TextView section_title) {
    this.rootView = rootView;
    this.section_description = section_description;
    this.section_icon = section_icon;
    this.section_title = section_title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNote2TopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNote2TopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent just shapes layout params. The explicit addView
    // below is the only way the view gets attached.
    View root = inflater.inflate(NoteResources.layout.item_note2_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNote2TopItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Lookups go description, then icon, then title, and the first null exits the block. If
    // section_icon is missing, id holds section_icon's id, section_title is never searched, and
    // the exception reports section_icon.
    missingId: {
      id = NoteResources.id.section_description;
      TextView section_description = ViewBindings.findChildViewById(rootView, id);
      if (section_description == null) {
        break missingId;
      }

      id = NoteResources.id.section_icon;
      ImageView section_icon = ViewBindings.findChildViewById(rootView, id);
      if (section_icon == null) {
        break missingId;
      }

      id = NoteResources.id.section_title;
      TextView section_title = ViewBindings.findChildViewById(rootView, id);
      if (section_title == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed, or ClassCastException is thrown.
      return new ItemNote2TopItemBinding((FrameLayout) rootView, section_description, section_icon,
          section_title);
    }
    // The resource name makes the message readable instead of showing a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
