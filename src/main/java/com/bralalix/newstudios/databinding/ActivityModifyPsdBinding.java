/*
 * Gives typed access to the activity_modify_psd layout: its FrameLayout root plus two EditTexts
 * for the new and the repeated password. The inflate overloads build the tree and hand it to bind.
 * bind looks up both fields in a fixed order and either returns the binding or throws, naming the
 * first id it could not find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ActivityModifyPsdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText repeatPassword;

  private ActivityModifyPsdBinding(@NonNull FrameLayout rootView, @NonNull EditText newPassword,
      @NonNull EditText repeatPassword) {
    this.rootView = rootView;
    this.newPassword = newPassword;
    this.repeatPassword = repeatPassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPsdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here; attaching happens below, so the value passed to
    // bind stays the layout's own top view.
    View root = inflater.inflate(R.layout.activity_modify_psd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPsdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception then names.
    int id;
    // If new_password is missing, repeat_password is never checked, so the exception reports only
    // the earlier id even when both are absent.
    missingId: {
      id = R.id.new_password;
      EditText newPassword = rootView.findViewById(id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.repeat_password;
      EditText repeatPassword = rootView.findViewById(id);
      if (repeatPassword == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root type fails this cast.
      return new ActivityModifyPsdBinding((FrameLayout) rootView, newPassword, repeatPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
