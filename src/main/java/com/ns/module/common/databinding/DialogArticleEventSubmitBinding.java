/*
 * Binds the article event submit dialog layout: a ConstraintLayout root with description, left,
 * title and titleText TextViews. inflate loads ResourceIds.Layout2.dialog_article_event_submit and
 * passes the root to bind, which resolves the four children in that order. A binding is created
 * only when all four are found. Otherwise a NullPointerException names the first missing child.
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

public final class DialogArticleEventSubmitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView left;

  @NonNull
  public final TextView title;

  /**
   * title and titleText are looked up by two different ids, ResourceIds.Id.title and
   * ResourceIds.Id.title_text, so both views must exist in the layout.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Private; bind is the only caller, and it calls only after its null checks.
   */
  private DialogArticleEventSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView left, @NonNull TextView title,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.description = description;
    this.left = left;
    this.title = title;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleEventSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleEventSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives one path for both cases; bind
    // runs on the same root either way.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_article_event_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleEventSubmitBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. Example: description, left and title are found but
    // title_text is absent, so id ends at title_text and that name appears in the message.
    missingId: {
      id = ResourceIds.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogArticleEventSubmitBinding((ConstraintLayout) rootView, description, left,
          title, titleText);
    }
    // Uses rootView's Resources to turn the id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
