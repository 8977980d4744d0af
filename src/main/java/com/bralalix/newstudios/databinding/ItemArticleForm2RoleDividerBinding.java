/*
 * Wraps the form2 role-divider layout so that its single title TextView can be reached through a
 * field. inflate builds the layout and delegates to bind. bind confirms the title exists and that
 * the root can be cast to FrameLayout before it creates the binding. A missing title causes a
 * NullPointerException that names the id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemArticleForm2RoleDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  private ItemArticleForm2RoleDividerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleForm2RoleDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent supplies layout params, so the caller must add the root to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleForm2RoleDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only to build matching layout params, and the attach happens
    // below only on request. A null parent with a true flag fails at addView.
    View root = inflater.inflate(R.layout.item_article_form2_role_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleForm2RoleDividerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and is reported by its id.
    int id;
    // Because id is set before the lookup, it still holds R.id.title when the break reaches the
    // throw.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a FrameLayout.
      return new ItemArticleForm2RoleDividerBinding((FrameLayout) rootView, title);
    }
    // The numeric id is expanded into its resource name so that the thrown message identifies
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
