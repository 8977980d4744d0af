/*
 * Turns an inflated tag-label layout into a holder with a FrameLayout root and three typed
 * children: an ImageView, a TextView and a LinearLayout. Callers either inflate it through one of
 * the two inflate methods or hand an existing view to bind. bind resolves the children in field
 * order, stops at the first gap, and only builds the holder once every lookup has returned a view.
 * The fields are final and public, so a holder keeps the views it was built with for its whole
 * life.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemArticleDetailV2TagLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final LinearLayout tagBg;

  private ItemArticleDetailV2TagLabelBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView tagIcon, @NonNull TextView tagText, @NonNull LinearLayout tagBg) {
    this.rootView = rootView;
    this.tagIcon = tagIcon;
    this.tagText = tagText;
    this.tagBg = tagBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleDetailV2TagLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent layout params; add it to a container yourself if it
    // must be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleDetailV2TagLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind runs on the lone root; when attachToParent is true,
    // parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(ResourceIds.Layout2.item_article_detail_v2_tag_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleDetailV2TagLabelBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = ResourceIds.Id.item_article_detail_v2_tag_icon;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_article_detail_v2_tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = ResourceIds.Id.tag_bg;
      LinearLayout tagBg = ViewBindings.findChildViewById(rootView, id);
      if (tagBg == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when the layout root has some other type,
      // after the lookups succeed.
      return new ItemArticleDetailV2TagLabelBinding((FrameLayout) rootView, tagIcon, tagText,
          tagBg);
    }
    // Example: if tagIcon and tagText resolve but tag_bg does not, id holds ResourceIds.Id.tag_bg
    // here, and the thrown message ends with that id's full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
