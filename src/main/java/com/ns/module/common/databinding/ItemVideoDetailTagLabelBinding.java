/*
 * Binds the view tree inflated from item_video_detail_tag_label, whose LinearLayout root holds one
 * required tag TextView. Both inflate overloads build the tree and pass it to bind. bind throws,
 * naming the id, if that TextView cannot be found.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class ItemVideoDetailTagLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagText;

  private ItemVideoDetailTagLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailTagLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailTagLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes layout params; the addView call below does any attaching.
    View root = inflater.inflate(R.layout.item_video_detail_tag_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailTagLabelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_video_detail_tag_text;
      // R.id.item_video_detail_tag_text is the only required lookup, so it is the only id the
      // exception can name.
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after the lookup, so a root of another type fails here
      // with ClassCastException.
      return new ItemVideoDetailTagLabelBinding((LinearLayout) rootView, tagText);
    }
    // Only the break reaches this point, with id set to the tag text id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
