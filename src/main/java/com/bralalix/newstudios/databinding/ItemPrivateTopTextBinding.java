/*
 * Gives typed access to the item_private_top_text layout, a ConstraintLayout root holding a single
 * TextView. The inflate overloads inflate the layout and pass the root to bind, which finds the
 * text view by the id top_text_view and throws if it is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemPrivateTopTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView topText;

  private ItemPrivateTopTextBinding(@NonNull ConstraintLayout root, @NonNull TextView topText) {
    this.root = root;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPrivateTopTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrivateTopTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not the parent, is returned and handed to bind;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_private_top_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrivateTopTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.top_text_view;
      TextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      return new ItemPrivateTopTextBinding((ConstraintLayout) rootView, topText);
    }
    // Only reached when top_text_view was not found; the id is resolved to its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
