/*
 * Binds the member action item layout, a LinearLayout holding two TextViews for the action icon
 * and the action name. inflate loads the layout, and bind resolves both views by id, throwing if
 * either is absent.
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

public final class ItemGroupMemberActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionIcon;

  @NonNull
  public final TextView actionName;

  private ItemGroupMemberActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionIcon, @NonNull TextView actionName) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.actionName = actionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout's own root, then attaches it
    // explicitly when asked; parent must then be non-null.
    View root = inflater.inflate(R.layout.item_group_member_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberActionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the exception below names the first view not
    // found, checking action_icon before action_name.
    int id;
    missingId: {
      id = R.id.action_icon;
      TextView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.action_name;
      TextView actionName = ViewBindings.findChildViewById(rootView, id);
      if (actionName == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if rootView is not a LinearLayout.
      return new ItemGroupMemberActionBinding((LinearLayout) rootView, actionIcon, actionName);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
