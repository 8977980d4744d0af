/*
 * Binds the navigation_toolbar layout to typed references. The inflate overloads build the view
 * tree and hand its root to bind. bind looks up each required child by id in a fixed order and,
 * only when all are found, passes them to the private constructor. The root must be a Toolbar, and
 * it is stored both as rootView and as the public toolbar field. A lookup that returns null stops
 * the search, and bind throws a NullPointerException naming that id, so a partly filled binding is
 * never returned.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;

/**
 * Every field is final and is set once by the private constructor, which only bind calls, so each
 * reference points into the one view tree bind was given.
 */
public final class NavigationToolbarBinding implements ViewBinding {
  /**
   * Same object as the public toolbar field; getRoot returns it typed as Toolbar, so callers need
   * no cast.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView cooperateCommentOkBtn;

  @NonNull
  public final RelativeLayout eduSearchbarEdit;

  @NonNull
  public final TextView eduSearchbarEditCancel;

  @NonNull
  public final EditText eduSearchbarEditContent;

  @NonNull
  public final ImageView eduSearchbarEditDelete;

  @NonNull
  public final ImageView eduSearchbarEditSearchIcon;

  @NonNull
  public final ImageView icRealName;

  /**
   * Not looked up by id: bind passes the root view itself here, so this is identical to getRoot().
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView notePrintButton;

  @NonNull
  public final TextView noteToPrintButton;

  @NonNull
  public final ImageView titleLeftCloseImageView;

  @NonNull
  public final ImageView titleLeftImageView;

  @NonNull
  public final TextView titleLeftText;

  @NonNull
  public final ConstraintLayout titleLeftUserinfoView;

  @NonNull
  public final ImageView titleRightImageView;

  @NonNull
  public final TextView titleRightText;

  @NonNull
  public final ImageView titleRightTopView;

  @NonNull
  public final RelativeLayout titleSearchbarEdit;

  @NonNull
  public final TextView titleSearchbarEditCancel;

  @NonNull
  public final EditText titleSearchbarEditContent;

  @NonNull
  public final ImageView titleSearchbarEditDelete;

  @NonNull
  public final ImageView titleSearchbarEditSearchIcon;

  @NonNull
  public final FrameLayout titleSearchbarNotEdit;

  /**
   * Typed as plain View, so bind accepts any view class stored under this id.
   */
  @NonNull
  public final View titleSearchbarNotEditClick;

  @NonNull
  public final EditText titleSearchbarNotEditText;

  @NonNull
  public final ImageView titleSecondRightImageView;

  @NonNull
  public final ImageView titleThirdRightImageView;

  @NonNull
  public final TextView titleVideoDetailFormButtonText;

  @NonNull
  public final FrameLayout titleVideoDetailFormUploadButton;

  @NonNull
  public final CompoundDrawablesTextView titleText;

  @NonNull
  public final LinearLayout titleVideoDetailFormView;

  @NonNull
  public final RelativeLayout toolbarTitleOptions;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final FollowVMButton userFollowButton;

  @NonNull
  public final NSCustomNameView userUsername;

