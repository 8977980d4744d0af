/*
 * Gives typed references to the category select dialog's views, found by id below a FrameLayout
 * root. Both inflate overloads lead to bind(). bind() looks up each required child in a fixed
 * order and throws as soon as one is missing, so a binding is only built when every field can be
 * set. The instance holds no state beyond the final view references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.bralalix.newstudios.R;

public final class ArticleForm2CateSelectDialogLayoutBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot() and cast to FrameLayout in bind(), so the layout's
   * top view must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final View lineSelected;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final RecyclerView parentRecyclerView;

  @NonNull
  public final FlexboxLayout selectedCateContainer;

  @NonNull
  public final TextView selectedCateTitle;

  @NonNull
  public final LinearLayout selectedLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Field names do not always match the ids: back feeds backButton, ok feeds okButton and
   * title_text feeds titleTextView.
   */
  private ArticleForm2CateSelectDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView back, @NonNull RecyclerView childRecyclerview,
      @NonNull View dialogBottomHeightContainer, @NonNull View lineSelected, @NonNull TextView ok,
      @NonNull RecyclerView parentRecyclerview, @NonNull FlexboxLayout selectedCateContainer,
      @NonNull TextView selectedCateTitle, @NonNull LinearLayout selectedLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = back;
    this.childRecyclerView = childRecyclerview;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.lineSelected = lineSelected;
    this.okButton = ok;
    this.parentRecyclerView = parentRecyclerview;
    this.selectedCateContainer = selectedCateContainer;
    this.selectedCateTitle = selectedCateTitle;
    this.selectedLayout = selectedLayout;
    this.titleTextView = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleForm2CateSelectDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleForm2CateSelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; the view is added by hand
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.article_form2_cate_select_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleForm2CateSelectDialogLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that failed.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor call; the
    // return at the end runs only when all ten views were found.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the children of rootView for the id, so the root itself is
      // never returned.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.child_recyclerview;
      RecyclerView childRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerview == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_height_container;
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      id = R.id.line_selected;
      View lineSelected = ViewBindings.findChildViewById(rootView, id);
      if (lineSelected == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.parent_recyclerview;
      RecyclerView parentRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (parentRecyclerview == null) {
        break missingId;
      }

      id = R.id.selected_cate_container;
      FlexboxLayout selectedCateContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedCateContainer == null) {
        break missingId;
      }

      id = R.id.selected_cate_title;
      TextView selectedCateTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedCateTitle == null) {
        break missingId;
      }

      id = R.id.selected_layout;
      LinearLayout selectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ArticleForm2CateSelectDialogLayoutBinding((FrameLayout) rootView, back,
          childRecyclerview, dialogBottomHeightContainer, lineSelected, ok, parentRecyclerview,
          selectedCateContainer, selectedCateTitle, selectedLayout, titleText);
    }
    // For example, if R.id.ok is missing, the lookups stop there, id is R.id.ok, and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
