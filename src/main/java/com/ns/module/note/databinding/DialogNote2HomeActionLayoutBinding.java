/*
 * Binds the views of the dialog_note2_home_action_layout resource into one object whose final
 * fields hold direct references, so callers reach each view without repeated id searches. The two
 * inflate overloads parse that layout and hand its top-level view to bind. bind looks up
 * twenty-two child ids in a fixed order. It then either builds the object through the private
 * constructor or throws at the first id it cannot find. The object keeps no other state; each
 * field holds exactly the view it was given.
 */
package com.ns.module.note.databinding;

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

import com.ns.module.note.NoteResources;

public final class DialogNote2HomeActionLayoutBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, kept private and exposed only through getRoot, which
   * narrows the ViewBinding return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Each public field below is set once in the constructor and is non-null, because bind refuses
   * to build the object while any lookup returned null.
   */
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView museIcon;

  @NonNull
  public final TextView museSubtitle;

  @NonNull
  public final TextView museTitle;

  @NonNull
  public final ImageView noteIcon;

  @NonNull
  public final TextView noteSubtitle;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final ImageView privateIcon;

  @NonNull
  public final TextView privateSubtitle;

  @NonNull
  public final TextView privateTitle;

  @NonNull
  public final ImageView publicIcon;

  @NonNull
  public final TextView publicSubtitle;

  @NonNull
  public final TextView publicTitle;

  @NonNull
  public final ImageView shotlabIcon;

  @NonNull
  public final TextView shotlabSubtitle;

  @NonNull
  public final TextView shotlabTitle;

  /**
   * These FrameLayout fields come from the publish_* ids and are looked up on their own; whether
   * the icon and text views sit inside them is decided by the layout resource, not by this class.
   */
  @NonNull
  public final FrameLayout publishArticle;

  @NonNull
  public final FrameLayout publishMuseArticle;

  @NonNull
  public final FrameLayout publishNote;

  @NonNull
  public final FrameLayout publishPrivateArticle;

  @NonNull
  public final FrameLayout publishShotlab;

  /**
   * Found by user_create_layout; it is the only LinearLayout this binding holds.
   */
  @NonNull
  public final LinearLayout userCreateLayout;

  /**
   * Private, so instances come only from bind, which passes views already checked for null.
   * Argument order must match the call in bind exactly: most parameters are TextView or ImageView,
   * so a swap would still compile but wire the wrong view to a field.
   */
  private DialogNote2HomeActionLayoutBinding(@NonNull FrameLayout root, @NonNull TextView cancelText,
      @NonNull ImageView museIcon, @NonNull TextView museSubtitle, @NonNull TextView museTitle,
      @NonNull ImageView noteIcon, @NonNull TextView noteSubtitle, @NonNull TextView noteTitle,
      @NonNull ImageView privateIcon, @NonNull TextView privateSubtitle,
      @NonNull TextView privateTitle, @NonNull ImageView publicIcon, @NonNull TextView publicSubtitle,
      @NonNull TextView publicTitle, @NonNull ImageView shotlabIcon,
      @NonNull TextView shotlabSubtitle, @NonNull TextView shotlabTitle,
      @NonNull FrameLayout publishArticle, @NonNull FrameLayout publishMuseArticle,
      @NonNull FrameLayout publishNote, @NonNull FrameLayout publishPrivateArticle,
      @NonNull FrameLayout publishShotlab, @NonNull LinearLayout userCreateLayout) {
    this.root = root;
    this.cancelText = cancelText;
    this.museIcon = museIcon;
    this.museSubtitle = museSubtitle;
    this.museTitle = museTitle;
    this.noteIcon = noteIcon;
    this.noteSubtitle = noteSubtitle;
    this.noteTitle = noteTitle;
    this.privateIcon = privateIcon;
    this.privateSubtitle = privateSubtitle;
    this.privateTitle = privateTitle;
    this.publicIcon = publicIcon;
    this.publicSubtitle = publicSubtitle;
    this.publicTitle = publicTitle;
    this.shotlabIcon = shotlabIcon;
    this.shotlabSubtitle = shotlabSubtitle;
    this.shotlabTitle = shotlabTitle;
    this.publishArticle = publishArticle;
    this.publishMuseArticle = publishMuseArticle;
    this.publishNote = publishNote;
    this.publishPrivateArticle = publishPrivateArticle;
    this.publishShotlab = publishShotlab;
    this.userCreateLayout = userCreateLayout;
  }

  /**
   * Returns the same view that was passed to bind, typed as FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not turned into LayoutParams;
   * use the three-argument form when those attributes matter.
   */
  @NonNull
  public static DialogNote2HomeActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNote2HomeActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams from the root's layout attributes.
    // attachToRoot stays false so inflate returns the layout's own root rather than parent, which
    // is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(NoteResources.Layout2.dialog_note2_home_action_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child id throws only once the view already sits
    // in parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree was built from this layout, not only one made by inflate here.
   * rootView itself must be a FrameLayout, because the cast at the end throws ClassCastException
   * otherwise.
   */
  @NonNull
  public static DialogNote2HomeActionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its resource id still in id.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so when several views are absent only the first one
      // in this sequence is named in the exception.
      id = NoteResources.Id.cancel;
      // findChildViewById searches below rootView and returns null when no child has the id, which
      // sends control past the labelled block.
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_muse_icon;
      ImageView museIcon = ViewBindings.findChildViewById(rootView, id);
      if (museIcon == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_muse_subtitle;
      TextView museSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (museSubtitle == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_muse_title;
      TextView museTitle = ViewBindings.findChildViewById(rootView, id);
      if (museTitle == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_note_icon;
      ImageView noteIcon = ViewBindings.findChildViewById(rootView, id);
      if (noteIcon == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_note_subtitle;
      TextView noteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noteSubtitle == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_private_icon;
      ImageView privateIcon = ViewBindings.findChildViewById(rootView, id);
      if (privateIcon == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_private_subtitle;
      TextView privateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (privateSubtitle == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_private_title;
      TextView privateTitle = ViewBindings.findChildViewById(rootView, id);
      if (privateTitle == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_public_icon;
      ImageView publicIcon = ViewBindings.findChildViewById(rootView, id);
      if (publicIcon == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_public_subtitle;
      TextView publicSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (publicSubtitle == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_public_title;
      TextView publicTitle = ViewBindings.findChildViewById(rootView, id);
      if (publicTitle == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_shotlab_icon;
      ImageView shotlabIcon = ViewBindings.findChildViewById(rootView, id);
      if (shotlabIcon == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_shotlab_subtitle;
      TextView shotlabSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (shotlabSubtitle == null) {
        break missingId;
      }

      id = NoteResources.Id.me_upload_shotlab_title;
      TextView shotlabTitle = ViewBindings.findChildViewById(rootView, id);
      if (shotlabTitle == null) {
        break missingId;
      }

      id = NoteResources.Id.publish_article;
      FrameLayout publishArticle = ViewBindings.findChildViewById(rootView, id);
      if (publishArticle == null) {
        break missingId;
      }

      id = NoteResources.Id.publish_muse_article;
      FrameLayout publishMuseArticle = ViewBindings.findChildViewById(rootView, id);
      if (publishMuseArticle == null) {
        break missingId;
      }

      id = NoteResources.Id.publish_note;
      FrameLayout publishNote = ViewBindings.findChildViewById(rootView, id);
      if (publishNote == null) {
        break missingId;
      }

      id = NoteResources.Id.publish_private_article;
      FrameLayout publishPrivateArticle = ViewBindings.findChildViewById(rootView, id);
      if (publishPrivateArticle == null) {
        break missingId;
      }

      id = NoteResources.Id.publish_shotlab;
      FrameLayout publishShotlab = ViewBindings.findChildViewById(rootView, id);
      if (publishShotlab == null) {
        break missingId;
      }

      id = NoteResources.Id.user_create_layout;
      LinearLayout userCreateLayout = ViewBindings.findChildViewById(rootView, id);
      if (userCreateLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. Every local is definitely assigned
      // here because each null check above leaves the block before the next assignment.
      return new DialogNote2HomeActionLayoutBinding((FrameLayout) rootView, cancelText, museIcon,
          museSubtitle, museTitle, noteIcon, noteSubtitle, noteTitle, privateIcon, privateSubtitle,
          privateTitle, publicIcon, publicSubtitle, publicTitle, shotlabIcon, shotlabSubtitle,
          shotlabTitle, publishArticle, publishMuseArticle, publishNote, publishPrivateArticle,
          publishShotlab, userCreateLayout);
    }
    // id still holds the value set just before the failed lookup. getResourceName expands it into
    // the full package:type/entry name, and itself throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the view with me_upload_muse_title is absent while the three before it
    // exist, the message is the fixed prefix followed by that id's full resource name, and no
    // object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
