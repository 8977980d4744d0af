/*
 * Maps the dialog_note_resource layout to typed fields. The fields are a header ConstraintLayout,
 * an avatar view, a cover image inside a rounded container, a title name view with a suffix, a
 * description and two buttons. Both inflate overloads end in bind. bind searches under the root
 * for nine children in a fixed order and casts the root to ConstraintLayout. It returns a binding
 * only when every child is present; otherwise it throws a NullPointerException naming the first
 * absent ID.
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

/**
 * Fields are final and set once, so one binding always refers to the same view tree.
 */
public final class DialogNoteResourceBinding implements ViewBinding {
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
   * Private so that no binding can be built with null views; bind supplies all ten.
   */
  private DialogNoteResourceBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static DialogNoteResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attachToParent false makes inflate return the
    // layout root.
    View root = inflater.inflate(R.layout.dialog_note_resource, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteResourceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Setting id first means a break leaves the unresolved ID in place for the error message.
      id = R.id.avatar;
      // findChildViewById returns a generic type; a view with this ID of another class throws
      // ClassCastException here rather than being treated as missing.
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
      // header is a nested ConstraintLayout found by ID, distinct from the root, which is also a
      // ConstraintLayout.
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

      // Checked last, so it is reported only if the eight earlier lookups all succeeded.
      id = R.id.title_text;
      NSCustomNameView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast, not searched; ClassCastException follows if the layout root is not a
      // ConstraintLayout.
      return new DialogNoteResourceBinding((ConstraintLayout) rootView, avatar, cover, coverContainer,
          descText, header, primaryBtn, secondaryBtn, titleSuffix, titleText);
    }
    // Reached only through a break, so id names the first view of the nine that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
