/*
 * Binds the popularity dialog: close, content and title texts, a top icon and a divider kept as a
 * nested Grey7DividerBinding. Both inflate overloads inflate the layout and finish in bind. bind
 * walks five IDs in a fixed order, wraps the divider view once found, and stops at the first ID
 * without a matching view, so each returned binding has every field filled.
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

import com.bralalix.newstudios.R;

public final class DialogPopularityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView content;

  /**
   * Holds the nested binding created from the divider view in bind, not the divider View.
   */
  @NonNull
  public final Grey7DividerBinding contentDividerBottom;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topIcon;

  private DialogPopularityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull TextView content, @NonNull Grey7DividerBinding contentDividerBottom,
      @NonNull TextView title, @NonNull ImageView topIcon) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.contentDividerBottom = contentDividerBottom;
    this.title = title;
    this.topIcon = topIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopularityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopularityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching is done by hand afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_popularity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopularityBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so a break leaves the failing one in id. For example, a
    // missing top icon means the other four were found, and the message names
    // dialog_popularity_top.
    missingId: {
      id = R.id.dialog_popularity_close;
      TextView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_popularity_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_popularity_content_divider_bottom;
      // Fetched as a plain View because only the binding built from it is kept.
      View contentDividerBottom = rootView.findViewById(id);
      if (contentDividerBottom == null) {
        break missingId;
      }
      // The divider is wrapped only after its null check, so Grey7DividerBinding.bind never
      // receives null. Anything it throws happens before the title and icon lookups.
      Grey7DividerBinding binding_contentDividerBottom = Grey7DividerBinding.bind(contentDividerBottom);

      id = R.id.dialog_popularity_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.dialog_popularity_top;
      ImageView topIcon = rootView.findViewById(id);
      if (topIcon == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only once all five children were found.
      return new DialogPopularityBinding((ConstraintLayout) rootView, close, content,
          binding_contentDividerBottom, title, topIcon);
    }
    // getResourceName expands the integer ID to its full resource name so the exception identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
