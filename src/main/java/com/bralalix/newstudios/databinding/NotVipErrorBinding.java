/*
 * Holds typed references to the icon, message text and retry button of the not_vip_error layout,
 * whose root is a ConstraintLayout. inflate builds the layout and passes its root to bind, which
 * looks each child up by ID and either returns a complete instance or throws naming the first ID
 * not found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class NotVipErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final AppCompatButton tryButton;

  /**
   * Same ConstraintLayout as the private root, exposed again as a public field.
   */
  @NonNull
  public final ConstraintLayout layout;

  private NotVipErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text, @NonNull AppCompatButton tryButton,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
    this.tryButton = tryButton;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotVipErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotVipErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters; attaching happens in the next step when
    // requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.not_vip_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotVipErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the exception after the block names whichever view was
      // absent; for example, if only the button is missing, the message names not_vip_error_try.
      id = R.id.not_vip_error_icon;
      ImageView icon = rootView.findViewById(R.id.not_vip_error_icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.not_vip_error_text;
      TextView text = rootView.findViewById(R.id.not_vip_error_text);
      if (text == null) {
        break missingId;
      }

      id = R.id.not_vip_error_try;
      AppCompatButton tryButton = rootView.findViewById(R.id.not_vip_error_try);
      if (tryButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it needs no ID; a root of another type throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new NotVipErrorBinding((ConstraintLayout) rootView, icon, text, tryButton, layout);
    }
    // getResourceName turns the stored int ID into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