  /**
   * Only bind calls this, with every argument already checked non-null. Many parameters share a
   * type (ImageView, TextView, EditText), so swapped arguments would still compile and views would
   * silently land in the wrong fields. The call in bind must list them in exactly this order,
   * including titleText between titleSecondRightImageView and titleThirdRightImageView.
   */
  private NavigationToolbarBinding(@NonNull Toolbar rootView,
      @NonNull TextView cooperateCommentOkBtn,
                                   @NonNull RelativeLayout eduSearchbarEdit,
      @NonNull TextView eduSearchbarEditCancel, @NonNull EditText eduSearchbarEditContent,
      @NonNull ImageView eduSearchbarEditDelete, @NonNull ImageView eduSearchbarEditSearchIcon,
      @NonNull ImageView icRealName, @NonNull Toolbar toolbar, @NonNull TextView notePrintButton,
      @NonNull TextView noteToPrintButton, @NonNull ImageView titleLeftCloseImageView,
      @NonNull ImageView titleLeftImageView, @NonNull TextView titleLeftText,
      @NonNull ConstraintLayout titleLeftUserinfoView, @NonNull ImageView titleRightImageView,
      @NonNull TextView titleRightText, @NonNull ImageView titleRightTopView,
      @NonNull RelativeLayout titleSearchbarEdit, @NonNull TextView titleSearchbarEditCancel,
      @NonNull EditText titleSearchbarEditContent, @NonNull ImageView titleSearchbarEditDelete,
      @NonNull ImageView titleSearchbarEditSearchIcon, @NonNull FrameLayout titleSearchbarNotEdit,
      @NonNull View titleSearchbarNotEditClick, @NonNull EditText titleSearchbarNotEditText,
                                   @NonNull ImageView titleSecondRightImageView,
                                   @NonNull CompoundDrawablesTextView titleText,
                                   @NonNull ImageView titleThirdRightImageView,
      @NonNull TextView titleVideoDetailFormButtonText,
                                    @NonNull FrameLayout titleVideoDetailFormUploadButton,
                                    @NonNull LinearLayout titleVideoDetailFormView,
      @NonNull RelativeLayout toolbarTitleOptions, @NonNull AvatarWithVView userAvatar,
      @NonNull FollowVMButton userFollowButton, @NonNull NSCustomNameView userUsername) {
    this.rootView = rootView;
    this.cooperateCommentOkBtn = cooperateCommentOkBtn;
    this.eduSearchbarEdit = eduSearchbarEdit;
    this.eduSearchbarEditCancel = eduSearchbarEditCancel;
    this.eduSearchbarEditContent = eduSearchbarEditContent;
    this.eduSearchbarEditDelete = eduSearchbarEditDelete;
    this.eduSearchbarEditSearchIcon = eduSearchbarEditSearchIcon;
    this.icRealName = icRealName;
    // Receives the same object as rootView, because bind passes the root for both arguments.
    this.toolbar = toolbar;
    this.notePrintButton = notePrintButton;
    this.noteToPrintButton = noteToPrintButton;
    this.titleLeftCloseImageView = titleLeftCloseImageView;
    this.titleLeftImageView = titleLeftImageView;
    this.titleLeftText = titleLeftText;
    this.titleLeftUserinfoView = titleLeftUserinfoView;
    this.titleRightImageView = titleRightImageView;
    this.titleRightText = titleRightText;
    this.titleRightTopView = titleRightTopView;
    this.titleSearchbarEdit = titleSearchbarEdit;
    this.titleSearchbarEditCancel = titleSearchbarEditCancel;
    this.titleSearchbarEditContent = titleSearchbarEditContent;
    this.titleSearchbarEditDelete = titleSearchbarEditDelete;
    this.titleSearchbarEditSearchIcon = titleSearchbarEditSearchIcon;
    this.titleSearchbarNotEdit = titleSearchbarNotEdit;
    this.titleSearchbarNotEditClick = titleSearchbarNotEditClick;
    this.titleSearchbarNotEditText = titleSearchbarNotEditText;
    this.titleSecondRightImageView = titleSecondRightImageView;
    this.titleText = titleText;
    this.titleThirdRightImageView = titleThirdRightImageView;
    this.titleVideoDetailFormButtonText = titleVideoDetailFormButtonText;
    this.titleVideoDetailFormUploadButton = titleVideoDetailFormUploadButton;
    this.titleVideoDetailFormView = titleVideoDetailFormView;
    this.toolbarTitleOptions = toolbarTitleOptions;
    this.userAvatar = userAvatar;
    this.userFollowButton = userFollowButton;
    this.userUsername = userUsername;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    // The binding itself is not a View; this is how the inflated tree is reached to place it in a
    // window or parent.
    return rootView;
  }

