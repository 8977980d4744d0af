/*
 * Binds the message layout, whose root is a FitFrameLayout, to typed fields. inflate loads
 * R.layout.activity_message and passes the root to bind. bind has only one child to find,
 * message_content, and throws NullPointerException naming it if it is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.FitFrameLayout;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  /**
   * Same object as rootView. bind casts the root itself into this field instead of searching for
   * it, so this field needs no id check.
   */
  @NonNull
  public final FitFrameLayout fitLayout;

  @NonNull
  public final FrameLayout messageContent;

  private ActivityMessageBinding(@NonNull FitFrameLayout rootView,
      @NonNull FitFrameLayout fitLayout, @NonNull FrameLayout messageContent) {
    this.rootView = rootView;
    this.fitLayout = fitLayout;
    this.messageContent = messageContent;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent supply only LayoutParams; addView attaches afterwards, so the returned
    // root stays the inflated view. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Runs before any lookup and throws ClassCastException when the passed view is not a
      // FitFrameLayout.
      FitFrameLayout fitLayout = (FitFrameLayout) rootView;

      id = R.id.message_content;
      FrameLayout messageContent = rootView.findViewById(id);
      if (messageContent == null) {
        break missingId;
      }

      return new ActivityMessageBinding((FitFrameLayout) rootView, fitLayout, messageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
