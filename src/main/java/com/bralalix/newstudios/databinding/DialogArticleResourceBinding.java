/*
 * Turns the dialog_article_resource layout into a typed holder for a ConstraintLayout root and
 * thirteen children. It carries the same avatar, cover container, header, title, description and
 * button views as the private-resource dialog. It adds a cover badge, a duration text, and liked
 * and viewed count texts. The inflate overloads end in bind, which resolves all thirteen ids in a
 * fixed order. bind builds the holder only when each is present, and otherwise throws with the
 * resource name of the first missing one.
 */
package com.bralalix.newstudios.databinding;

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

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class DialogArticleResourceBinding implements ViewBinding {
  /**
   * Returned by getRoot; every child below is found beneath this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView duration;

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

  /**
   * Private so a holder can exist only after bind has checked all thirteen children; every field
   * is final and non-null from then on.
   */
  private DialogArticleResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull ImageView cover, @NonNull ImageView coverBadge,
      @NonNull RoundRectRelativeLayout coverContainer, @NonNull TextView descText,
      @NonNull TextView duration, @NonNull ConstraintLayout header, @NonNull TextView likedCount,
      @NonNull TextView primaryBtn, @NonNull TextView secondaryBtn, @NonNull TextView titleSuffix,
      @NonNull NSCustomNameView titleText, @NonNull TextView viewedCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cover = cover;
    this.coverBadge = coverBadge;
    this.coverContainer = coverContainer;
    this.descText = descText;
    this.duration = duration;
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
   * Same as calling the three-argument form with a null parent and false, so the root's layout
   * params come only from the XML.
   */
  @NonNull
  public static DialogArticleResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of this call so inflate returns the dialog's own root, which bind
    // needs; attaching is done after, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_article_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleResourceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The thirteen lookups run in field order and stop at the first null. For example, if
    // cover_badge and viewed_count are both missing, avatar and cover are found, cover_badge is
    // third and ends the search, and only it is reported.
    missingId: {
      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_badge;
      // Each local's declared type is the cast applied to the found view, so a view with this id
      // of another class throws ClassCastException rather than a missing-id error.
      ImageView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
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

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.header;
      // A nested ConstraintLayout distinct from the root, though both share the same class.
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

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogArticleResourceBinding((ConstraintLayout) rootView, avatar, cover,
          coverBadge, coverContainer, descText, duration, header, likedCount, primaryBtn,
          secondaryBtn, titleSuffix, titleText, viewedCount);
    }
    // getResourceName returns the full package:type/entry form of the id recorded by the last
    // lookup, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
