/*
 * Gives typed access to the show_text TextView of the article_form2_select_tag_label_show_item
 * layout, whose root is a FrameLayout. inflate creates the layout, optionally attaches it to a
 * parent, and delegates to bind. bind throws with the resource name if show_text is absent.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ArticleForm2SelectTagLabelShowItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView showText;

  private ArticleForm2SelectTagLabelShowItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView showText) {
    this.rootView = rootView;
    this.showText = showText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleForm2SelectTagLabelShowItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent used to resolve its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleForm2SelectTagLabelShowItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. Attaching, when requested, is a separate addView that requires a non-null
    // parent.
    View root = inflater.inflate(ResourceIds.Layout2.article_form2_select_tag_label_show_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleForm2SelectTagLabelShowItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    // Exits only when show_text is absent, leaving id set to it for the message.
    missingId: {
      id = ResourceIds.Id.show_text;
      TextView showText = ViewBindings.findChildViewById(rootView, id);
      if (showText == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, while ArticleForm2HotLabelShowItemBinding binds the
      // same show_text id under a ConstraintLayout root.
      return new ArticleForm2SelectTagLabelShowItemBinding((FrameLayout) rootView, showText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
