/*
 * Binds the item_dnd_link layout, a LinearLayout row with a thumbnail, name, meta text and a more
 * button. inflate produces the row and calls bind. bind looks up four children by their
 * link-prefixed IDs and exposes them under short field names. The first missing child makes bind
 * throw NullPointerException carrying its resource name, so callers never get a binding with null
 * fields.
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

public final class ItemDndLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView meta;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView thumb;

  /**
   * Parameters carry the link-prefixed ID names and are assigned by position to the short-named
   * fields.
   */
  private ItemDndLinkBinding(@NonNull LinearLayout rootView, @NonNull TextView linkMeta,
      @NonNull ImageView linkMore, @NonNull TextView linkName, @NonNull ImageView linkThumb) {
    this.rootView = rootView;
    this.meta = linkMeta;
    this.more = linkMore;
    this.name = linkName;
    this.thumb = linkThumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dnd_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndLinkBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups go meta, more, name, thumb. This order, not the on-screen layout, decides which ID
      // is reported when several are absent.
      id = R.id.linkMeta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.linkMore;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.linkName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.linkThumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The cast assumes the row's top element is a
      // LinearLayout.
      return new ItemDndLinkBinding((LinearLayout) rootView, meta, more, name, thumb);
    }
    // The id variable still holds the ID whose lookup returned null, and it is turned into a
    // readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
