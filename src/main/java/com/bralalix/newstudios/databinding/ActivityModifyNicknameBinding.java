/*
 * Binds the modify_nickname layout, a FrameLayout root with a single EditText, to typed fields.
 * inflate loads R.layout.activity_modify_nickname and hands the root to bind. bind looks up the
 * EditText by id and throws NullPointerException naming the id when it is absent.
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

public final class ActivityModifyNicknameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.nick_edittext. A missing view makes bind report that id, and a view of another
   * class throws ClassCastException instead.
   */
  @NonNull
  public final EditText nickEdittext;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated view as the return value, and attaching is left to addView. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_modify_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyNicknameBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.nick_edittext;
      EditText nickEdittext = rootView.findViewById(id);
      if (nickEdittext == null) {
        break missingId;
      }

      // The root is cast only after the EditText is found, so a non-FrameLayout root fails here
      // with ClassCastException.
      return new ActivityModifyNicknameBinding((FrameLayout) rootView, nickEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
