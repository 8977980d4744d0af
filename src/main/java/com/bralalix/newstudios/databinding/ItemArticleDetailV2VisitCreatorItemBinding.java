/*
 * Exposes the avatar view and the divider of the visit-creator item layout as typed fields.
 * Callers either inflate the layout through one of the two inflate overloads or hand an existing
 * root to bind. bind finds the avatar first and then the divider, and it builds the binding only
 * when both exist. A missing child causes a NullPointerException that carries its resource name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;

public final class ItemArticleDetailV2VisitCreatorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final View divider;

  private ItemArticleDetailV2VisitCreatorItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull View divider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleDetailV2VisitCreatorItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Neither a parent nor attachment is involved here, so the caller must add the returned root
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleDetailV2VisitCreatorItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching it, and is attached afterwards only if
    // requested. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_article_detail_v2_visit_creator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleDetailV2VisitCreatorItemBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is reported by its id.
    int id;
    // Each lookup first stores its id, so a break leaves id pointing at the missing view. The
    // return below is reached only when both lookups succeed.
    missingId: {
      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemArticleDetailV2VisitCreatorItemBinding((LinearLayout) rootView, avatar,
          divider);
    }
    // For example, if avatar is absent, the first check breaks with id equal to R.id.avatar and
    // the divider is never searched for. The message then names only the avatar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
