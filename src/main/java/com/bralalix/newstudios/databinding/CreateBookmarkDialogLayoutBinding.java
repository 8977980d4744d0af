/*
 * Binds an inflated R.layout.create_bookmark_dialog_layout tree to an object with typed fields for
 * its FrameLayout root and twelve descendants: two EditTexts, two SwitchCompats, six TextViews and
 * two ImageViews. Both inflate overloads build the tree and pass it to bind. bind looks up each
 * child by ID in a fixed order inside a labeled block and constructs the binding only after every
 * lookup succeeds. Any missing ID jumps to the error path, which throws NullPointerException
 * naming that ID, so a constructed binding never has a null field.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class CreateBookmarkDialogLayoutBinding implements ViewBinding {
  /**
   * The same FrameLayout that bind received; getRoot exposes it with this concrete type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addCover;

  /**
   * Declared as SwitchCompat, so the view with this ID must be that class or a subclass, or bind's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat allowSubmitSwitch;

  @NonNull
  public final TextView allowSubmitTitle;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView complete;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final EditText createFavoritesDescriptionEditText;

  @NonNull
  public final EditText createFavoritesEditText;

  @NonNull
  public final TextView limit;

  @NonNull
  public final TextView publicTitle;

  @NonNull
  public final SwitchCompat publicTitleSwitch;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this constructor, and it does so once all twelve children are found, so each
   * parameter is non-null.
   */
  private CreateBookmarkDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView addCover,
      @NonNull SwitchCompat allowSubmitSwitch, @NonNull TextView allowSubmitTitle,
      @NonNull ImageView close, @NonNull TextView complete, @NonNull ImageView cover,
      @NonNull EditText createFavoritesDescriptionEditText,
      @NonNull EditText createFavoritesEditText, @NonNull TextView limit,
      @NonNull TextView publicTitle, @NonNull SwitchCompat publicTitleSwitch,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addCover = addCover;
    this.allowSubmitSwitch = allowSubmitSwitch;
    this.allowSubmitTitle = allowSubmitTitle;
    this.close = close;
    this.complete = complete;
    this.cover = cover;
    this.createFavoritesDescriptionEditText = createFavoritesDescriptionEditText;
    this.createFavoritesEditText = createFavoritesEditText;
    this.limit = limit;
    this.publicTitle = publicTitle;
    this.publicTitleSwitch = publicTitleSwitch;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBookmarkDialogLayoutBinding bind(@NonNull View view) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    // Each lookup breaks to the code after this block as soon as it returns null, so later IDs are
    // not checked; with both close and cover missing, only close is reported.
    missingId: {
      id = R.id.add_cover;
      TextView addCover = ViewBindings.findChildViewById(view, id);
      if (addCover == null) {
        break missingId;
      }

      id = R.id.allow_submit_switch;
      SwitchCompat allowSubmitSwitch = ViewBindings.findChildViewById(view, id);
      if (allowSubmitSwitch == null) {
        break missingId;
      }

      id = R.id.allow_submit_title;
      TextView allowSubmitTitle = ViewBindings.findChildViewById(view, id);
      if (allowSubmitTitle == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(view, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(view, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(view, id);
      if (cover == null) {
        break missingId;
      }

      // The two EditTexts have separate IDs and are checked one after the other; the description
      // field is looked up before the name field, so it is reported first if both are absent.
      id = R.id.create_favorites_description_edit_text;
      EditText createFavoritesDescriptionEditText = ViewBindings.findChildViewById(view, id);
      if (createFavoritesDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.create_favorites_edit_text;
      EditText createFavoritesEditText = ViewBindings.findChildViewById(view, id);
      if (createFavoritesEditText == null) {
        break missingId;
      }

      id = R.id.limit;
      TextView limit = ViewBindings.findChildViewById(view, id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.public_title;
      TextView publicTitle = ViewBindings.findChildViewById(view, id);
      if (publicTitle == null) {
        break missingId;
      }

      id = R.id.public_title_switch;
      SwitchCompat publicTitleSwitch = ViewBindings.findChildViewById(view, id);
      if (publicTitleSwitch == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a root of another type fails here with ClassCastException,
      // not with the missing-view message.
      return new CreateBookmarkDialogLayoutBinding((FrameLayout) view, addCover, allowSubmitSwitch,
          allowSubmitTitle, close, complete, cover, createFavoritesDescriptionEditText,
          createFavoritesEditText, limit, publicTitle, publicTitleSwitch, titleText);
    }
    // Resolves the failing numeric ID to its resource name for the exception text.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CreateBookmarkDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBookmarkDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, while a non-null parent still shapes
    // its layout params.
    View root = inflater.inflate(R.layout.create_bookmark_dialog_layout, parent, false);
    // When true, parent must be non-null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
