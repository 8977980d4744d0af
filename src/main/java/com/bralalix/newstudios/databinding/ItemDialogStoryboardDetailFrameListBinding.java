/*
 * Holds one inflated item_dialog_storyboard_detail_frame_list entry, a FrameLayout root, and five
 * views inside it: a cover image in a RoundRectRelativeLayout, a count text, and two LinearLayouts
 * for descriptions. The inflate overloads create the tree and delegate to bind. bind resolves
 * every view in a fixed order and throws on the first absent id. As a result, every public field
 * of a returned binding refers to a real view.
 */
package com.bralalix.newstudios.databinding;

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

import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemDialogStoryboardDetailFrameListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView frameCover;

  /**
   * Typed as the library's RoundRectRelativeLayout, so the layout must declare that exact class,
   * or at least a subclass, or bind fails at this lookup's cast.
   */
  @NonNull
  public final RoundRectRelativeLayout frameCoverContainer;

  @NonNull
  public final TextView frameCoverCount;

  @NonNull
  public final LinearLayout frameDescriptionContainer;

  @NonNull
  public final LinearLayout frameDescriptionList;

  private ItemDialogStoryboardDetailFrameListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView frameCover, @NonNull RoundRectRelativeLayout frameCoverContainer,
      @NonNull TextView frameCoverCount, @NonNull LinearLayout frameDescriptionContainer,
      @NonNull LinearLayout frameDescriptionList) {
    this.rootView = rootView;
    this.frameCover = frameCover;
    this.frameCoverContainer = frameCoverContainer;
    this.frameCoverCount = frameCoverCount;
    this.frameDescriptionContainer = frameDescriptionContainer;
    this.frameDescriptionList = frameDescriptionList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogStoryboardDetailFrameListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogStoryboardDetailFrameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the entry's FrameLayout as the return value.
    // Attaching by addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dialog_storyboard_detail_frame_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogStoryboardDetailFrameListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids are checked as frame_cover, frame_cover_container, frame_cover_count,
      // frame_description_container, frame_description_list. If both the count and a list are
      // missing, only frame_cover_count is reported.
      id = R.id.frame_cover;
      ImageView frameCover = ViewBindings.findChildViewById(rootView, id);
      if (frameCover == null) {
        break missingId;
      }

      id = R.id.frame_cover_container;
      RoundRectRelativeLayout frameCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameCoverContainer == null) {
        break missingId;
      }

      id = R.id.frame_cover_count;
      TextView frameCoverCount = ViewBindings.findChildViewById(rootView, id);
      if (frameCoverCount == null) {
        break missingId;
      }

      id = R.id.frame_description_container;
      LinearLayout frameDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.frame_description_list;
      LinearLayout frameDescriptionList = ViewBindings.findChildViewById(rootView, id);
      if (frameDescriptionList == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ItemDialogStoryboardDetailFrameListBinding((FrameLayout) rootView, frameCover,
          frameCoverContainer, frameCoverCount, frameDescriptionContainer, frameDescriptionList);
    }
    // Converts the failing numeric id back into its resource name, so the exception names the
    // layout element to look for, such as ":id/frame_description_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
