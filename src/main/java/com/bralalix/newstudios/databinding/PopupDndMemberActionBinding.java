/*
 * Binds popup_dnd_member_action, a LinearLayout root with two TextView children whose ids are
 * actionDeleteRow and actionPromoteRow. inflate passes the new root to bind. bind requires both
 * children and otherwise throws with the missing id's name, so a returned binding always has both
 * rows set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class PopupDndMemberActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView actionDeleteRow;

  @NonNull
  public final TextView actionPromoteRow;

  private PopupDndMemberActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionDeleteRow, @NonNull TextView actionPromoteRow) {
    this.root = rootView;
    this.actionDeleteRow = actionDeleteRow;
    this.actionPromoteRow = actionPromoteRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupDndMemberActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDndMemberActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the LinearLayout root, which bind needs. A
    // parent must be given if attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.popup_dnd_member_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDndMemberActionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    // actionDeleteRow is checked before actionPromoteRow. If both are absent, only actionDeleteRow
    // appears in the error.
    missingId: {
      id = R.id.actionDeleteRow;
      TextView actionDeleteRow = ViewBindings.findChildViewById(rootView, id);
      if (actionDeleteRow == null) {
        break missingId;
      }

      id = R.id.actionPromoteRow;
      TextView actionPromoteRow = ViewBindings.findChildViewById(rootView, id);
      if (actionPromoteRow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout with another root type fails with
      // ClassCastException even when both rows were found.
      return new PopupDndMemberActionBinding((LinearLayout) rootView, actionDeleteRow,
          actionPromoteRow);
    }
    // The resource name is the package:type/entry form of id, for example one ending in
    // id/actionPromoteRow when only that row is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
