/*
 * Wraps a creator search-result row with a ConstraintLayout root holding an avatar, a name and a
 * state label. inflate creates the view and hands it to bind. bind resolves the three children in
 * order, throwing for the first missing id, and otherwise builds a holder whose fields never
 * change. No state is shared beyond the view tree passed in.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;

public final class ItemTeamSearchCreatorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView state;

  private ItemTeamSearchCreatorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull TextView name, @NonNull TextView state) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamSearchCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent drops the root's layout_* attributes until the view is attached to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamSearchCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, because attach is false. The manual addView means
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_team_search_creator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamSearchCreatorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.Id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.Id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type raises ClassCastException
      // here.
      return new ItemTeamSearchCreatorLayoutBinding((ConstraintLayout) rootView, avatar, name,
          state);
    }
    // id names the first failed lookup. If avatar is found but name is missing, the exception
    // reports name and state is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
