/*
 * Holds typed references to the fifteen children of the item_video_list_layout layout under its
 * ConstraintLayout root, for code that fills in one video list entry. Either inflate overload
 * inflates the layout and hands the root to bind, and bind can also take a view inflated
 * elsewhere. bind looks up every child by id in a fixed order and throws NullPointerException
 * naming the first missing one. A returned binding therefore has all fields set, and none can be
 * null later.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectImageView;

/**
 * A view binding class for the layout: `com.ns.module.common:layout/item_video_list_layout`
 */
public final class ItemVideoListLayoutBinding implements ViewBinding {
  /**
   * The same object that bind received; getRoot is the only way callers reach it.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final NSCustomNameView avatarName;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView category;

  /**
   * Typed as plain View, so the lookup accepts any view class placed under this id.
   */
  @NonNull
  public final View categoryDivider;

  @NonNull
  public final TextView categoryOther;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView videoK;

  @NonNull
  public final TextView shortCate;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout nested inside root, separate from root itself.
   */
  @NonNull
  public final ConstraintLayout titleBottom;

  @NonNull
  public final ImageView vr;

  @NonNull
  public final ImageView zpt;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private ItemVideoListLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull RoundRectImageView cover, @NonNull AvatarWithVView avatar,
      @NonNull NSCustomNameView avatarName, @NonNull ImageView badge, @NonNull TextView category,
      @NonNull View categoryDivider, @NonNull TextView categoryOther, @NonNull TextView count,
      @NonNull TextView duration, @NonNull ImageView videoK, @NonNull TextView shortCate,
      @NonNull TextView title, @NonNull ConstraintLayout titleBottom, @NonNull ImageView vr,
      @NonNull ImageView zpt) {
    this.root = root;
    this.cover = cover;
    this.avatar = avatar;
    this.avatarName = avatarName;
    this.badge = badge;
    this.category = category;
    this.categoryDivider = categoryDivider;
    this.categoryOther = categoryOther;
    this.count = count;
    this.duration = duration;
    this.videoK = videoK;
    this.shortCate = shortCate;
    this.title = title;
    this.titleBottom = titleBottom;
    this.vr = vr;
    this.zpt = zpt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are dropped until a container assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that match the
    // parent's type, and leaves attaching to the next step. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_video_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block holds all lookups. Each miss breaks out with id still set to the failing
    // view's id, which skips the constructor and reaches the throw below.
    missingId: {
      id = ResourceIds.Id.cover;
      // The result is cast to the declared type on assignment, so a view of another class under
      // this id throws ClassCastException rather than breaking out.
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_avatar_name;
      NSCustomNameView avatarName = ViewBindings.findChildViewById(rootView, id);
      if (avatarName == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_category_divider;
      View categoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (categoryDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_category_other;
      TextView categoryOther = ViewBindings.findChildViewById(rootView, id);
      if (categoryOther == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_k;
      ImageView videoK = ViewBindings.findChildViewById(rootView, id);
      if (videoK == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_short_cate;
      TextView shortCate = ViewBindings.findChildViewById(rootView, id);
      if (shortCate == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_title_bottom;
      ConstraintLayout titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_vr;
      ImageView vr = ViewBindings.findChildViewById(rootView, id);
      if (vr == null) {
        break missingId;
      }

      id = ResourceIds.Id.zpt;
      ImageView zpt = ViewBindings.findChildViewById(rootView, id);
      if (zpt == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root cast requires the layout's top
      // view to be a ConstraintLayout.
      return new ItemVideoListLayoutBinding((ConstraintLayout) rootView, cover, avatar, avatarName,
          badge, category, categoryDivider, categoryOther, count, duration, videoK, shortCate,
          title, titleBottom, vr, zpt);
    }
    // Example: if item_video_badge is absent, cover, avatar and avatarName are found and the
    // fourth lookup breaks out. The message then ends with the badge view's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
