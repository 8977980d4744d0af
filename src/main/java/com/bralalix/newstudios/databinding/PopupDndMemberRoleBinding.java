/*
 * Binds popup_dnd_member_role, a LinearLayout root containing two rows, roleAdminRow and
 * roleMemberRow, each paired with an ImageView check. inflate passes the new root to bind. bind
 * resolves all four views and builds the binding only if none is missing. Callers then use the
 * final fields directly, without searching the tree again.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class PopupDndMemberRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView roleAdminCheck;

  @NonNull
  public final LinearLayout roleAdminRow;

  @NonNull
  public final ImageView roleMemberCheck;

  @NonNull
  public final LinearLayout roleMemberRow;

  private PopupDndMemberRoleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView roleAdminCheck, @NonNull LinearLayout roleAdminRow,
      @NonNull ImageView roleMemberCheck, @NonNull LinearLayout roleMemberRow) {
    this.root = rootView;
    this.roleAdminCheck = roleAdminCheck;
    this.roleAdminRow = roleAdminRow;
    this.roleMemberCheck = roleMemberCheck;
    this.roleMemberRow = roleMemberRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupDndMemberRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDndMemberRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The root is added to it afterwards
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_dnd_member_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDndMemberRoleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    // Lookups go roleAdminCheck, roleAdminRow, roleMemberCheck, roleMemberRow. For example, with
    // both member views absent, the error names only roleMemberCheck, the first one reached.
    missingId: {
      id = R.id.roleAdminCheck;
      // The lookup searches below the root only. A check view found here need not be inside the
      // row of the same name, since each id is resolved separately.
      ImageView roleAdminCheck = ViewBindings.findChildViewById(rootView, id);
      if (roleAdminCheck == null) {
        break missingId;
      }

      id = R.id.roleAdminRow;
      LinearLayout roleAdminRow = ViewBindings.findChildViewById(rootView, id);
      if (roleAdminRow == null) {
        break missingId;
      }

      id = R.id.roleMemberCheck;
      ImageView roleMemberCheck = ViewBindings.findChildViewById(rootView, id);
      if (roleMemberCheck == null) {
        break missingId;
      }

      id = R.id.roleMemberRow;
      LinearLayout roleMemberRow = ViewBindings.findChildViewById(rootView, id);
      if (roleMemberRow == null) {
        break missingId;
      }

      // Runs only once all four views are non-null. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new PopupDndMemberRoleBinding((LinearLayout) rootView, roleAdminCheck, roleAdminRow,
          roleMemberCheck, roleMemberRow);
    }
    // Converts the failing int id into its full resource name so the message names the missing
    // view, for example one ending in id/roleAdminRow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
