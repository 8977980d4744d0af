/*
 * Wraps the activity_modify_psd layout, a FrameLayout root holding two required EditText fields.
 * inflate creates the tree and passes its root to bind, which looks both up in order and throws on
 * the first absent id. The binding itself never compares the two fields' contents.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ActivityModifyPsdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText repeatPassword;

  /**
   * Private; bind passes the two EditTexts in lookup order, both already checked for null.
   */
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
    // parent only supplies layout params; addView below attaches when asked, which requires parent
    // to be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.activity_modify_psd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPsdBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // new_password is checked before repeat_password, so if both are absent the error names
      // new_password only.
      id = ResourceIds.Id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = ResourceIds.Id.repeat_password;
      EditText repeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (repeatPassword == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ActivityModifyPsdBinding((FrameLayout) rootView, newPassword, repeatPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
