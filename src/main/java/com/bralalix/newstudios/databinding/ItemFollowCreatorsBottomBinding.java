/*
 * Binds the item_follow_creators_bottom layout, a ConstraintLayout holding a TextView exposed as
 * content and a FollowButton exposed as followAll. Instances come only from inflate or bind, since
 * the constructor is private. bind resolves both children by id and either returns a fully
 * populated binding or throws.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.FollowButton;

public final class ItemFollowCreatorsBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final FollowButton followAll;

  private ItemFollowCreatorsBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull FollowButton followAll) {
    this.rootView = rootView;
    this.content = content;
    this.followAll = followAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowCreatorsBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowCreatorsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. The addView below does the attaching, so attachToParent true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.item_follow_creators_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowCreatorsBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field named content is found under the id item_follow_change_content, so renaming that
      // id in the layout requires the same change here.
      id = R.id.item_follow_change_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.item_follow_follow_all;
      FollowButton followAll = rootView.findViewById(id);
      if (followAll == null) {
        break missingId;
      }

      return new ItemFollowCreatorsBottomBinding((ConstraintLayout) rootView, content, followAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
