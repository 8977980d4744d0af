/*
 * Binds a dialog layout with a FrameLayout root that holds a close image, a container, a recycler
 * list and a title. Both inflate overloads lead to bind, which finds the four children by their
 * ids and builds the binding only if all are present. Otherwise it throws, naming the first id it
 * could not find.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DialogAtSelectAiCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeImage;

  /**
   * Typed as plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View bottomHeightContainer;

  @NonNull
  public final RecyclerView recommendCreatorsList;

  @NonNull
  public final TextView titleText;

  /**
   * Private; bind is the only caller and passes only views it has found.
   */
  private DialogAtSelectAiCommentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeImage, @NonNull View bottomHeightContainer,
      @NonNull RecyclerView recommendCreatorsList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.bottomHeightContainer = bottomHeightContainer;
    this.recommendCreatorsList = recommendCreatorsList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAtSelectAiCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAtSelectAiCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching through addView instead means bind always
    // receives the layout's own root. attachToParent true with a null parent fails.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_at_select_ai_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAtSelectAiCommentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id tracks the current one, so breaking out at any step
    // leaves id naming the missing view.
    missingId: {
      id = ResourceIds.Id.pop_ai_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.pop_ai_dialog_bottom_height_container;
      // Because the variable is a plain View, this lookup only fails when the id is absent, never
      // because of the view's class.
      View bottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomHeightContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.pop_ai_recommend_creators;
      // A view with this id that is not a RecyclerView gives a ClassCastException rather than the
      // missing-view message.
      RecyclerView recommendCreatorsList = ViewBindings.findChildViewById(rootView, id);
      if (recommendCreatorsList == null) {
        break missingId;
      }

      id = ResourceIds.Id.pop_ai_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogAtSelectAiCommentLayoutBinding((FrameLayout) rootView, closeImage,
          bottomHeightContainer, recommendCreatorsList, titleText);
    }
    // Example: if the title view is absent, id is ResourceIds.Id.pop_ai_title_text, and that
    // resource's full name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
