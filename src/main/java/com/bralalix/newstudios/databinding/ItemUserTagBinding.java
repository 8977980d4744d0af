/*
 * Wraps the user-tag item layout so callers reach its cover image, name text, selection icon and
 * selection mask through typed fields instead of repeated lookups. Both inflate overloads end in
 * bind, which finds every required child once and builds a holder whose fields never change
 * afterwards. A layout lacking any of the four ids fails at bind with a NullPointerException
 * naming that id, so the layout and the lookups here must change together.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemUserTagBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the supplied view to ConstraintLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView itemUserTagCover;

  @NonNull
  public final TextView itemUserTagName;

  @NonNull
  public final FrameLayout itemUserTagSelectedIcon;

  @NonNull
  public final View itemUserTagSelectedMask;

  private ItemUserTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView itemUserTagCover, @NonNull TextView itemUserTagName,
      @NonNull FrameLayout itemUserTagSelectedIcon, @NonNull View itemUserTagSelectedMask) {
    this.rootView = rootView;
    this.itemUserTagCover = itemUserTagCover;
    this.itemUserTagName = itemUserTagName;
    this.itemUserTagSelectedIcon = itemUserTagSelectedIcon;
    this.itemUserTagSelectedMask = itemUserTagSelectedMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater makes it return the inflated layout itself, with layout params
   * built from parent, rather than returning parent; bind needs that root, and the view is
   * attached separately afterwards. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ItemUserTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTagBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id set to
    // the first view not found; if the name text is absent, id equals R.id.item_user_tag_name and
    // the message reports that resource name.
    missingId: {
      id = R.id.item_user_tag_cover;
      RoundRectImageView itemUserTagCover = (RoundRectImageView) rootView.findViewById(id);
      if (itemUserTagCover == null) {
        break missingId;
      }

      id = R.id.item_user_tag_name;
      TextView itemUserTagName = (TextView) rootView.findViewById(id);
      if (itemUserTagName == null) {
        break missingId;
      }

      id = R.id.item_user_tag_selected_icon;
      FrameLayout itemUserTagSelectedIcon = (FrameLayout) rootView.findViewById(id);
      if (itemUserTagSelectedIcon == null) {
        break missingId;
      }

      id = R.id.item_user_tag_selected_mask;
      // The mask is kept as a plain View, so any view class carrying this id is accepted.
      View itemUserTagSelectedMask = rootView.findViewById(id);
      if (itemUserTagSelectedMask == null) {
        break missingId;
      }

      return new ItemUserTagBinding((ConstraintLayout) rootView, itemUserTagCover, itemUserTagName,
          itemUserTagSelectedIcon, itemUserTagSelectedMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
