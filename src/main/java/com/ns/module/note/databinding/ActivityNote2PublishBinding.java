/*
 * Wraps the note publish layout so its child views can be used as typed fields instead of repeated
 * id lookups. Both inflate overloads inflate the layout and hand the result to bind, which can
 * also be called on a view inflated elsewhere. bind looks up each required child in a fixed order
 * and, only when every one is found, passes them to the private constructor. The first missing id
 * stops the lookup and is reported by name in a NullPointerException, so a binding never exists
 * with a null field.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.rich.RichEditText;
import com.ns.module.note.NoteResources;

/**
 * Immutable after construction: every field is final and set once from the views bind found, so
 * the holder stays valid as long as the view tree it was built from.
 */
public final class ActivityNote2PublishBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the interface's View return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Uses RichEditText from the common rich-text module rather than a plain EditText, so the layout
   * entry must be that class or bind's assignment fails with a ClassCastException.
   */
  @NonNull
  public final RichEditText description;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final TextView draft;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final TextView publishBottom;

  @NonNull
  public final LinearLayout publishBottomLayout;

  @NonNull
  public final TextView publishTop;

  @NonNull
  public final ImageView relateBookmarkCover;

  @NonNull
  public final ImageView relateBookmarkCoverPlaceholder;

  @NonNull
  public final LinearLayout relateBookmarkLayout;

  @NonNull
  public final ImageView relateBookmarkRightIcon;

  @NonNull
  public final TextView relateBookmarkTitle;

  @NonNull
  public final ImageView relateVideoCover;

  @NonNull
  public final ImageView relateVideoCoverPlaceholder;

  @NonNull
  public final LinearLayout relateVideoLayout;

  @NonNull
  public final ImageView relateVideoRightIcon;

  @NonNull
  public final TextView relateVideoTitle;

  @NonNull
  public final RecyclerView resourceRecyclerView;

  /**
   * A child found by its own id under the root, not the root view itself; getRoot returns the
   * other one.
   */
  @NonNull
  public final FrameLayout rootContainer;

  /**
   * A plain EditText, unlike description, so code that needs rich-text behaviour must go through
   * description.
   */
  @NonNull
  public final EditText title;

  @NonNull
  public final TextView titleCount;

  @NonNull
  public final ImageView titleLeftImageView;

  @NonNull
  public final ImageView topicAButton;

  @NonNull
  public final LinearLayout topicALayout;

  @NonNull
  public final ImageView topicBButton;

  @NonNull
  public final LinearLayout topicBLayout;

  @NonNull
  public final TextView topicBOk;

  @NonNull
  public final RecyclerView topicBRecommend;

  @NonNull
  public final RecyclerView topicBSearch;

  @NonNull
  public final RecyclerView topicRecommend;

  /**
   * Reached only from bind, after each argument has passed its null check; the parameter order
   * must match bind's call exactly, since several neighbouring parameters share a type and a swap
   * would still compile.
   */
  private ActivityNote2PublishBinding(@NonNull FrameLayout root,
      @NonNull RichEditText description, @NonNull FrameLayout descriptionContainer,
      @NonNull TextView draft, @NonNull LinearLayout inputContainer,
      @NonNull TextView publishBottom, @NonNull LinearLayout publishBottomLayout,
      @NonNull TextView publishTop, @NonNull ImageView relateBookmarkCover,
      @NonNull ImageView relateBookmarkCoverPlaceholder, @NonNull LinearLayout relateBookmarkLayout,
      @NonNull ImageView relateBookmarkRightIcon, @NonNull TextView relateBookmarkTitle,
      @NonNull ImageView relateVideoCover, @NonNull ImageView relateVideoCoverPlaceholder,
      @NonNull LinearLayout relateVideoLayout, @NonNull ImageView relateVideoRightIcon,
      @NonNull TextView relateVideoTitle, @NonNull RecyclerView resourceRecyclerView,
      @NonNull FrameLayout rootContainer, @NonNull EditText title, @NonNull TextView titleCount,
      @NonNull ImageView titleLeftImageView, @NonNull ImageView topicAButton,
      @NonNull LinearLayout topicALayout, @NonNull ImageView topicBButton,
      @NonNull LinearLayout topicBLayout, @NonNull TextView topicBOk,
      @NonNull RecyclerView topicBRecommend, @NonNull RecyclerView topicBSearch,
      @NonNull RecyclerView topicRecommend) {
    this.root = root;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.draft = draft;
    this.inputContainer = inputContainer;
    this.publishBottom = publishBottom;
    this.publishBottomLayout = publishBottomLayout;
    this.publishTop = publishTop;
    this.relateBookmarkCover = relateBookmarkCover;
    this.relateBookmarkCoverPlaceholder = relateBookmarkCoverPlaceholder;
    this.relateBookmarkLayout = relateBookmarkLayout;
    this.relateBookmarkRightIcon = relateBookmarkRightIcon;
    this.relateBookmarkTitle = relateBookmarkTitle;
    this.relateVideoCover = relateVideoCover;
    this.relateVideoCoverPlaceholder = relateVideoCoverPlaceholder;
    this.relateVideoLayout = relateVideoLayout;
    this.relateVideoRightIcon = relateVideoRightIcon;
    this.relateVideoTitle = relateVideoTitle;
    this.resourceRecyclerView = resourceRecyclerView;
    this.rootContainer = rootContainer;
    this.title = title;
    this.titleCount = titleCount;
    this.titleLeftImageView = titleLeftImageView;
    this.topicAButton = topicAButton;
    this.topicALayout = topicALayout;
    this.topicBButton = topicBButton;
    this.topicBLayout = topicBLayout;
    this.topicBOk = topicBOk;
    this.topicBRecommend = topicBRecommend;
    this.topicBSearch = topicBSearch;
    this.topicRecommend = topicRecommend;
  }

  /**
   * Returns the same FrameLayout bind was given, cast once in bind, so no lookup happens here.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to build layout params from and the
   * returned root is left detached for the caller to add.
   */
  @NonNull
  public static ActivityNote2PublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is used
   * directly to add the inflated root.
   */
  @NonNull
  public static ActivityNote2PublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that fit
    // parent while leaving the attach to the explicit addView below.
    View root = inflater.inflate(NoteResources.Layout2.activity_note2_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens whether or not the root was attached, so an attached root is already in
    // parent even if bind then throws for a missing view.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a FrameLayout whose tree holds every id checked below; a root
   * of another type passes all the lookups and then fails on the cast before the constructor call.
   */
  @NonNull
  public static ActivityNote2PublishBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Ids are checked in this fixed order, which decides which one is reported when several are
      // missing: if both draft and title are absent, the error names draft because it is checked
      // first.
      id = NoteResources.Id.description;
      // findChildViewById is generic, so the expected type comes from this declaration; a view of
      // another class under this id throws a ClassCastException here instead of taking the
      // missing-id path.
      RichEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = NoteResources.Id.description_container;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = NoteResources.Id.draft;
      TextView draft = ViewBindings.findChildViewById(rootView, id);
      if (draft == null) {
        break missingId;
      }

      id = NoteResources.Id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = NoteResources.Id.publish_bottom;
      TextView publishBottom = ViewBindings.findChildViewById(rootView, id);
      if (publishBottom == null) {
        break missingId;
      }

      id = NoteResources.Id.publish_bottom_layout;
      LinearLayout publishBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (publishBottomLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.publish_top;
      TextView publishTop = ViewBindings.findChildViewById(rootView, id);
      if (publishTop == null) {
        break missingId;
      }

      id = NoteResources.Id.relate_bookmark_cover;
      ImageView relateBookmarkCover = ViewBindings.findChildViewById(rootView, id);
      if (relateBookmarkCover == null) {
        break missingId;
      }

      id = NoteResources.Id.relate_bookmark_cover_placeholder;
      ImageView relateBookmarkCoverPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (relateBookmarkCoverPlaceholder == null) {
        break missingId;
      }

      id = NoteResources.Id.relate_bookmark_layout;
      LinearLayout relateBookmarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (relateBookmarkLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.relate_bookmark_right_icon;
      ImageView relateBookmarkRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (relateBookmarkRightIcon == null) {
        break missingId;
      }

      id = NoteResources.Id.relate_bookmark_title;
      TextView relateBookmarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (relateBookmarkTitle == null) {
        break missingId;
      }

      id = NoteResources.Id.relate_video_cover;
      ImageView relateVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (relateVideoCover == null) {
        break missingId;
      }

      id = NoteResources.Id.relate_video_cover_placeholder;
      ImageView relateVideoCoverPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (relateVideoCoverPlaceholder == null) {
        break missingId;
      }

      id = NoteResources.Id.relate_video_layout;
      LinearLayout relateVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (relateVideoLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.relate_video_right_icon;
      ImageView relateVideoRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (relateVideoRightIcon == null) {
        break missingId;
      }

      id = NoteResources.Id.relate_video_title;
      TextView relateVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (relateVideoTitle == null) {
        break missingId;
      }

      id = NoteResources.Id.resource_recycler_view;
      RecyclerView resourceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resourceRecyclerView == null) {
        break missingId;
      }

      id = NoteResources.Id.root_container;
      FrameLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = NoteResources.Id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = NoteResources.Id.title_count;
      TextView titleCount = ViewBindings.findChildViewById(rootView, id);
      if (titleCount == null) {
        break missingId;
      }

      id = NoteResources.Id.title_left_image_view;
      ImageView titleLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftImageView == null) {
        break missingId;
      }

      id = NoteResources.Id.topic_a_btn;
      ImageView topicAButton = ViewBindings.findChildViewById(rootView, id);
      if (topicAButton == null) {
        break missingId;
      }

      id = NoteResources.Id.topic_a_layout;
      LinearLayout topicALayout = ViewBindings.findChildViewById(rootView, id);
      if (topicALayout == null) {
        break missingId;
      }

      id = NoteResources.Id.topic_b_btn;
      ImageView topicBButton = ViewBindings.findChildViewById(rootView, id);
      if (topicBButton == null) {
        break missingId;
      }

      id = NoteResources.Id.topic_b_layout;
      LinearLayout topicBLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicBLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.topic_b_ok;
      TextView topicBOk = ViewBindings.findChildViewById(rootView, id);
      if (topicBOk == null) {
        break missingId;
      }

      id = NoteResources.Id.topic_b_recommend;
      RecyclerView topicBRecommend = ViewBindings.findChildViewById(rootView, id);
      if (topicBRecommend == null) {
        break missingId;
      }

      id = NoteResources.Id.topic_b_search;
      RecyclerView topicBSearch = ViewBindings.findChildViewById(rootView, id);
      if (topicBSearch == null) {
        break missingId;
      }

      id = NoteResources.Id.topic_recommend;
      RecyclerView topicRecommend = ViewBindings.findChildViewById(rootView, id);
      if (topicRecommend == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast is the one place the root's FrameLayout
      // type is enforced.
      return new ActivityNote2PublishBinding((FrameLayout) rootView, description,
          descriptionContainer, draft, inputContainer, publishBottom, publishBottomLayout,
          publishTop, relateBookmarkCover, relateBookmarkCoverPlaceholder, relateBookmarkLayout,
          relateBookmarkRightIcon, relateBookmarkTitle, relateVideoCover,
          relateVideoCoverPlaceholder, relateVideoLayout, relateVideoRightIcon, relateVideoTitle,
          resourceRecyclerView, rootContainer, title, titleCount, titleLeftImageView, topicAButton,
          topicALayout, topicBButton, topicBLayout, topicBOk, topicBRecommend, topicBSearch,
          topicRecommend);
    }
    // Turns the numeric id left by the break into its resource name so the message shows the
    // layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException because each field it would have filled is
    // declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
