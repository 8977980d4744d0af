/*
 * Binds the meaasge_chat_toast_custom resource, a FrameLayout root with one TextView, into a
 * two-field holder. With a single child to check, bind skips the labelled-block pattern and throws
 * directly if toast_msg is missing.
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

public final class MeaasgeChatToastCustomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView toastMessage;

  private MeaasgeChatToastCustomBinding(@NonNull FrameLayout rootView,
      @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeaasgeChatToastCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeaasgeChatToastCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.meaasge_chat_toast_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeaasgeChatToastCustomBinding bind(@NonNull View rootView) {
    // The id is used inline twice because there is only one lookup, so no shared id variable is
    // needed to report a miss.
    TextView toastMessage = ViewBindings.findChildViewById(rootView, R.id.toast_msg);
    if (toastMessage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toast_msg);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs only after toast_msg is found. So a wrong root type with the child present
    // gives ClassCastException, while a missing child gives the NullPointerException above.
    return new MeaasgeChatToastCustomBinding((FrameLayout) rootView, toastMessage);
  }
}
