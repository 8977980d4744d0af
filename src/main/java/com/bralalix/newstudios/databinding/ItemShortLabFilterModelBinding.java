/*
 * Binds the item_short_lab_filter_model layout: a ConstraintLayout root whose title, description
 * and a LinearLayout of three tag texts become final fields. The inflate overloads create the view
 * tree and delegate to bind. bind finds the six children in order and builds the holder, or throws
 * naming the first one it could not find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemShortLabFilterModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView modelDescription;

  @NonNull
  public final TextView modelTitle;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView tagFirstText;

  @NonNull
  public final TextView tagSecondText;

  @NonNull
  public final TextView tagThirdText;

  /**
   * Only bind calls this, and only with six views already confirmed present.
   */
  private ItemShortLabFilterModelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView modelDescription, @NonNull TextView modelTitle,
      @NonNull LinearLayout tagContainer, @NonNull TextView tagFirstText,
      @NonNull TextView tagSecondText, @NonNull TextView tagThirdText) {
    this.rootView = rootView;
    this.modelDescription = modelDescription;
    this.modelTitle = modelTitle;
    this.tagContainer = tagContainer;
    this.tagFirstText = tagFirstText;
    this.tagSecondText = tagSecondText;
    this.tagThirdText = tagThirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortLabFilterModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortLabFilterModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent serves only for layout params,
    // and the addView below does the attaching.
    View root = inflater.inflate(R.layout.item_short_lab_filter_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortLabFilterModelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The three tag texts are checked after tagContainer, in first, second, third order. If
    // tag_second_text and tag_third_text are both missing, the error names tag_second_text.
    missingId: {
      id = R.id.model_description;
      TextView modelDescription = ViewBindings.findChildViewById(rootView, id);
      if (modelDescription == null) {
        break missingId;
      }

      id = R.id.model_title;
      TextView modelTitle = ViewBindings.findChildViewById(rootView, id);
      if (modelTitle == null) {
        break missingId;
      }

      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tag_first_text;
      TextView tagFirstText = ViewBindings.findChildViewById(rootView, id);
      if (tagFirstText == null) {
        break missingId;
      }

      id = R.id.tag_second_text;
      TextView tagSecondText = ViewBindings.findChildViewById(rootView, id);
      if (tagSecondText == null) {
        break missingId;
      }

      id = R.id.tag_third_text;
      TextView tagThirdText = ViewBindings.findChildViewById(rootView, id);
      if (tagThirdText == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout throws a ClassCastException if the layout root is
      // of another type.
      return new ItemShortLabFilterModelBinding((ConstraintLayout) rootView, modelDescription,
          modelTitle, tagContainer, tagFirstText, tagSecondText, tagThirdText);
    }
    // Getting here means a break fired, so id is the missing child's id and the message carries
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
