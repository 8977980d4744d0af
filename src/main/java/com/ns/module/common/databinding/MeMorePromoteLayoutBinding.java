/*
 * Binds the promote layout: a ConstraintLayout root holding a RoundRectImageView named cover and a
 * TextView named title. inflate creates the tree and passes it to bind, which looks up both
 * children by id and throws NullPointerException naming the first id it cannot find.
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
import com.dorrono.libs.views.RoundRectImageView;

public final class MeMorePromoteLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as the library's RoundRectImageView, so a plain ImageView under the cover id makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView title;

  private MeMorePromoteLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull TextView title) {
    this.root = rootView;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeMorePromoteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeMorePromoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, inflation succeeds but the addView below throws
    // NullPointerException.
    View root = inflater.inflate(ResourceIds.Layout2.me_more_promote_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeMorePromoteLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ResourceIds.Id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // title is looked up only after cover succeeds, so a layout missing both reports cover.
      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MeMorePromoteLayoutBinding((ConstraintLayout) rootView, cover, title);
    }
    // The message carries the resource name of whichever id failed, for example the full name of
    // the title id when only title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