  @NonNull
  public static NavigationToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes of the root get no LayoutParams from a
    // container and nothing is attached; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching LayoutParams; attachToRoot is
    // always false, so inflate returns the layout's own root rather than parent.
    View root = inflater.inflate(ResourceIds.Layout2.navigation_toolbar, parent, false);
    // Attaching is done by hand when asked, which needs a non-null parent: with attachToParent
    // true and parent null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any existing tree whose root is a Toolbar holding all required ids, not only one made
   * by inflate. Lookups run in the order written. For example, if both edu_searchbar_edit and
   * user_avatar are missing, only edu_searchbar_edit is reported, because the first null breaks
   * out.
   */
  @NonNull
  public static NavigationToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A labeled block instead of try/catch: each step writes id before searching, so after a break
    // id names exactly the lookup that failed. The block ends in a return, so control reaches the
    // code after it only through a break.
    missingId: {
      id = ResourceIds.Id.cooperate_comment_ok_btn;
      // findChildViewById searches the descendants of rootView and yields null when no view has
      // the id. Its generic result is cast to the declared type on assignment, so a view of
      // another class under this id throws ClassCastException rather than taking the null path.
      TextView cooperateCommentOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (cooperateCommentOkBtn == null) {
        break missingId;
      }

      id = ResourceIds.Id.edu_searchbar_edit;
      // Every following step repeats the same three parts: set id, look up, break on null. A new
      // required view needs all three plus a matching constructor parameter and argument.
      RelativeLayout eduSearchbarEdit = ViewBindings.findChildViewById(rootView, id);
      if (eduSearchbarEdit == null) {
        break missingId;
      }

      id = ResourceIds.Id.edu_searchbar_edit_cancel;
      TextView eduSearchbarEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (eduSearchbarEditCancel == null) {
        break missingId;
      }

      id = ResourceIds.Id.edu_searchbar_edit_content;
      EditText eduSearchbarEditContent = ViewBindings.findChildViewById(rootView, id);
      if (eduSearchbarEditContent == null) {
        break missingId;
      }

      id = ResourceIds.Id.edu_searchbar_edit_delete;
      ImageView eduSearchbarEditDelete = ViewBindings.findChildViewById(rootView, id);
      if (eduSearchbarEditDelete == null) {
        break missingId;
      }

      id = ResourceIds.Id.edu_searchbar_edit_search_icon;
      ImageView eduSearchbarEditSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (eduSearchbarEditSearchIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.ic_real_name;
      ImageView icRealName = ViewBindings.findChildViewById(rootView, id);
      if (icRealName == null) {
        break missingId;
      }

      // The root is taken by cast, not looked up, because findChildViewById searches only below
      // rootView and would not return the root itself. A root that is not a Toolbar throws
      // ClassCastException here, and only after the first seven lookups have succeeded.
      Toolbar toolbar = (Toolbar) rootView;

      id = ResourceIds.Id.note_print_button;
      TextView notePrintButton = ViewBindings.findChildViewById(rootView, id);
      if (notePrintButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.note_to_print_button;
      TextView noteToPrintButton = ViewBindings.findChildViewById(rootView, id);
      if (noteToPrintButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_left_close_image_view;
      ImageView titleLeftCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftCloseImageView == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_left_image_view;
      ImageView titleLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftImageView == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_left_text;
      TextView titleLeftText = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftText == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_left_userinfo_view;
      ConstraintLayout titleLeftUserinfoView = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftUserinfoView == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_right_image_view;
      ImageView titleRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleRightImageView == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_right_text;
      TextView titleRightText = ViewBindings.findChildViewById(rootView, id);
      if (titleRightText == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_right_top_view;
      ImageView titleRightTopView = ViewBindings.findChildViewById(rootView, id);
      if (titleRightTopView == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_edit;
      RelativeLayout titleSearchbarEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarEdit == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_edit_cancel;
      TextView titleSearchbarEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarEditCancel == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_edit_content;
      EditText titleSearchbarEditContent = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarEditContent == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_edit_delete;
      ImageView titleSearchbarEditDelete = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarEditDelete == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_edit_search_icon;
      ImageView titleSearchbarEditSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarEditSearchIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_not_edit;
      FrameLayout titleSearchbarNotEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarNotEdit == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_not_edit_click;
      View titleSearchbarNotEditClick = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarNotEditClick == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_searchbar_not_edit_text;
      EditText titleSearchbarNotEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchbarNotEditText == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_second_right_image_view;
      ImageView titleSecondRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleSecondRightImageView == null) {
        break missingId;
      }
      id = ResourceIds.Id.title_text;
      // Typed to CompoundDrawablesTextView, so a plain TextView under title_text would fail the
      // cast instead of binding.
      CompoundDrawablesTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_third_right_image_view;
      ImageView titleThirdRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleThirdRightImageView == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_video_detail_form_button_text;
      TextView titleVideoDetailFormButtonText = ViewBindings.findChildViewById(rootView, id);
      if (titleVideoDetailFormButtonText == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_video_detail_form_upload_button;
      FrameLayout titleVideoDetailFormUploadButton = ViewBindings.findChildViewById(rootView, id);
      if (titleVideoDetailFormUploadButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_video_detail_form_view;
      LinearLayout titleVideoDetailFormView = ViewBindings.findChildViewById(rootView, id);
      if (titleVideoDetailFormView == null) {
        break missingId;
      }

      id = ResourceIds.Id.toolbar_title_options;
      RelativeLayout toolbarTitleOptions = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleOptions == null) {
        break missingId;
      }

      id = ResourceIds.Id.user_avatar;
      // The last three lookups target the module's own view classes and follow the same null check
      // and cast as the platform widgets.
      AvatarWithVView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.user_follow_button;
      FollowVMButton userFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (userFollowButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.user_username;
      NSCustomNameView userUsername = ViewBindings.findChildViewById(rootView, id);
      if (userUsername == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the first argument
      // and also passed as toolbar, so both fields hold one object.
      return new NavigationToolbarBinding((Toolbar) rootView, cooperateCommentOkBtn,
          eduSearchbarEdit,
          eduSearchbarEditCancel, eduSearchbarEditContent, eduSearchbarEditDelete,
          eduSearchbarEditSearchIcon, icRealName, toolbar, notePrintButton, noteToPrintButton,
          titleLeftCloseImageView, titleLeftImageView, titleLeftText, titleLeftUserinfoView,
          titleRightImageView, titleRightText, titleRightTopView, titleSearchbarEdit,
          titleSearchbarEditCancel, titleSearchbarEditContent, titleSearchbarEditDelete,
          titleSearchbarEditSearchIcon, titleSearchbarNotEdit, titleSearchbarNotEditClick,
          titleSearchbarNotEditText, titleSecondRightImageView, titleText, titleThirdRightImageView, titleVideoDetailFormButtonText,
          titleVideoDetailFormUploadButton, titleVideoDetailFormView, toolbarTitleOptions,
          userAvatar, userFollowButton, userUsername);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable resource name for the message. If id is not a resource known to these
    // Resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a binding with a null field
    // despite the @NonNull annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
