/*
 * Inflates the item_dnd_recycle layout, or wraps an existing view from it, and keeps typed
 * references to its LinearLayout root and eight child views. The inflate overloads create the tree
 * and pass it to bind. bind resolves every id in order and constructs an instance only when none
 * is null. As a result each public field is non-null from construction on, and the only state held
 * is these final references into the view tree.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemDndRecycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recycleAvatar;

  @NonNull
  public final ImageView recycleCheck;

  @NonNull
  public final TextView recycleDays;

  @NonNull
  public final TextView recycleMeta;

  @NonNull
  public final TextView recycleName;

  @NonNull
  public final TextView recycleOwner;

  @NonNull
  public final LinearLayout recycleOwnerRow;

  @NonNull
  public final ImageView recycleThumb;

  /**
   * Private and called only from bind after all eight checks pass. Arguments follow field order,
   * and several share a type, so a swap would compile unnoticed.
   */
  private ItemDndRecycleBinding(@NonNull LinearLayout rootView, @NonNull ImageView recycleAvatar,
      @NonNull ImageView recycleCheck, @NonNull TextView recycleDays, @NonNull TextView recycleMeta,
      @NonNull TextView recycleName, @NonNull TextView recycleOwner,
      @NonNull LinearLayout recycleOwnerRow, @NonNull ImageView recycleThumb) {
    this.rootView = rootView;
    this.recycleAvatar = recycleAvatar;
    this.recycleCheck = recycleCheck;
    this.recycleDays = recycleDays;
    this.recycleMeta = recycleMeta;
    this.recycleName = recycleName;
    this.recycleOwner = recycleOwner;
    this.recycleOwnerRow = recycleOwnerRow;
    this.recycleThumb = recycleThumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the row has no parent-based
    // LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the row, not the parent; attaching by hand
    // afterwards keeps LayoutParams from parent while bind still receives the row. A true flag
    // with a null parent calls addView on null.
    View root = inflater.inflate(R.layout.item_dnd_recycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndRecycleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out and is reported by name.
    int id;
    // Lookups stop at the first gap. For example, if recycleOwner is absent, the five earlier
    // views were found, id holds R.id.recycleOwner, and recycleOwnerRow and recycleThumb are
    // skipped.
    missingId: {
      id = R.id.recycleAvatar;
      ImageView recycleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (recycleAvatar == null) {
        break missingId;
      }

      id = R.id.recycleCheck;
      ImageView recycleCheck = ViewBindings.findChildViewById(rootView, id);
      if (recycleCheck == null) {
        break missingId;
      }

      id = R.id.recycleDays;
      TextView recycleDays = ViewBindings.findChildViewById(rootView, id);
      if (recycleDays == null) {
        break missingId;
      }

      id = R.id.recycleMeta;
      TextView recycleMeta = ViewBindings.findChildViewById(rootView, id);
      if (recycleMeta == null) {
        break missingId;
      }

      id = R.id.recycleName;
      TextView recycleName = ViewBindings.findChildViewById(rootView, id);
      if (recycleName == null) {
        break missingId;
      }

      id = R.id.recycleOwner;
      TextView recycleOwner = ViewBindings.findChildViewById(rootView, id);
      if (recycleOwner == null) {
        break missingId;
      }

      id = R.id.recycleOwnerRow;
      // Typed as LinearLayout, so a view with this id that is not a LinearLayout fails with a
      // ClassCastException instead of the missing-view message.
      LinearLayout recycleOwnerRow = ViewBindings.findChildViewById(rootView, id);
      if (recycleOwnerRow == null) {
        break missingId;
      }

      id = R.id.recycleThumb;
      ImageView recycleThumb = ViewBindings.findChildViewById(rootView, id);
      if (recycleThumb == null) {
        break missingId;
      }

      // All eight locals are non-null at this point; the cast makes a non-LinearLayout root fail
      // here rather than during the lookups.
      return new ItemDndRecycleBinding((LinearLayout) rootView, recycleAvatar, recycleCheck,
          recycleDays, recycleMeta, recycleName, recycleOwner, recycleOwnerRow, recycleThumb);
    }
    // The message carries the resource name of the first id not found rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
