/*
 * Binds the download permission dialog: a root LinearLayout and three FrameLayouts for the always,
 * this-time and cancel choices. Inflation through either overload ends in bind. bind resolves the
 * children by ID in a fixed order and throws on the first one that is absent, so a returned
 * binding always has all three fields set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class DialogDownloadAllowViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout allowedAlways;

  @NonNull
  public final FrameLayout allowedCancel;

  @NonNull
  public final FrameLayout allowedThisTime;

  private DialogDownloadAllowViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout allowedAlways, @NonNull FrameLayout allowedCancel,
      @NonNull FrameLayout allowedThisTime) {
    this.rootView = rootView;
    this.allowedAlways = allowedAlways;
    this.allowedCancel = allowedCancel;
    this.allowedThisTime = allowedThisTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadAllowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadAllowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching happens
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_download_allow_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadAllowViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns any missing view into a jump to the throw, with id still set. For
    // example, if allowed_always exists but allowed_cancel does not, the message names
    // allowed_cancel and allowed_this_time is never searched.
    missingId: {
      id = R.id.allowed_always;
      FrameLayout allowedAlways = rootView.findViewById(id);
      if (allowedAlways == null) {
        break missingId;
      }

      id = R.id.allowed_cancel;
      FrameLayout allowedCancel = rootView.findViewById(id);
      if (allowedCancel == null) {
        break missingId;
      }

      id = R.id.allowed_this_time;
      FrameLayout allowedThisTime = rootView.findViewById(id);
      if (allowedThisTime == null) {
        break missingId;
      }

      // Casting the root to LinearLayout happens only once every child lookup has succeeded.
      return new DialogDownloadAllowViewBinding((LinearLayout) rootView, allowedAlways,
          allowedCancel, allowedThisTime);
    }
    // getResourceName gives the ID's full package:type/entry name, so the message identifies the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
