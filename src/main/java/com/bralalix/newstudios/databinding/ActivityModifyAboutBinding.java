/*
 * Binds the modify_about layout, a FrameLayout root with one EditText, to typed fields. inflate
 * loads R.layout.activity_modify_about, and bind looks up the EditText by id, throwing
 * NullPointerException with its resource name if it is absent.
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

public final class ActivityModifyAboutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field name differs from its id: bind finds it by R.id.modify_about_edittext, and that is
   * the name reported when it is missing.
   */
  @NonNull
  public final EditText aboutEditText;

  private ActivityModifyAboutBinding(@NonNull FrameLayout rootView,
      @NonNull EditText aboutEditText) {
    this.rootView = rootView;
    this.aboutEditText = aboutEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the inflater returns the layout's own root; addView attaches it
    // afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyAboutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.modify_about_edittext;
      EditText aboutEditText = rootView.findViewById(id);
      if (aboutEditText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even though the
      // EditText was found.
      return new ActivityModifyAboutBinding((FrameLayout) rootView, aboutEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
