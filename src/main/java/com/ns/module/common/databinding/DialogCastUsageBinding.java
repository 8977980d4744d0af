/*
 * Binds a usage dialog layout with a FrameLayout root holding back and close images, a usage text
 * and a title. Both inflate overloads end in bind, which finds four children by id and reuses the
 * root as a fifth field. A missing child stops binding with an exception naming its id, so a
 * returned binding has no null field.
 */
package com.ns.module.common.databinding;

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

import com.ns.module.common.ResourceIds;

public final class DialogCastUsageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView castUsageText;

  @NonNull
  public final ImageView closeImage;

  /**
   * The same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final TextView titleText;

  /**
   * Private; only bind creates instances, passing the root twice, as rootView and as layout.
   */
  private DialogCastUsageBinding(@NonNull FrameLayout rootView, @NonNull ImageView backImage,
      @NonNull TextView castUsageText, @NonNull ImageView closeImage, @NonNull FrameLayout layout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.castUsageText = castUsageText;
    this.closeImage = closeImage;
    this.layout = layout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCastUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCastUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under this method's control; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_cast_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCastUsageBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so any break leaves it naming the missing view.
    missingId: {
      id = ResourceIds.Id.back;
      // A view with the back id that is not an ImageView throws ClassCastException rather than the
      // missing-view message.
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.cast_usage;
      TextView castUsageText = ViewBindings.findChildViewById(rootView, id);
      if (castUsageText == null) {
        break missingId;
      }

      id = ResourceIds.Id.close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // The root view itself is also exposed as a field
      FrameLayout layout = (FrameLayout) rootView;

      // The layout step sets no id and cannot break, so only four lookups, back, cast_usage, close
      // and title_text, can end binding.
      id = ResourceIds.Id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogCastUsageBinding((FrameLayout) rootView, backImage, castUsageText,
          closeImage, layout, titleText);
    }
    // Example: if close is absent, the back and cast_usage lookups have passed, id holds
    // ResourceIds.Id.close, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
