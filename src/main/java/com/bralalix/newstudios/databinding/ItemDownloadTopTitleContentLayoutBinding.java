/*
 * Binds item_download_top_title_content_layout: a ConstraintLayout root with two TextViews,
 * batchAction and topTitle. inflate creates the tree and passes it to bind. bind looks up
 * batch_action and then top_title, and throws naming the first one missing, so a returned binding
 * has both fields set.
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

import com.bralalix.newstudios.R;

public final class ItemDownloadTopTitleContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView batchAction;

  @NonNull
  public final TextView topTitle;

  private ItemDownloadTopTitleContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView batchAction, @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.batchAction = batchAction;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadTopTitleContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadTopTitleContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives layout parameters. Attaching happens just below when requested, and a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_download_top_title_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadTopTitleContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // batch_action is checked first, so if both views are absent the message names batch_action.
      id = R.id.batch_action;
      TextView batchAction = rootView.findViewById(id);
      if (batchAction == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here after both children
      // were found.
      return new ItemDownloadTopTitleContentLayoutBinding((ConstraintLayout) rootView, batchAction,
          topTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
