/*
 * Turns the dialog_article_private_resource layout into a typed holder for a ConstraintLayout root
 * and nine children. These include an avatar, a cover inside a rounded container, description and
 * title texts, a nested header layout and two button texts. Callers get a holder from either
 * inflate overload or from bind on an already inflated view. The inflate overloads always end in
 * bind, which resolves each id in a fixed order. It builds the holder only when all nine are
 * present, and otherwise throws with the resource name of the first missing id.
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

public final class DialogArticlePrivateResourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView primaryBtn;

  @NonNull
  public final TextView secondaryBtn;

  @NonNull
  public final TextView titleSuffix;

  @NonNull
  public final NSCustomNameView titleText;

  /**
   * Private, so a holder exists only once bind has found every child; the fields are final and
   * never reassigned.
   */
  private DialogArticlePrivateResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull ImageView cover,
      @NonNull RoundRectRelativeLayout coverContainer, @NonNull TextView descText,
      @NonNull ConstraintLayout header, @NonNull TextView primaryBtn,
      @NonNull TextView secondaryBtn, @NonNull TextView titleSuffix,
      @NonNull NSCustomNameView titleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.descText = descText;
    this.header = header;
    this.primaryBtn = primaryBtn;
    this.secondaryBtn = secondaryBtn;
    this.titleSuffix = titleSuffix;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching, so the root's layout params come
   * from the XML alone.
   */
  @NonNull
  public static DialogArticlePrivateResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticlePrivateResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to inflate, so the call returns the dialog's root rather
    // than the parent; attaching happens afterwards, and passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_article_private_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticlePrivateResourceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Order matters only for the error message: if both header and title_text are missing, header
    // is reported because it is checked fifth and the search stops there.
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

      id = R.id.cover_container;
      // The declared type of each local decides the cast; a view with this id that is not a
      // RoundRectRelativeLayout throws ClassCastException instead of reaching the missing-id path.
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
      // This header is a separate ConstraintLayout found beneath the root, not the root itself.
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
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

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogArticlePrivateResourceBinding((ConstraintLayout) rootView, avatar, cover,
          coverContainer, descText, header, primaryBtn, secondaryBtn, titleSuffix, titleText);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view
    // unambiguously.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
