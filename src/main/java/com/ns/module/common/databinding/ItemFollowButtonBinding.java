/*
 * Binds the follow button layout, whose FrameLayout root doubles as the button itself. Inside are
 * two progress bars and a text label. inflate passes the tree to bind, which checks each child by
 * id in order and throws with the name of the first one missing.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;

public final class ItemFollowButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout button;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView text;

  @NonNull
  public final ProgressBar whiteLoading;

  private ItemFollowButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout button,
      @NonNull ProgressBar loading, @NonNull TextView text, @NonNull ProgressBar whiteLoading) {
    this.rootView = rootView;
    this.button = button;
    this.loading = loading;
    this.text = text;
    this.whiteLoading = whiteLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView runs only for attachToParent true, which then needs a non-null
    // parent.
    View root = inflater.inflate(AppResources.Layout2.item_follow_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowButtonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The root itself is the button, so button and getRoot() return the same FrameLayout. This
      // step does no lookup, cannot break out, and sets no id.
      FrameLayout button = (FrameLayout) rootView;

      // Checks run loading, text, whiteLoading; id keeps the current one, so a break reports
      // exactly the view that was not found.
      id = AppResources.Id.item_follow_button_app_loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = AppResources.Id.item_follow_button_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = AppResources.Id.item_follow_button_white_loading;
      ProgressBar whiteLoading = ViewBindings.findChildViewById(rootView, id);
      if (whiteLoading == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as button.
      return new ItemFollowButtonBinding((FrameLayout) rootView, button, loading, text,
          whiteLoading);
    }
    // Reached only by a break, with id naming the failed lookup. For example, a missing text view
    // yields its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
