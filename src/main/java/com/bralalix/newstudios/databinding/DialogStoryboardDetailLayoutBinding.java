/*
 * Gives typed access to the views of the dialog_storyboard_detail_layout layout, including classes
 * from com.dorrono.libs.views and com.libs.dorrono.refresh. The inflate overloads inflate that
 * layout and pass the root to bind. bind looks up every public field except container by id under
 * the root, in the order the fields are declared, and stops at the first missing one with a
 * NullPointerException naming it. container is not looked up: it is the root LinearLayout itself,
 * so container and getRoot() return the same object. Once built, the binding only holds final
 * references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class DialogStoryboardDetailLayoutBinding implements ViewBinding {
  /**
   * The layout root as passed to bind; getRoot returns it, and container refers to the same
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout content;

  /**
   * Declared as plain View, so whatever widget carries dialog_bottom_height_container in the
   * layout is accepted without a narrower type check.
   */
  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final ImageView emptyCover;

  /**
   * The view under empty_cover_container must be a RoundRectRelativeLayout or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundRectRelativeLayout emptyCoverContainer;

  @NonNull
  public final TextView emptyDescription;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final LinearLayout generatedContent;

  @NonNull
  public final ConstraintLayout generatedContentMoreFrame;

  @NonNull
  public final TextView generatedContentMoreFrameCount;

  @NonNull
  public final ImageView generatedContentMoreFrameCover;

  @NonNull
  public final RoundRectRelativeLayout generatedContentMoreFrameCoverContainer;

  @NonNull
  public final ImageView generatedContentMoreFramePlaceHolder;

  @NonNull
  public final TextView generatedDownloadAllFrame;

  /**
   * As with the other typed fields, a view of another class under generated_frame_list makes bind
   * fail with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LoadMoreRecyclerView generatedFrameList;

  @NonNull
  public final ConstraintLayout generatingContent;

  @NonNull
  public final ImageView generatingContentCover;

  @NonNull
  public final RoundRectRelativeLayout generatingContentCoverContainer;

  @NonNull
  public final ImageView generatingContentPlaceHolder;

  @NonNull
  public final ImageView globalErrorIcon;

  @NonNull
  public final TextView globalErrorText;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ConstraintLayout notGenerateContent;

  @NonNull
  public final ImageView notGenerateContentCover;

  @NonNull
  public final RoundRectRelativeLayout notGenerateContentCoverContainer;

  @NonNull
  public final ImageView notGenerateContentPlaceHolder;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView tip;

  @NonNull
  public final TextView titleText;

  /**
   * Stores each argument in the field of the same name. Many parameters share a type, such as the
   * ImageView and TextView ones, so swapping two arguments in the call at the end of bind would
   * compile and silently bind the wrong views.
   */
  private DialogStoryboardDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull LinearLayout container, @NonNull FrameLayout content,
      @NonNull View dialogBottomHeightContainer, @NonNull ImageView emptyCover,
      @NonNull RoundRectRelativeLayout emptyCoverContainer, @NonNull TextView emptyDescription,
      @NonNull FrameLayout emptyLayout, @NonNull ConstraintLayout errorLayout,
      @NonNull LinearLayout generatedContent,
      @NonNull ConstraintLayout generatedContentMoreFrame,
      @NonNull TextView generatedContentMoreFrameCount,
      @NonNull ImageView generatedContentMoreFrameCover,
      @NonNull RoundRectRelativeLayout generatedContentMoreFrameCoverContainer,
      @NonNull ImageView generatedContentMoreFramePlaceHolder,
      @NonNull TextView generatedDownloadAllFrame, @NonNull LoadMoreRecyclerView generatedFrameList,
      @NonNull ConstraintLayout generatingContent, @NonNull ImageView generatingContentCover,
      @NonNull RoundRectRelativeLayout generatingContentCoverContainer,
      @NonNull ImageView generatingContentPlaceHolder, @NonNull ImageView globalErrorIcon,
      @NonNull TextView globalErrorText, @NonNull LinearLayout loadingLayout,
      @NonNull ConstraintLayout notGenerateContent, @NonNull ImageView notGenerateContentCover,
      @NonNull RoundRectRelativeLayout notGenerateContentCoverContainer,
      @NonNull ImageView notGenerateContentPlaceHolder, @NonNull TextView right,
      @NonNull TextView subtitleText, @NonNull ImageView tip, @NonNull TextView titleText) {
    // No argument is checked for null here, so the non-null guarantee on every field rests on the
    // checks in bind.
    this.rootView = rootView;
    this.close = close;
    this.container = container;
    this.content = content;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.emptyCover = emptyCover;
    this.emptyCoverContainer = emptyCoverContainer;
    this.emptyDescription = emptyDescription;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.generatedContent = generatedContent;
    this.generatedContentMoreFrame = generatedContentMoreFrame;
    this.generatedContentMoreFrameCount = generatedContentMoreFrameCount;
    this.generatedContentMoreFrameCover = generatedContentMoreFrameCover;
    this.generatedContentMoreFrameCoverContainer = generatedContentMoreFrameCoverContainer;
    this.generatedContentMoreFramePlaceHolder = generatedContentMoreFramePlaceHolder;
    this.generatedDownloadAllFrame = generatedDownloadAllFrame;
    this.generatedFrameList = generatedFrameList;
    this.generatingContent = generatingContent;
    this.generatingContentCover = generatingContentCover;
    this.generatingContentCoverContainer = generatingContentCoverContainer;
    this.generatingContentPlaceHolder = generatingContentPlaceHolder;
    this.globalErrorIcon = globalErrorIcon;
    this.globalErrorText = globalErrorText;
    this.loadingLayout = loadingLayout;
    this.notGenerateContent = notGenerateContent;
    this.notGenerateContentCover = notGenerateContentCover;
    this.notGenerateContentCoverContainer = notGenerateContentCoverContainer;
    this.notGenerateContentPlaceHolder = notGenerateContentPlaceHolder;
    this.right = right;
    this.subtitleText = subtitleText;
    this.tip = tip;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoryboardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to build
    // LayoutParams from, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoryboardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so parent, when given, only supplies LayoutParams for
    // the root. Attaching happens in the explicit addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_storyboard_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so an attached view is already inside parent when a missing id
    // throws.
    return bind(root);
  }

  @NonNull
  public static DialogStoryboardDetailLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // id is assigned before every lookup, so when a break leaves the block it still holds the id
    // that failed, and the code after the block reports exactly that one. A successful pass
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // container is the root itself, with no lookup and no null check. The cast runs here, after
      // close is found but before the other lookups, so a root that is not a LinearLayout throws
      // ClassCastException even when later ids are also missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_height_container;
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      // Lookups run in declaration order. If both empty_cover and tip are missing, the break
      // happens here with id set to R.id.empty_cover, and tip is never checked.
      id = R.id.empty_cover;
      ImageView emptyCover = ViewBindings.findChildViewById(rootView, id);
      if (emptyCover == null) {
        break missingId;
      }

      id = R.id.empty_cover_container;
      RoundRectRelativeLayout emptyCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyCoverContainer == null) {
        break missingId;
      }

      id = R.id.empty_description;
      TextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescription == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so an id placed on the root would count as missing.
      id = R.id.generated_content;
      LinearLayout generatedContent = ViewBindings.findChildViewById(rootView, id);
      if (generatedContent == null) {
        break missingId;
      }

      id = R.id.generated_content_more_frame;
      ConstraintLayout generatedContentMoreFrame = ViewBindings.findChildViewById(rootView, id);
      if (generatedContentMoreFrame == null) {
        break missingId;
      }

      id = R.id.generated_content_more_frame_count;
      TextView generatedContentMoreFrameCount = ViewBindings.findChildViewById(rootView, id);
      if (generatedContentMoreFrameCount == null) {
        break missingId;
      }

      id = R.id.generated_content_more_frame_cover;
      ImageView generatedContentMoreFrameCover = ViewBindings.findChildViewById(rootView, id);
      if (generatedContentMoreFrameCover == null) {
        break missingId;
      }

      id = R.id.generated_content_more_frame_cover_container;
      RoundRectRelativeLayout generatedContentMoreFrameCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (generatedContentMoreFrameCoverContainer == null) {
        break missingId;
      }

      id = R.id.generated_content_more_frame_place_holder;
      ImageView generatedContentMoreFramePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (generatedContentMoreFramePlaceHolder == null) {
        break missingId;
      }

      id = R.id.generated_download_all_frame;
      TextView generatedDownloadAllFrame = ViewBindings.findChildViewById(rootView, id);
      if (generatedDownloadAllFrame == null) {
        break missingId;
      }

      id = R.id.generated_frame_list;
      LoadMoreRecyclerView generatedFrameList = ViewBindings.findChildViewById(rootView, id);
      if (generatedFrameList == null) {
        break missingId;
      }

      id = R.id.generating_content;
      ConstraintLayout generatingContent = ViewBindings.findChildViewById(rootView, id);
      if (generatingContent == null) {
        break missingId;
      }

      id = R.id.generating_content_cover;
      ImageView generatingContentCover = ViewBindings.findChildViewById(rootView, id);
      if (generatingContentCover == null) {
        break missingId;
      }

      id = R.id.generating_content_cover_container;
      RoundRectRelativeLayout generatingContentCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (generatingContentCoverContainer == null) {
        break missingId;
      }

      id = R.id.generating_content_place_holder;
      ImageView generatingContentPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (generatingContentPlaceHolder == null) {
        break missingId;
      }

      id = R.id.global_error_icon;
      ImageView globalErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorIcon == null) {
        break missingId;
      }

      id = R.id.global_error_text;
      TextView globalErrorText = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorText == null) {
        break missingId;
      }

      // Each remaining block follows the same pattern: set id, look up, break on null. Adding a
      // view means adding a block here, a field, a constructor parameter and an argument in the
      // same position.
      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.not_generate_content;
      ConstraintLayout notGenerateContent = ViewBindings.findChildViewById(rootView, id);
      if (notGenerateContent == null) {
        break missingId;
      }

      id = R.id.not_generate_content_cover;
      ImageView notGenerateContentCover = ViewBindings.findChildViewById(rootView, id);
      if (notGenerateContentCover == null) {
        break missingId;
      }

      id = R.id.not_generate_content_cover_container;
      RoundRectRelativeLayout notGenerateContentCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (notGenerateContentCoverContainer == null) {
        break missingId;
      }

      id = R.id.not_generate_content_place_holder;
      ImageView notGenerateContentPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (notGenerateContentPlaceHolder == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tip;
      ImageView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout again for the first argument. It is the same object
      // already held in container, so the two fields end up identical.
      return new DialogStoryboardDetailLayoutBinding((LinearLayout) rootView, close, container,
          content, dialogBottomHeightContainer, emptyCover, emptyCoverContainer, emptyDescription,
          emptyLayout, errorLayout, generatedContent, generatedContentMoreFrame,
          generatedContentMoreFrameCount, generatedContentMoreFrameCover,
          generatedContentMoreFrameCoverContainer, generatedContentMoreFramePlaceHolder,
          generatedDownloadAllFrame, generatedFrameList, generatingContent,
          generatingContentCover, generatingContentCoverContainer, generatingContentPlaceHolder,
          globalErrorIcon, globalErrorText, loadingLayout, notGenerateContent,
          notGenerateContentCover, notGenerateContentCoverContainer,
          notGenerateContentPlaceHolder, right, subtitleText, tip, titleText);
    }
    // getResourceName yields the package:type/entry form, so a missing tip gives a message ending
    // in id/tip.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate need not declare it, and the
    // message is built only on this failure path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
