/*
 * Binds the phone-verification layout, a frame layout root with one required title text view, into
 * a typed holder. inflate creates the tree and delegates to bind, which fails with the missing id
 * if the title is absent.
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

import com.bralalix.newstudios.R;

public final class ActivityVerifyphoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView verifyPhoneTitle;

  private ActivityVerifyphoneBinding(@NonNull FrameLayout rootView,
      @NonNull TextView verifyPhoneTitle) {
    this.rootView = rootView;
    this.verifyPhoneTitle = verifyPhoneTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyphoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, reaches bind. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_verifyphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyphoneBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.verify_phone_title;
      TextView verifyPhoneTitle = rootView.findViewById(id);
      if (verifyPhoneTitle == null) {
        break missingId;
      }

      // Only reached once the title is found; the root itself must be a FrameLayout or the cast
      // throws ClassCastException.
      return new ActivityVerifyphoneBinding((FrameLayout) rootView, verifyPhoneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
