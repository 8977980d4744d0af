/*
 * Holds typed references to each required view of the note share dialog layout, so callers reach
 * its rows and buttons through fields instead of repeated id lookups. Either inflate overload
 * creates the layout and passes the new root to bind. bind finds each required child by id, stops
 * at the first one missing and throws, and otherwise builds one instance. Every field is final and
 * set once in the private constructor, so an instance always reflects the views that existed when
 * bind ran.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;

public final class DialogNoteShareViewBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout deleteContainer;

  @NonNull
  public final FrameLayout editContainer;

  @NonNull
  public final FrameLayout hideContainer;

  @NonNull
  public final LinearLayout shareBottomContainer;

  @NonNull
  public final HorizontalScrollView shareBottomLayout;

  @NonNull
  public final FrameLayout shareCancel;

  @NonNull
  public final View shareDivider;

  @NonNull
  public final FrameLayout shareDouYin;

  @NonNull
  public final HorizontalScrollView shareLayout;

  @NonNull
  public final FrameLayout shareLink;

  @NonNull
  public final FrameLayout shareQq;

  @NonNull
  public final LinearLayout shareTopContainer;

  @NonNull
  public final FrameLayout shareWechat;

  @NonNull
  public final FrameLayout shareWechatCircle;

  @NonNull
  public final FrameLayout shareWeibo;

  @NonNull
  public final FrameLayout shareXhs;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final TextView topText;

  /**
   * Same object as rootView: bind casts the root once and passes it to the constructor twice,
   * giving public access to the root under its own field.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogNoteShareViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout deleteContainer, @NonNull FrameLayout editContainer,
      @NonNull FrameLayout hideContainer, @NonNull LinearLayout shareBottomContainer,
      @NonNull HorizontalScrollView shareBottomLayout, @NonNull FrameLayout shareCancel,
      @NonNull View shareDivider, @NonNull FrameLayout shareDouYin,
      @NonNull HorizontalScrollView shareLayout, @NonNull FrameLayout shareLink,
      @NonNull FrameLayout shareQq, @NonNull LinearLayout shareTopContainer,
      @NonNull FrameLayout shareWechat, @NonNull FrameLayout shareWechatCircle,
      @NonNull FrameLayout shareWeibo, @NonNull FrameLayout shareXhs,
      @NonNull FrameLayout topContainer, @NonNull TextView topText,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.deleteContainer = deleteContainer;
    this.editContainer = editContainer;
    this.hideContainer = hideContainer;
    this.shareBottomContainer = shareBottomContainer;
    this.shareBottomLayout = shareBottomLayout;
    this.shareCancel = shareCancel;
    this.shareDivider = shareDivider;
    this.shareDouYin = shareDouYin;
    this.shareLayout = shareLayout;
    this.shareLink = shareLink;
    this.shareQq = shareQq;
    this.shareTopContainer = shareTopContainer;
    this.shareWechat = shareWechat;
    this.shareWechatCircle = shareWechatCircle;
    this.shareWeibo = shareWeibo;
    this.shareXhs = shareXhs;
    this.topContainer = topContainer;
    this.topText = topText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a standalone view: with no parent, no layout params are taken from one
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, but attachment is
    // always false here. Attaching is done by addView below, so the returned view is the layout
    // root rather than the parent. When attachToParent is true the parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(NoteResources.LayoutIds.dialog_note_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root is already inside
    // the parent.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in a fixed order. findChildViewById takes its target
   * type from the assignment, so a view with the right id but another class fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static DialogNoteShareViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the error.
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the id just tried, so
    // leaving the block means exactly that view is missing. A full pass returns from inside and
    // never reaches the throw. For example, if dialog_delete exists but dialog_edit does not, the
    // second check breaks with id = dialog_edit and the message names it.
    missingId: {
      id = NoteResources.ViewIds.dialog_delete;
      FrameLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_edit;
      FrameLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_hide;
      FrameLayout hideContainer = ViewBindings.findChildViewById(rootView, id);
      if (hideContainer == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_share_bottom_container;
      LinearLayout shareBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomContainer == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_share_bottom_layout;
      HorizontalScrollView shareBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomLayout == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_share_cancel;
      FrameLayout shareCancel = ViewBindings.findChildViewById(rootView, id);
      if (shareCancel == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_share_divider;
      View shareDivider = ViewBindings.findChildViewById(rootView, id);
      if (shareDivider == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_share_dou_yin;
      FrameLayout shareDouYin = ViewBindings.findChildViewById(rootView, id);
      if (shareDouYin == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_share_layout;
      HorizontalScrollView shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_share_link;
      FrameLayout shareLink = ViewBindings.findChildViewById(rootView, id);
      if (shareLink == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_share_qq;
      FrameLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_share_top_container;
      LinearLayout shareTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareTopContainer == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_share_wechat;
      FrameLayout shareWechat = ViewBindings.findChildViewById(rootView, id);
      if (shareWechat == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_share_wechat_circle;
      FrameLayout shareWechatCircle = ViewBindings.findChildViewById(rootView, id);
      if (shareWechatCircle == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_share_weibo;
      FrameLayout shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_share_xhs;
      FrameLayout shareXhs = ViewBindings.findChildViewById(rootView, id);
      if (shareXhs == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_top;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = NoteResources.ViewIds.dialog_top_text;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after all
      // child lookups have passed.
      LinearLayout rootLayout = (LinearLayout) rootView;
      return new DialogNoteShareViewBinding(rootLayout, deleteContainer,
          editContainer, hideContainer, shareBottomContainer, shareBottomLayout, shareCancel,
          shareDivider, shareDouYin, shareLayout, shareLink, shareQq, shareTopContainer,
          shareWechat, shareWechatCircle, shareWeibo, shareXhs, topContainer, topText,
          rootLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never hands back a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
