/*
 * Typed access to the email-bind layout and its single required EditText. inflate builds the tree
 * from R.layout.activity_email_bind and hands the root to bind. bind finds the field by id and
 * returns a binding that holds the root and the field, or throws, naming the id it could not find.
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

public final class ActivityEmailBindBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText emailEditText;

  private ActivityEmailBindBinding(@NonNull FrameLayout rootView,
      @NonNull EditText emailEditText) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_email_bind, parent, false);
    // Setting attachToParent with a null parent fails here, because addView is called on parent
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailBindBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.email_edittext;
      EditText emailEditText = rootView.findViewById(id);
      if (emailEditText == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; any other root type fails this cast before a
      // binding is built.
      return new ActivityEmailBindBinding((FrameLayout) rootView, emailEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
