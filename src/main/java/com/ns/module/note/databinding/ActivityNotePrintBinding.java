/*
 * Holds typed references to the views of the note print layout so callers reach them without
 * repeated lookups. Callers either inflate the layout through inflate, which hands the new root to
 * bind, or pass an existing root straight to bind. bind resolves each required child by ID in a
 * fixed order and wraps the navigation, article and keyboard-top subtrees in their own bindings.
 * It builds the instance only once every lookup has succeeded, and the first absent child aborts
 * with an exception naming its ID. All fields are final, so a binding reflects the view tree as it
 * stood when bound.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.databinding.NavigationWithSplashLayoutBinding;
import com.bralalix.newstudios.views.FitFrameLayout;
import com.ns.module.note.NoteResources;

public final class ActivityNotePrintBinding implements ViewBinding {
  /**
   * Same object as container, since both come from the root passed to bind; it is exposed only
   * through getRoot.
   */
  @NonNull
  private final FitFrameLayout rootLayout;

  @NonNull
  public final FitFrameLayout container;

  @NonNull
  public final NavigationWithSplashLayoutBinding navigation;

  /**
   * A nested binding over the article subtree, so that subtree's inner views are reached through
   * it rather than through fields here.
   */
  @NonNull
  public final NoteArticleLayoutBinding noteArticle;

  @NonNull
  public final ImageView articleDelete;

  @NonNull
  public final FrameLayout articleLayout;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  @NonNull
  public final EditText inputContent;

  @NonNull
  public final TextView inputContentCount;

  @NonNull
  public final EditText inputTitle;

  @NonNull
  public final TextView inputTitleCount;

  @NonNull
  public final NotePrintKeyBoardTopViewBinding keyBoardTop;

  @NonNull
  public final ScrollView scrollView;

  private ActivityNotePrintBinding(@NonNull FitFrameLayout rootView,
      @NonNull FitFrameLayout container, @NonNull NavigationWithSplashLayoutBinding navigation,
      @NonNull NoteArticleLayoutBinding noteArticle, @NonNull ImageView articleDelete,
      @NonNull FrameLayout articleLayout, @NonNull RecyclerView imagesRecyclerView,
      @NonNull EditText inputContent, @NonNull TextView inputContentCount,
      @NonNull EditText inputTitle, @NonNull TextView inputTitleCount,
      @NonNull NotePrintKeyBoardTopViewBinding keyBoardTop, @NonNull ScrollView scrollView) {
    this.rootLayout = rootView;
    this.container = container;
    this.navigation = navigation;
    this.noteArticle = noteArticle;
    this.articleDelete = articleDelete;
    this.articleLayout = articleLayout;
    this.imagesRecyclerView = imagesRecyclerView;
    this.inputContent = inputContent;
    this.inputContentCount = inputContentCount;
    this.inputTitle = inputTitle;
    this.inputTitleCount = inputTitleCount;
    this.keyBoardTop = keyBoardTop;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityNotePrintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for it. Attaching is
    // left to the addView below, which keeps one path for both values of attachToParent.
    View root = inflater.inflate(NoteResources.Layout2.activity_note_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotePrintBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FitFrameLayout fails with
    // ClassCastException rather than with the missing-ID error.
    FitFrameLayout container = (FitFrameLayout) rootView;

    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the ID it looked
    // for. The code after the block can therefore report exactly the first missing view, and later
    // IDs are never checked.
    missingId: {
      id = NoteResources.Id.navigation_with_splash;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing matches. Its result is cast to the declared type, so a view of the wrong class
      // throws ClassCastException on assignment.
      View navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }
      // The subtree is wrapped at once, so the nested binding's bind runs before the remaining IDs
      // of this layout are looked up.
      NavigationWithSplashLayoutBinding binding_navigation = NavigationWithSplashLayoutBinding.bind(navigation);

      id = NoteResources.Id.note_print_article;
      View noteArticle = ViewBindings.findChildViewById(rootView, id);
      if (noteArticle == null) {
        break missingId;
      }
      NoteArticleLayoutBinding binding_noteArticle = NoteArticleLayoutBinding.bind(noteArticle);

      id = NoteResources.Id.note_print_article_delete;
      ImageView articleDelete = ViewBindings.findChildViewById(rootView, id);
      if (articleDelete == null) {
        break missingId;
      }

      id = NoteResources.Id.note_print_article_layout;
      FrameLayout articleLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.note_print_images_recycle_view;
      RecyclerView imagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = NoteResources.Id.note_print_input_content;
      EditText inputContent = ViewBindings.findChildViewById(rootView, id);
      if (inputContent == null) {
        break missingId;
      }

      id = NoteResources.Id.note_print_input_content_count;
      TextView inputContentCount = ViewBindings.findChildViewById(rootView, id);
      if (inputContentCount == null) {
        break missingId;
      }

      id = NoteResources.Id.note_print_input_title;
      EditText inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      id = NoteResources.Id.note_print_input_title_count;
      TextView inputTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (inputTitleCount == null) {
        break missingId;
      }

      id = NoteResources.Id.note_print_key_board_top;
      View keyBoardTop = ViewBindings.findChildViewById(rootView, id);
      if (keyBoardTop == null) {
        break missingId;
      }
      NotePrintKeyBoardTopViewBinding binding_noteKeyBoardTop = NotePrintKeyBoardTopViewBinding.bind(keyBoardTop);

      id = NoteResources.Id.note_print_scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView fills both rootLayout and container.
      return new ActivityNotePrintBinding((FitFrameLayout) rootView, container, binding_navigation,
          binding_noteArticle, articleDelete, articleLayout, imagesRecyclerView, inputContent,
          inputContentCount, inputTitle, inputTitleCount, binding_noteKeyBoardTop, scrollView);
    }
    // Example: if note_print_input_title is absent, id still holds that ID, and the message ends
    // with its full resource name in the form package:id/note_print_input_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
