/*
 * Wraps the item_like_search_note_header layout, whose root is a single TextView, in a typed
 * holder. inflate inflates it, and bind casts the root and offers it both through getRoot and as
 * title.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemLikeSearchNoteHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ItemLikeSearchNoteHeaderBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeSearchNoteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeSearchNoteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the TextView itself rather than parent;
    // attaching happens below.
    View root = inflater.inflate(ResourceIds.Layout2.item_like_search_note_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeSearchNoteHeaderBinding bind(@NonNull View rootView) {
    // Without this check, a null root would be cast without error and yield a holder whose fields
    // are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the title and no child lookup takes place, so a root that is not a
    // TextView fails here with ClassCastException.
    TextView title = (TextView) rootView;

    return new ItemLikeSearchNoteHeaderBinding((TextView) rootView, title);
  }
}
