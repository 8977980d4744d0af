/*
 * Holds typed references to the sixteen children of the item_video_list_layout_v2 layout under a
 * ConstraintLayout root. It mirrors ItemVideoListLayoutBinding in this document with one extra
 * TextView, searchNew, looked up between videoK and shortCate. Either inflate overload inflates
 * the layout and calls bind. bind resolves every child by id in a fixed order and throws
 * NullPointerException naming the first missing one, so no field of a returned binding is ever
 * null.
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
 * A view binding class for the layout: `com.ns.module.common:layout/item_video_list_layout_v2`
 */
public final class ItemVideoListLayoutV2Binding implements ViewBinding {
  /**
   * The same object that bind received; getRoot is its only accessor.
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
   * Declared as View, so any view class under this id satisfies the lookup.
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

  /**
   * The only field this binding has beyond ItemVideoListLayoutBinding; the v2 layout must contain
   * this view or bind fails.
   */
  @NonNull
  public final TextView searchNew;

  @NonNull
  public final TextView shortCate;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout nested under root, not root itself.
   */
  @NonNull
  public final ConstraintLayout titleBottom;

  @NonNull
  public final ImageView vr;

  @NonNull
  public final ImageView zpt;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ItemVideoListLayoutV2Binding(@NonNull ConstraintLayout root,
      @NonNull RoundRectImageView cover, @NonNull AvatarWithVView avatar,
      @NonNull NSCustomNameView avatarName, @NonNull ImageView badge, @NonNull TextView category,
      @NonNull View categoryDivider, @NonNull TextView categoryOther, @NonNull TextView count,
      @NonNull TextView duration, @NonNull ImageView videoK, @NonNull TextView searchNew,
      @NonNull TextView shortCate, @NonNull TextView title, @NonNull ConstraintLayout titleBottom,
      @NonNull ImageView vr, @NonNull ImageView zpt) {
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
    this.searchNew = searchNew;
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
  public static ItemVideoListLayoutV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater cannot turn the root's layout_ attributes into layout
    // params; a container must supply them when the root is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListLayoutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params, and the next line
    // attaches the root when requested. A true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(ResourceIds.Layout2.item_video_list_layout_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListLayoutV2Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup sits inside this labelled block. id is updated before each one, so a break
    // leaves it holding the id of the view that was not found.
    missingId: {
      id = ResourceIds.Id.cover;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of reaching the break.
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

      // Example: a layout missing only this view passes the first ten lookups and breaks here. The
      // exception then names item_video_search_new's full resource name.
      id = ResourceIds.Id.item_video_search_new;
      TextView searchNew = ViewBindings.findChildViewById(rootView, id);
      if (searchNew == null) {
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

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new ItemVideoListLayoutV2Binding((ConstraintLayout) rootView, cover, avatar,
          avatarName, badge, category, categoryDivider, categoryOther, count, duration, videoK,
          searchNew, shortCate, title, titleBottom, vr, zpt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
