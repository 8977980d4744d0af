/*
 * Wraps the activity_modify_nickname layout, a FrameLayout root holding one required EditText.
 * inflate creates the view tree and hands it to bind, which returns the binding or throws naming
 * the absent id.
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

public final class ActivityModifyNicknameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText nickEdittext;

  /**
   * Private; only bind constructs, after the lookup succeeds.
   */
  private ActivityModifyNicknameBinding(@NonNull FrameLayout rootView,
      @NonNull EditText nickEdittext) {
    this.rootView = rootView;
    this.nickEdittext = nickEdittext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here affects only layout params; attachment is done separately by addView, so
    // true with a null parent fails there.
    View root = inflater.inflate(ResourceIds.Layout2.activity_modify_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyNicknameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The single lookup means that, on failure, the message always names nick_edittext.
      id = ResourceIds.Id.nick_edittext;
      EditText nickEdittext = ViewBindings.findChildViewById(rootView, id);
      if (nickEdittext == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new ActivityModifyNicknameBinding((FrameLayout) rootView, nickEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
