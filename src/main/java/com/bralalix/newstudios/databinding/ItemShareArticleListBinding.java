/*
 * Gives typed access to the item_share_article_list layout: a LinearLayout root with thirteen
 * named children, among them nested containers, text views, an avatar, a name view and a selection
 * icon. Inflation hands the root to bind, which resolves the thirteen children one by one and
 * passes them, with the root, to the private constructor. The first child it cannot find stops the
 * process with an exception instead. Callers then read the public final fields, which stay bound
 * to these same views.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemShareArticleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout countContainer;

  @NonNull
  public final TextView countFirstText;

  @NonNull
  public final TextView countSecondText;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView coverText;

  @NonNull
  public final AvatarWithVView itemVideoAvatar;

  @NonNull
  public final NSCustomNameView itemVideoAvatarName;

  @NonNull
  public final ConstraintLayout itemVideoTitleBottom;

  @NonNull
  public final FrameLayout selectContainer;

  @NonNull
  public final TextView selectionNumber;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView unselectedIcon;

  /**
   * Takes the root and thirteen children in the order bind found them. The parameter order must
   * match the call in bind: several parameters are TextViews, so a swap would still compile.
   */
  private ItemShareArticleListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout countContainer, @NonNull TextView countFirstText,
      @NonNull TextView countSecondText, @NonNull RoundRectImageView cover,
      @NonNull TextView coverText, @NonNull AvatarWithVView itemVideoAvatar,
      @NonNull NSCustomNameView itemVideoAvatarName,
      @NonNull ConstraintLayout itemVideoTitleBottom, @NonNull FrameLayout selectContainer,
      @NonNull TextView selectionNumber, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull ImageView unselectedIcon) {
    this.rootView = rootView;
    this.countContainer = countContainer;
    this.countFirstText = countFirstText;
    this.countSecondText = countSecondText;
    this.cover = cover;
    this.coverText = coverText;
    this.itemVideoAvatar = itemVideoAvatar;
    this.itemVideoAvatarName = itemVideoAvatarName;
    this.itemVideoTitleBottom = itemVideoTitleBottom;
    this.selectContainer = selectContainer;
    this.selectionNumber = selectionNumber;
    this.subTitle = subTitle;
    this.title = title;
    this.unselectedIcon = unselectedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while declining to attach lets the inflater build the root's layout
    // params for that container. Attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_share_article_list, parent, false);
    // Only a true flag touches parent, so a null parent is fine when attaching is off.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All thirteen lookups must succeed, and the order below fixes which id an error reports. For
   * example, if cover and title are both gone, the message names cover, since cover is checked
   * fourth and title twelfth.
   */
  @NonNull
  public static ItemShareArticleListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.count_container;
      LinearLayout countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.count_first_text;
      TextView countFirstText = ViewBindings.findChildViewById(rootView, id);
      if (countFirstText == null) {
        break missingId;
      }

      id = R.id.count_second_text;
      TextView countSecondText = ViewBindings.findChildViewById(rootView, id);
      if (countSecondText == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_text;
      TextView coverText = ViewBindings.findChildViewById(rootView, id);
      if (coverText == null) {
        break missingId;
      }

      id = R.id.item_video_avatar;
      // findChildViewById is generic, so the type is checked when the result is assigned here. A
      // view with this id but of another class throws a ClassCastException instead of taking the
      // break.
      AvatarWithVView itemVideoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoAvatar == null) {
        break missingId;
      }

      id = R.id.item_video_avatar_name;
      NSCustomNameView itemVideoAvatarName = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoAvatarName == null) {
        break missingId;
      }

      id = R.id.item_video_title_bottom;
      // A ConstraintLayout nested under the LinearLayout root; it is found by id like any other
      // child, not by its position.
      ConstraintLayout itemVideoTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTitleBottom == null) {
        break missingId;
      }

      id = R.id.select_container;
      FrameLayout selectContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectContainer == null) {
        break missingId;
      }

      id = R.id.selection_number;
      TextView selectionNumber = ViewBindings.findChildViewById(rootView, id);
      if (selectionNumber == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unselected_icon;
      ImageView unselectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (unselectedIcon == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to pass.
      return new ItemShareArticleListBinding((LinearLayout) rootView, countContainer,
          countFirstText, countSecondText, cover, coverText, itemVideoAvatar, itemVideoAvatarName,
          itemVideoTitleBottom, selectContainer, selectionNumber, subTitle, title, unselectedIcon);
    }
    // id still holds the last id tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
