/*
 * Holds typed references for the dialog_submit_article2_bookmark layout: a content text and left
 * and right texts under a LinearLayout root. Inflation passes through bind, which checks the three
 * children in order and throws naming the first one absent, so a returned binding always has all
 * three.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;

public final class DialogSubmitArticle2BookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  private DialogSubmitArticle2BookmarkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentText, @NonNull TextView leftText, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitArticle2BookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller gets a detached root to add itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitArticle2BookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is given; attaching happens only through addView
    // below, which requires parent when attachToParent is true.
    View root = inflater.inflate(AppResources.Layout2.dialog_submit_article2_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitArticle2BookmarkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = AppResources.Id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // leftText and rightText are looked up by the left and right ids, not by ids matching their
      // field names.
      id = AppResources.Id.left;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = AppResources.Id.right;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type fails with ClassCastException after
      // all three lookups succeed.
      return new DialogSubmitArticle2BookmarkBinding((LinearLayout) rootView, contentText, leftText,
          rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
