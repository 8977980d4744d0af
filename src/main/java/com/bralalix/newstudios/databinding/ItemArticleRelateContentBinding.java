/*
 * Binds the relate-content item layout, whose LinearLayout root holds eleven required children:
 * count texts and their container, a cover with its text, an avatar with a name view, a title bar,
 * a select icon, a subtitle and a title. Either inflate overload builds the layout and passes the
 * root to bind, which can also take a view inflated elsewhere. bind searches for the children in a
 * fixed order and stops at the first one it cannot find. The binding is built only when all eleven
 * exist. It keeps only final references, so after construction it stores no further state.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemArticleRelateContentBinding implements ViewBinding {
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
  public final ImageView select;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private ItemArticleRelateContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout countContainer, @NonNull TextView countFirstText,
      @NonNull TextView countSecondText, @NonNull RoundRectImageView cover,
      @NonNull TextView coverText, @NonNull AvatarWithVView itemVideoAvatar,
      @NonNull NSCustomNameView itemVideoAvatarName, @NonNull ConstraintLayout itemVideoTitleBottom,
      @NonNull ImageView select, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.countContainer = countContainer;
    this.countFirstText = countFirstText;
    this.countSecondText = countSecondText;
    this.cover = cover;
    this.coverText = coverText;
    this.itemVideoAvatar = itemVideoAvatar;
    this.itemVideoAvatarName = itemVideoAvatarName;
    this.itemVideoTitleBottom = itemVideoTitleBottom;
    this.select = select;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleRelateContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and no attachment, so the caller decides where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleRelateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params that match the parent's
    // type, and the attach happens only in the branch below. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_article_relate_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleRelateContentBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out and is reported by its id.
    int id;
    // Every lookup assigns id before searching, so on a break id is the id of the view that was
    // missing. The order of lookups decides which view gets reported when several are absent.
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

      // The avatar and its name view are separate required lookups. A layout that has one but not
      // the other still fails here or at the next check.
      id = R.id.item_video_avatar;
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
      ConstraintLayout itemVideoTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTitleBottom == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // R.id.title is looked up last, so a missing title is reported only when all ten earlier
      // views were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, even after all
      // eleven lookups succeed.
      return new ItemArticleRelateContentBinding((LinearLayout) rootView, countContainer,
          countFirstText, countSecondText, cover, coverText, itemVideoAvatar, itemVideoAvatarName,
          itemVideoTitleBottom, select, subTitle, title);
    }
    // For example, if cover_text and select are both missing, the cover_text check breaks first,
    // because it comes earlier in the order. id is then R.id.cover_text, and only that id's
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
