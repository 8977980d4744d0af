/*
 * Wraps the activity_modify_about layout, whose FrameLayout root holds one required EditText.
 * inflate builds the view tree and passes its root to bind, which either returns the binding or
 * throws naming the missing id.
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

public final class ActivityModifyAboutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Final and set once in the constructor, so it always refers to the EditText found in this
   * binding's own root.
   */
  @NonNull
  public final EditText modifyAboutEdittext;

  private ActivityModifyAboutBinding(@NonNull FrameLayout rootView,
      @NonNull EditText modifyAboutEdittext) {
    this.rootView = rootView;
    this.modifyAboutEdittext = modifyAboutEdittext;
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
    // parent only supplies layout params here. Attaching is left to addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.activity_modify_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyAboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // With a single lookup, id can only be modify_about_edittext when the error path runs.
      id = ResourceIds.Id.modify_about_edittext;
      EditText modifyAboutEdittext = ViewBindings.findChildViewById(rootView, id);
      if (modifyAboutEdittext == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new ActivityModifyAboutBinding((FrameLayout) rootView, modifyAboutEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
