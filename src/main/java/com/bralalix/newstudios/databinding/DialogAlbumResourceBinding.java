/*
 * Holds typed references to the twelve child views of the dialog_album_resource layout and to its
 * ConstraintLayout root, so callers reach them without their own id lookups. An instance comes
 * from one of the inflate methods, which build the view tree and hand its root to bind. It can
 * also come from bind called directly on a tree that already exists. bind looks the children up by
 * id in a fixed order and throws at the first one it cannot find, so any instance that exists has
 * every field set.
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
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectImageView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class DialogAlbumResourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  /**
   * Filled from the view with id bg, so the field name and the layout id differ; search the layout
   * for bg when changing it.
   */
  @NonNull
  public final RoundRectImageView background;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView likedCount;

  @NonNull
  public final TextView primaryBtn;

  @NonNull
  public final TextView secondaryBtn;

  @NonNull
  public final TextView titleSuffix;

  @NonNull
  public final NSCustomNameView titleText;

  @NonNull
  public final TextView viewedCount;

  private DialogAlbumResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull RoundRectImageView bg,
      @NonNull RoundRectImageView cover, @NonNull RoundRectRelativeLayout coverContainer,
      @NonNull TextView descText, @NonNull ConstraintLayout header, @NonNull TextView likedCount,
      @NonNull TextView primaryBtn, @NonNull TextView secondaryBtn, @NonNull TextView titleSuffix,
      @NonNull NSCustomNameView titleText, @NonNull TextView viewedCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = bg;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.descText = descText;
    this.header = header;
    this.likedCount = likedCount;
    this.primaryBtn = primaryBtn;
    this.secondaryBtn = secondaryBtn;
    this.titleSuffix = titleSuffix;
    this.titleText = titleText;
    this.viewedCount = viewedCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static DialogAlbumResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with its attach flag off, which lets the new root take layout
   * parameters from parent without being added; addView then attaches it only when attachToParent
   * is true, so parent must be non-null in that case.
   */
  @NonNull
  public static DialogAlbumResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_album_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is found with ViewBindings.findChildViewById, which gives null when rootView has no
   * descendant with that id. id is reassigned before every lookup so that after a break it names
   * the view that failed.
   */
  @NonNull
  public static DialogAlbumResourceBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // For example, if avatar and bg are found but cover is not, control leaves the block with id
    // equal to R.id.cover, and the nine later lookups never run.
    missingId: {
      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg;
      RoundRectImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      RoundRectRelativeLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.liked_count;
      TextView likedCount = ViewBindings.findChildViewById(rootView, id);
      if (likedCount == null) {
        break missingId;
      }

      id = R.id.primary_btn;
      TextView primaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (primaryBtn == null) {
        break missingId;
      }

      id = R.id.secondary_btn;
      TextView secondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBtn == null) {
        break missingId;
      }

      id = R.id.title_suffix;
      TextView titleSuffix = ViewBindings.findChildViewById(rootView, id);
      if (titleSuffix == null) {
        break missingId;
      }

      id = R.id.title_text;
      NSCustomNameView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewed_count;
      TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
      if (viewedCount == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root itself is not a ConstraintLayout.
      return new DialogAlbumResourceBinding((ConstraintLayout) rootView, avatar, background, cover,
          coverContainer, descText, header, likedCount, primaryBtn, secondaryBtn, titleSuffix,
          titleText, viewedCount);
    }
    // getResourceName turns the int id into its full package:type/entry resource name, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
