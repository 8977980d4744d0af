/*
 * Gives typed references to the tag dialog's views: a word list, close and ok controls, the tag
 * input and its frame, a title and a bottom spacer view. inflate() creates the layout and passes
 * its root to bind(). bind() checks seven ids in order and stops at the first one missing, so the
 * constructor only ever gets non-null views.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ArticleForm2TagDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView associativeWordRecycleView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final FrameLayout tagEditLayout;

  @NonNull
  public final EditText tagEditText;

  @NonNull
  public final TextView titleTextView;

  /**
   * close feeds closeButton, ok feeds okButton and title_text feeds titleTextView; the other
   * arguments keep their names.
   */
  private ArticleForm2TagDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView associativeWordRecycleView, @NonNull ImageView close,
      @NonNull View dialogBottomHeightContainer, @NonNull TextView ok,
      @NonNull FrameLayout tagEditLayout, @NonNull EditText tagEditText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.associativeWordRecycleView = associativeWordRecycleView;
    this.closeButton = close;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.okButton = ok;
    this.tagEditLayout = tagEditLayout;
    this.tagEditText = tagEditText;
    this.titleTextView = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleForm2TagDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleForm2TagDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params
    // while leaving the add to the branch below.
    View root = inflater.inflate(R.layout.article_form2_tag_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleForm2TagDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which id is reported when several are missing; the first
    // absent one in this order wins.
    missingId: {
      id = R.id.associative_word_recycle_view;
      RecyclerView associativeWordRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (associativeWordRecycleView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type with this id is accepted.
      id = R.id.dialog_bottom_height_container;
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tag_edit_layout;
      FrameLayout tagEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagEditLayout == null) {
        break missingId;
      }

      id = R.id.tag_edit_text;
      // The lookup's generic return type is inferred as EditText; a view of another type under
      // this id would fail the assignment.
      EditText tagEditText = ViewBindings.findChildViewById(rootView, id);
      if (tagEditText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ArticleForm2TagDialogLayoutBinding((FrameLayout) rootView,
          associativeWordRecycleView, close, dialogBottomHeightContainer, ok, tagEditLayout,
          tagEditText, titleText);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
