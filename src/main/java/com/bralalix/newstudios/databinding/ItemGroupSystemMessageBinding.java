/*
 * Binds the group system-message item, a FrameLayout wrapping one TextView that shows the message.
 * inflate creates the views and defers to bind, which either returns a binding holding that
 * TextView or throws an exception naming system_message_text.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemGroupSystemMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView systemMessageText;

  private ItemGroupSystemMessageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView systemMessageText) {
    this.rootView = rootView;
    this.systemMessageText = systemMessageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate step that happens after
    // inflation and only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_group_system_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSystemMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported.
    int id;
    // There is one required view, so a break here can only mean system_message_text is absent.
    missingId: {
      id = R.id.system_message_text;
      TextView systemMessageText = ViewBindings.findChildViewById(rootView, id);
      if (systemMessageText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemGroupSystemMessageBinding((FrameLayout) rootView, systemMessageText);
    }
    // The name comes from the root's resources, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
