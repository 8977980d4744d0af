/*
 * Binds the bindphone layout, whose only tracked child is an EditText. bind finds it by id, and
 * the inflate overloads create the view tree first.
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

public final class ActivityBindphoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText bindPhoneCode;

  /**
   * Private, so callers get instances only from bind, after the EditText has been found.
   */
  private ActivityBindphoneBinding(@NonNull FrameLayout rootView, @NonNull EditText bindPhoneCode) {
    this.rootView = rootView;
    this.bindPhoneCode = bindPhoneCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindphoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root, which bind then casts to FrameLayout.
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bindphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindphoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With a single lookup, any failure reports bind_phone_code.
    missingId: {
      id = R.id.bind_phone_code;
      EditText bindPhoneCode = rootView.findViewById(id);
      if (bindPhoneCode == null) {
        break missingId;
      }

      return new ActivityBindphoneBinding((FrameLayout) rootView, bindPhoneCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
