/*
 * Binds the article card layout, rooted at a LinearLayout, to typed fields for its ten child
 * views: cover images, counters, title, user name, and two rounded-container layouts. The
 * no-argument inflate delegates to the three-argument form, which inflates note_article_layout and
 * then calls bind. Callers that already hold an inflated view can call bind directly. bind
 * resolves every child before constructing the binding, so all public fields are non-null and
 * fixed once an instance exists.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.note.NoteResources;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public final class NoteArticleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final ImageView coverScreen;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView likedCount;

  @NonNull
  public final RoundRectRelativeLayout noteArticleContainer;

  /**
   * Required just as strictly as noteArticleContainer; bind fails if either container id is
   * missing from the layout.
   */
  @NonNull
  public final RoundRectRelativeLayout noteArticleNoteFoundContainer;

  @NonNull
  public final TextView title;

  /**
   * A custom name view from the common module; bind only locates it and configures nothing on it.
   */
  @NonNull
  public final NSCustomNameView userName;

  @NonNull
  public final TextView viewedCount;

  private NoteArticleLayoutBinding(@NonNull LinearLayout root, @NonNull ImageView cover,
      @NonNull ImageView coverBadge, @NonNull ImageView coverScreen, @NonNull TextView duration,
      @NonNull TextView likedCount, @NonNull RoundRectRelativeLayout noteArticleContainer,
      @NonNull RoundRectRelativeLayout noteArticleNoteFoundContainer, @NonNull TextView title,
      @NonNull NSCustomNameView userName, @NonNull TextView viewedCount) {
    this.root = root;
    this.cover = cover;
    this.coverBadge = coverBadge;
    this.coverScreen = coverScreen;
    this.duration = duration;
    this.likedCount = likedCount;
    this.noteArticleContainer = noteArticleContainer;
    this.noteArticleNoteFoundContainer = noteArticleNoteFoundContainer;
    this.title = title;
    this.userName = userName;
    this.viewedCount = viewedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoteArticleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root keeps whatever layout params the XML alone
    // gives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteArticleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater create layout params suited to that container, while attaching
    // is deferred to the addView below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(NoteResources.Layout2.note_article_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteArticleLayoutBinding bind(@NonNull View rootView) {
    // Resolve each child view; the first missing one is reported by its resource name.
    int id;
    // Each of the ten lookups may break out of this block. id then still names the failed
    // resource, and the code after the block reports it. Only the first missing view in this order
    // is reported; for example, when title and viewed_count are both absent, the error names
    // title.
    missingId: {
      id = NoteResources.Id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = NoteResources.Id.cover_badge;
      ImageView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      id = NoteResources.Id.cover_screen;
      ImageView coverScreen = ViewBindings.findChildViewById(rootView, id);
      if (coverScreen == null) {
        break missingId;
      }

      id = NoteResources.Id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = NoteResources.Id.liked_count;
      TextView likedCount = ViewBindings.findChildViewById(rootView, id);
      if (likedCount == null) {
        break missingId;
      }

      id = NoteResources.Id.note_article_container;
      RoundRectRelativeLayout noteArticleContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteArticleContainer == null) {
        break missingId;
      }

      id = NoteResources.Id.note_article_note_found_container;
      RoundRectRelativeLayout noteArticleNoteFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteArticleNoteFoundContainer == null) {
        break missingId;
      }

      id = NoteResources.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = NoteResources.Id.user_name;
      NSCustomNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = NoteResources.Id.viewed_count;
      TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
      if (viewedCount == null) {
        break missingId;
      }

      // The cast ties this binding to a LinearLayout root; a layout whose top element changed type
      // throws ClassCastException here.
      return new NoteArticleLayoutBinding((LinearLayout) rootView, cover, coverBadge, coverScreen,
          duration, likedCount, noteArticleContainer, noteArticleNoteFoundContainer, title,
          userName, viewedCount);
    }
    // Runs only after a break, turning the integer id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
