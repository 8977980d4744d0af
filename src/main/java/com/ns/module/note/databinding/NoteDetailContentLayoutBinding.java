/*
 * Gives typed access to the parts of NoteResources.Layout2.note_detail_content_layout under a
 * LinearLayout root: a Note2RelateRowView, a NoteSelectableTextView, a ConstraintLayout container,
 * two TextViews and an AIChatRelatedSearchEntryView. inflate inflates the layout and hands the
 * root to bind. bind searches for the six views in a fixed order and either returns a binding
 * holding all of them or throws with the name of the first one it could not find.
 */
package com.ns.module.note.databinding;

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

import com.ns.module.common.ai.AIChatRelatedSearchEntryView;
import com.ns.module.note.detail.v2.Note2RelateRowView;
import com.ns.module.note.detail.view.NoteSelectableTextView;
import com.ns.module.note.NoteResources;

public final class NoteDetailContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Note2RelateRowView relateRow;

  @NonNull
  public final NoteSelectableTextView content;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final AIChatRelatedSearchEntryView relatedSearch;

  /**
   * Private; bind is the only caller and passes views it has checked are non-null.
   */
  private NoteDetailContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Note2RelateRowView relateRow, @NonNull NoteSelectableTextView content,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView publishTime,
      @NonNull TextView title, @NonNull AIChatRelatedSearchEntryView relatedSearch) {
    this.rootView = rootView;
    this.relateRow = relateRow;
    this.content = content;
    this.contentContainer = contentContainer;
    this.publishTime = publishTime;
    this.title = title;
    this.relatedSearch = relatedSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteDetailContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteDetailContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, which keeps the root detached until the
    // explicit addView below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(NoteResources.Layout2.note_detail_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteDetailContentLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Field and id names differ here: relateRow uses note_card_relate_view, content uses
      // note_detail_content and publishTime uses note_detail_publish. Renames must be mirrored in
      // these lookups.
      id = NoteResources.Id.note_card_relate_view;
      Note2RelateRowView relateRow = ViewBindings.findChildViewById(rootView, id);
      if (relateRow == null) {
        break missingId;
      }

      id = NoteResources.Id.note_detail_content;
      NoteSelectableTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = NoteResources.Id.note_detail_content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = NoteResources.Id.note_detail_publish;
      TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }

      id = NoteResources.Id.note_detail_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = NoteResources.Id.note_related_search;
      AIChatRelatedSearchEntryView relatedSearch = ViewBindings.findChildViewById(rootView, id);
      if (relatedSearch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all six
      // lookups succeeded.
      return new NoteDetailContentLayoutBinding((LinearLayout) rootView, relateRow, content,
          contentContainer, publishTime, title, relatedSearch);
    }
    // id still holds the failed lookup. If only note_detail_title is missing, the four lookups
    // before it succeed, the exception names that id, and note_related_search is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
