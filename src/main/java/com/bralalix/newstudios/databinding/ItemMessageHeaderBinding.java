/*
 * Binds the item_message_header layout, a RelativeLayout root with a count label, an image and a
 * text label, to typed fields. The inflate overloads create the view tree and pass it to bind,
 * which looks each child up by id and reports the first one missing in a NullPointerException. The
 * layout field is not a child but the root itself, so layout and getRoot return the same view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemMessageHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView text;

  private ItemMessageHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView count,
      @NonNull ImageView imageView, @NonNull RelativeLayout layout, @NonNull TextView text) {
    this.rootView = rootView;
    this.count = count;
    this.imageView = imageView;
    this.layout = layout;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root gets no parent layout params.
   */
  @NonNull
  public static ItemMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only; attaching happens through addView, which needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.message_remind_count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.message_remind_imageview;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // layout is the root cast to RelativeLayout, with no lookup, so it cannot take the
      // missing-view path; a root of another type fails here with ClassCastException.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.message_remind_text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layout, so changes through either field
      // affect the same view.
      return new ItemMessageHeaderBinding((RelativeLayout) rootView, count, imageView, layout,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
