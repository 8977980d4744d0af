/*
 * Gathers the views of one inflated form layout into typed fields so that callers can reach them
 * without repeating id lookups. A caller either inflates the layout through one of the two inflate
 * overloads, both of which end in bind, or passes an already inflated root straight to bind. bind
 * looks up each required child id in a fixed order and wraps each divider view in a nested
 * Grey7MatchDividerBinding. Only when every lookup succeeds does it pass the results to the
 * private constructor. If any id is not found, no instance is created and bind throws a
 * NullPointerException that names the first missing id.
 */
package com.ns.module.common.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.rich.RichEditText;
import com.dorrono.libs.views.RoundRectRelativeLayout;

/**
 * Holds one reference per required view. An instance exists only after bind has found all of them,
 * so each plain view field is non-null on a live object. The divider fields hold whatever
 * Grey7MatchDividerBinding.bind returned.
 */
public final class ActivityVideoDetailFormBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires. The
   * constructor receives the same root that bind was given, already cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor, so callers can read the
   * bound views but can never point a binding at other views. Binding a fresh view tree takes a
   * new instance from bind or inflate.
   */
  @NonNull
  public final TextView changeCoverImageView;

  @NonNull
  public final TextView changeCoverVideoView;

  /**
   * Declared as RoundRectRelativeLayout, so the lookup in bind casts to that class. The layout
   * must declare this id on that class or a subclass, or binding fails with a ClassCastException.
   */
  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView coverThirdPartyVideoHint;

  @NonNull
  public final ConstraintLayout formAllowBarrageLayout;

  /**
   * Unlike most fields, this is a nested binding rather than a view. bind finds the divider view
   * by id and wraps it, so callers reach the divider through the nested object. Every other field
   * of type Grey7MatchDividerBinding is built the same way.
   */
  @NonNull
  public final Grey7MatchDividerBinding formAllowBarrageLine;

  @NonNull
  public final SwitchCompat formAllowBarrageSwitch;

  @NonNull
  public final TextView formAllowBarrageText;

  @NonNull
  public final ConstraintLayout formAllowHintLayout;

  @NonNull
  public final TextView formAllowHintText;

  @NonNull
  public final ImageView formAuthorizedTypeArrow;

  @NonNull
  public final TextView formAuthorizedTypeInputText;

  @NonNull
  public final ConstraintLayout formAuthorizedTypeLayout;

  @NonNull
  public final Grey7MatchDividerBinding formAuthorizedTypeLine;

  @NonNull
  public final TextView formAuthorizedTypeText;

  @NonNull
  public final ImageView formCategoryArrow;

  /**
   * The lookup in bind casts to FlexboxLayout, so the layout must put this id on a FlexboxLayout
   * or a subclass.
   */
  @NonNull
  public final FlexboxLayout formCategoryInputFlexBox;

  @NonNull
  public final TextView formCategoryInputText;

  @NonNull
  public final ConstraintLayout formCategoryLayout;

  @NonNull
  public final Grey7MatchDividerBinding formCategoryLine;

  @NonNull
  public final TextView formCategoryText;

  @NonNull
  public final TextView formDescriptionInputNum;

  /**
   * Declared with RichEditText rather than EditText, and the lookup in bind casts to it. Changing
   * the view's class in the layout therefore means changing this field, the constructor parameter
   * and the local variable in bind together.
   */
  @NonNull
  public final RichEditText formDescriptionInputText;

  @NonNull
  public final ConstraintLayout formDescriptionLayout;

  @NonNull
  public final Grey7MatchDividerBinding formDescriptionLine;

  @NonNull
  public final TextView formDescriptionText;

  @NonNull
  public final ImageView formDownloadTypeArrow;

  @NonNull
  public final TextView formDownloadTypeInputText;

  @NonNull
  public final ConstraintLayout formDownloadTypeLayout;

  @NonNull
  public final Grey7MatchDividerBinding formDownloadTypeLine;

  @NonNull
  public final TextView formDownloadTypeText;

  @NonNull
  public final TextView formErrorText;

  @NonNull
  public final FrameLayout formErrorView;

  @NonNull
  public final TextView formMoreOptionText;

  @NonNull
  public final ImageView formPublishTypeArrow;

  @NonNull
  public final TextView formPublishTypeInputText;

  @NonNull
  public final ConstraintLayout formPublishTypeLayout;

  @NonNull
  public final TextView formPublishTypeText;

  @NonNull
  public final ImageView formRoleArrow;

  @NonNull
  public final TextView formRoleInputText;

  @NonNull
  public final ConstraintLayout formRoleLayout;

  @NonNull
  public final Grey7MatchDividerBinding formRoleLine;

  @NonNull
  public final TextView formRoleText;

  @NonNull
  public final ImageView formTagArrow;

  @NonNull
  public final FlexboxLayout formTagInputFlexBox;

  @NonNull
  public final TextView formTagInputText;

  @NonNull
  public final ConstraintLayout formTagLayout;

  @NonNull
  public final Grey7MatchDividerBinding formTagLine;

  @NonNull
  public final TextView formTagText;

  @NonNull
  public final TextView formTitleInputNum;

  @NonNull
  public final EditText formTitleInputText;

  @NonNull
  public final ConstraintLayout formTitleLayout;

  @NonNull
  public final Grey7MatchDividerBinding formTitleLine;

  @NonNull
  public final TextView formTitleText;

  @NonNull
  public final ImageView videoDetailFormPlayImage;

  /**
   * Private, so bind is the only way to build an instance. Parameters are positional and come in
   * the same order as the fields and the lookups in bind. Adding or removing a view means updating
   * the field, this parameter list, the assignment block and the constructor call in bind
   * together. A mismatched order between two parameters of the same type would still compile but
   * would swap the views.
   */
  private ActivityVideoDetailFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changeCoverImageView, @NonNull TextView changeCoverVideoView,
      @NonNull RoundRectRelativeLayout coverContainer, @NonNull ImageView coverImage,
      @NonNull TextView coverThirdPartyVideoHint,
      @NonNull ConstraintLayout formAllowBarrageLayout,
      @NonNull Grey7MatchDividerBinding formAllowBarrageLine,
      @NonNull SwitchCompat formAllowBarrageSwitch, @NonNull TextView formAllowBarrageText,
      @NonNull ConstraintLayout formAllowHintLayout, @NonNull TextView formAllowHintText,
      @NonNull ImageView formAuthorizedTypeArrow, @NonNull TextView formAuthorizedTypeInputText,
      @NonNull ConstraintLayout formAuthorizedTypeLayout,
      @NonNull Grey7MatchDividerBinding formAuthorizedTypeLine,
      @NonNull TextView formAuthorizedTypeText, @NonNull ImageView formCategoryArrow,
      @NonNull FlexboxLayout formCategoryInputFlexBox,
      @NonNull TextView formCategoryInputText, @NonNull ConstraintLayout formCategoryLayout,
      @NonNull Grey7MatchDividerBinding formCategoryLine, @NonNull TextView formCategoryText,
      @NonNull TextView formDescriptionInputNum,
      @NonNull RichEditText formDescriptionInputText,
      @NonNull ConstraintLayout formDescriptionLayout,
      @NonNull Grey7MatchDividerBinding formDescriptionLine,
      @NonNull TextView formDescriptionText, @NonNull ImageView formDownloadTypeArrow,
      @NonNull TextView formDownloadTypeInputText,
      @NonNull ConstraintLayout formDownloadTypeLayout,
      @NonNull Grey7MatchDividerBinding formDownloadTypeLine,
      @NonNull TextView formDownloadTypeText, @NonNull TextView formErrorText,
      @NonNull FrameLayout formErrorView, @NonNull TextView formMoreOptionText,
      @NonNull ImageView formPublishTypeArrow, @NonNull TextView formPublishTypeInputText,
      @NonNull ConstraintLayout formPublishTypeLayout,
      @NonNull TextView formPublishTypeText, @NonNull ImageView formRoleArrow,
      @NonNull TextView formRoleInputText, @NonNull ConstraintLayout formRoleLayout,
      @NonNull Grey7MatchDividerBinding formRoleLine, @NonNull TextView formRoleText,
      @NonNull ImageView formTagArrow, @NonNull FlexboxLayout formTagInputFlexBox,
      @NonNull TextView formTagInputText, @NonNull ConstraintLayout formTagLayout,
      @NonNull Grey7MatchDividerBinding formTagLine, @NonNull TextView formTagText,
      @NonNull TextView formTitleInputNum, @NonNull EditText formTitleInputText,
      @NonNull ConstraintLayout formTitleLayout,
      @NonNull Grey7MatchDividerBinding formTitleLine, @NonNull TextView formTitleText,
      @NonNull ImageView videoDetailFormPlayImage) {
    // Plain assignments only: no view is checked here, because bind has already refused to
    // construct anything when a lookup failed.
    this.rootView = rootView;
    this.changeCoverImageView = changeCoverImageView;
    this.changeCoverVideoView = changeCoverVideoView;
    this.coverContainer = coverContainer;
    this.coverImage = coverImage;
    this.coverThirdPartyVideoHint = coverThirdPartyVideoHint;
    this.formAllowBarrageLayout = formAllowBarrageLayout;
    this.formAllowBarrageLine = formAllowBarrageLine;
    this.formAllowBarrageSwitch = formAllowBarrageSwitch;
    this.formAllowBarrageText = formAllowBarrageText;
    this.formAllowHintLayout = formAllowHintLayout;
    this.formAllowHintText = formAllowHintText;
    this.formAuthorizedTypeArrow = formAuthorizedTypeArrow;
    this.formAuthorizedTypeInputText = formAuthorizedTypeInputText;
    this.formAuthorizedTypeLayout = formAuthorizedTypeLayout;
    this.formAuthorizedTypeLine = formAuthorizedTypeLine;
    this.formAuthorizedTypeText = formAuthorizedTypeText;
    this.formCategoryArrow = formCategoryArrow;
    this.formCategoryInputFlexBox = formCategoryInputFlexBox;
    this.formCategoryInputText = formCategoryInputText;
    this.formCategoryLayout = formCategoryLayout;
    this.formCategoryLine = formCategoryLine;
    this.formCategoryText = formCategoryText;
    this.formDescriptionInputNum = formDescriptionInputNum;
    this.formDescriptionInputText = formDescriptionInputText;
    this.formDescriptionLayout = formDescriptionLayout;
    this.formDescriptionLine = formDescriptionLine;
    this.formDescriptionText = formDescriptionText;
    this.formDownloadTypeArrow = formDownloadTypeArrow;
    this.formDownloadTypeInputText = formDownloadTypeInputText;
    this.formDownloadTypeLayout = formDownloadTypeLayout;
    this.formDownloadTypeLine = formDownloadTypeLine;
    this.formDownloadTypeText = formDownloadTypeText;
    this.formErrorText = formErrorText;
    this.formErrorView = formErrorView;
    this.formMoreOptionText = formMoreOptionText;
    this.formPublishTypeArrow = formPublishTypeArrow;
    this.formPublishTypeInputText = formPublishTypeInputText;
    this.formPublishTypeLayout = formPublishTypeLayout;
    this.formPublishTypeText = formPublishTypeText;
    this.formRoleArrow = formRoleArrow;
    this.formRoleInputText = formRoleInputText;
    this.formRoleLayout = formRoleLayout;
    this.formRoleLine = formRoleLine;
    this.formRoleText = formRoleText;
    this.formTagArrow = formTagArrow;
    this.formTagInputFlexBox = formTagInputFlexBox;
    this.formTagInputText = formTagInputText;
    this.formTagLayout = formTagLayout;
    this.formTagLine = formTagLine;
    this.formTagText = formTagText;
    this.formTitleInputNum = formTitleInputNum;
    this.formTitleInputText = formTitleInputText;
    this.formTitleLayout = formTitleLayout;
    this.formTitleLine = formTitleLine;
    this.formTitleText = formTitleText;
    this.videoDetailFormPlayImage = videoDetailFormPlayImage;
  }

  /**
   * Returns the root that bind received, narrowed to ConstraintLayout. Every child field sits
   * somewhere below this view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent. The root therefore gets no layout parameters from a
   * container and is left unattached for the caller to place.
   */
  @NonNull
  public static ActivityVideoDetailFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. When attachToParent is true, parent must be non-null,
   * because it is used to add the root. When attachToParent is false, parent may be null.
   */
  @NonNull
  public static ActivityVideoDetailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true LayoutInflater returns parent instead
    // of the inflated root, and bind needs the root. A non-null parent still supplies layout
    // parameters for the root during inflation.
    View root = inflater.inflate(ResourceIds.Layout2.activity_video_detail_form, parent, false);
    if (attachToParent) {
      // Attachment happens before bind runs, and addView with no index appends the root as the
      // last child of parent.
      parent.addView(root);
    }
    // If any required id is missing, bind throws and nothing is returned. When attachToParent was
    // true, the root has already been added to parent and stays there.
    return bind(root);
  }

  /**
   * Works on any root that has the expected descendants, whether it was inflated here or
   * elsewhere. Lookups run in the same fixed order as the constructor parameters, and that order
   * decides which id is reported when several are missing. For example, if both cover_image and
   * form_tag_line are absent, the message names cover_image, because it is checked first.
   */
  @NonNull
  public static ActivityVideoDetailFormBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id still in "id".
    int id;
    missingId: {
      // Because this first assignment comes before any break, id is definitely assigned on every
      // path that leaves the block, which lets the compiler accept the read of id after the block.
      id = ResourceIds.Id.change_cover_image_view;
      // findChildViewById returns null when no view below rootView carries the id. Its generic
      // result is cast to the declared local type, so a view with the right id but an unrelated
      // class throws ClassCastException here instead of being reported as missing.
      TextView changeCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (changeCoverImageView == null) {
        // A break rather than a throw sends every failed lookup to the single message-building
        // path after the block.
        break missingId;
      }

      id = ResourceIds.Id.change_cover_video_view;
      TextView changeCoverVideoView = ViewBindings.findChildViewById(rootView, id);
      if (changeCoverVideoView == null) {
        break missingId;
      }

      id = ResourceIds.Id.cover_container;
      RoundRectRelativeLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.cover_third_party_video_hint;
      TextView coverThirdPartyVideoHint = ViewBindings.findChildViewById(rootView, id);
      if (coverThirdPartyVideoHint == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_allow_barrage_layout;
      ConstraintLayout formAllowBarrageLayout = ViewBindings.findChildViewById(rootView, id);
      if (formAllowBarrageLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_allow_barrage_line;
      // The divider is looked up as a plain View because only the nested binding, not this class,
      // depends on its concrete type.
      View formAllowBarrageLine = ViewBindings.findChildViewById(rootView, id);
      if (formAllowBarrageLine == null) {
        break missingId;
      }
      // Built right after the null check, so the constructor receives a Grey7MatchDividerBinding
      // rather than the raw view. Any exception thrown by that bind propagates out of this method
      // unchanged, without reaching the missing-id message.
      Grey7MatchDividerBinding binding_formAllowBarrageLine = Grey7MatchDividerBinding.bind(formAllowBarrageLine);

      id = ResourceIds.Id.form_allow_barrage_switch;
      // The layout must use SwitchCompat or a subclass for this id. The platform Switch class does
      // not extend SwitchCompat, so it would fail the cast.
      SwitchCompat formAllowBarrageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (formAllowBarrageSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_allow_barrage_text;
      TextView formAllowBarrageText = ViewBindings.findChildViewById(rootView, id);
      if (formAllowBarrageText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_allow_hint_layout;
      ConstraintLayout formAllowHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (formAllowHintLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_allow_hint_text;
      TextView formAllowHintText = ViewBindings.findChildViewById(rootView, id);
      if (formAllowHintText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_authorized_type_arrow;
      ImageView formAuthorizedTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (formAuthorizedTypeArrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_authorized_type_input_text;
      TextView formAuthorizedTypeInputText = ViewBindings.findChildViewById(rootView, id);
      if (formAuthorizedTypeInputText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_authorized_type_layout;
      ConstraintLayout formAuthorizedTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (formAuthorizedTypeLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_authorized_type_line;
      View formAuthorizedTypeLine = ViewBindings.findChildViewById(rootView, id);
      if (formAuthorizedTypeLine == null) {
        break missingId;
      }
      Grey7MatchDividerBinding binding_formAuthorizedTypeLine = Grey7MatchDividerBinding.bind(formAuthorizedTypeLine);

      id = ResourceIds.Id.form_authorized_type_text;
      TextView formAuthorizedTypeText = ViewBindings.findChildViewById(rootView, id);
      if (formAuthorizedTypeText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_category_arrow;
      ImageView formCategoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (formCategoryArrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_category_input_flex_box;
      // The category input is a flexbox container, not a text view, so code filling it deals with
      // child views, while the neighbouring input-text view is a separate field.
      FlexboxLayout formCategoryInputFlexBox = ViewBindings.findChildViewById(rootView, id);
      if (formCategoryInputFlexBox == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_category_input_text;
      TextView formCategoryInputText = ViewBindings.findChildViewById(rootView, id);
      if (formCategoryInputText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_category_layout;
      ConstraintLayout formCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (formCategoryLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_category_line;
      View formCategoryLine = ViewBindings.findChildViewById(rootView, id);
      if (formCategoryLine == null) {
        break missingId;
      }
      Grey7MatchDividerBinding binding_formCategoryLine = Grey7MatchDividerBinding.bind(formCategoryLine);

      id = ResourceIds.Id.form_category_text;
      TextView formCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (formCategoryText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_description_input_num;
      TextView formDescriptionInputNum = ViewBindings.findChildViewById(rootView, id);
      if (formDescriptionInputNum == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_description_input_text;
      // The cast here is to RichEditText, matching the field's declared type.
      RichEditText formDescriptionInputText = ViewBindings.findChildViewById(rootView, id);
      if (formDescriptionInputText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_description_layout;
      ConstraintLayout formDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (formDescriptionLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_description_line;
      View formDescriptionLine = ViewBindings.findChildViewById(rootView, id);
      if (formDescriptionLine == null) {
        break missingId;
      }
      Grey7MatchDividerBinding binding_formDescriptionLine = Grey7MatchDividerBinding.bind(formDescriptionLine);

      id = ResourceIds.Id.form_description_text;
      TextView formDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (formDescriptionText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_download_type_arrow;
      ImageView formDownloadTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (formDownloadTypeArrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_download_type_input_text;
      TextView formDownloadTypeInputText = ViewBindings.findChildViewById(rootView, id);
      if (formDownloadTypeInputText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_download_type_layout;
      ConstraintLayout formDownloadTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (formDownloadTypeLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_download_type_line;
      View formDownloadTypeLine = ViewBindings.findChildViewById(rootView, id);
      if (formDownloadTypeLine == null) {
        break missingId;
      }
      Grey7MatchDividerBinding binding_formDownloadTypeLine = Grey7MatchDividerBinding.bind(formDownloadTypeLine);

      id = ResourceIds.Id.form_download_type_text;
      TextView formDownloadTypeText = ViewBindings.findChildViewById(rootView, id);
      if (formDownloadTypeText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_error_text;
      TextView formErrorText = ViewBindings.findChildViewById(rootView, id);
      if (formErrorText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_error_view;
      FrameLayout formErrorView = ViewBindings.findChildViewById(rootView, id);
      if (formErrorView == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_more_option_text;
      TextView formMoreOptionText = ViewBindings.findChildViewById(rootView, id);
      if (formMoreOptionText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_publish_type_arrow;
      ImageView formPublishTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (formPublishTypeArrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_publish_type_input_text;
      TextView formPublishTypeInputText = ViewBindings.findChildViewById(rootView, id);
      if (formPublishTypeInputText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_publish_type_layout;
      ConstraintLayout formPublishTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (formPublishTypeLayout == null) {
        break missingId;
      }

      // The publish-type row has no divider lookup between its layout and its text, unlike the
      // category, role, tag and other rows, so no nested binding is built for it.
      id = ResourceIds.Id.form_publish_type_text;
      TextView formPublishTypeText = ViewBindings.findChildViewById(rootView, id);
      if (formPublishTypeText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_role_arrow;
      ImageView formRoleArrow = ViewBindings.findChildViewById(rootView, id);
      if (formRoleArrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_role_input_text;
      TextView formRoleInputText = ViewBindings.findChildViewById(rootView, id);
      if (formRoleInputText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_role_layout;
      ConstraintLayout formRoleLayout = ViewBindings.findChildViewById(rootView, id);
      if (formRoleLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_role_line;
      View formRoleLine = ViewBindings.findChildViewById(rootView, id);
      if (formRoleLine == null) {
        break missingId;
      }
      Grey7MatchDividerBinding binding_formRoleLine = Grey7MatchDividerBinding.bind(formRoleLine);

      id = ResourceIds.Id.form_role_text;
      TextView formRoleText = ViewBindings.findChildViewById(rootView, id);
      if (formRoleText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_tag_arrow;
      ImageView formTagArrow = ViewBindings.findChildViewById(rootView, id);
      if (formTagArrow == null) {
        break missingId;
      }

      // Like the category input, the tag input is bound as a FlexboxLayout next to a separate
      // input-text view.
      id = ResourceIds.Id.form_tag_input_flex_box;
      FlexboxLayout formTagInputFlexBox = ViewBindings.findChildViewById(rootView, id);
      if (formTagInputFlexBox == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_tag_input_text;
      TextView formTagInputText = ViewBindings.findChildViewById(rootView, id);
      if (formTagInputText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_tag_layout;
      ConstraintLayout formTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (formTagLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_tag_line;
      View formTagLine = ViewBindings.findChildViewById(rootView, id);
      if (formTagLine == null) {
        break missingId;
      }
      Grey7MatchDividerBinding binding_formTagLine = Grey7MatchDividerBinding.bind(formTagLine);

      id = ResourceIds.Id.form_tag_text;
      TextView formTagText = ViewBindings.findChildViewById(rootView, id);
      if (formTagText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_title_input_num;
      TextView formTitleInputNum = ViewBindings.findChildViewById(rootView, id);
      if (formTitleInputNum == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_title_input_text;
      // The title input is bound as a plain EditText, while the description input uses
      // RichEditText. Each declared type must match the class used in the layout.
      EditText formTitleInputText = ViewBindings.findChildViewById(rootView, id);
      if (formTitleInputText == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_title_layout;
      ConstraintLayout formTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (formTitleLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.form_title_line;
      View formTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (formTitleLine == null) {
        break missingId;
      }
      Grey7MatchDividerBinding binding_formTitleLine = Grey7MatchDividerBinding.bind(formTitleLine);

      id = ResourceIds.Id.form_title_text;
      TextView formTitleText = ViewBindings.findChildViewById(rootView, id);
      if (formTitleText == null) {
        break missingId;
      }

      // This is the last lookup: reaching the return below means every required id was found,
      // because each earlier failure has already left the block.
      id = ResourceIds.Id.video_detail_form_play_image;
      ImageView videoDetailFormPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailFormPlayImage == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException instead of the missing-view
      // message, and only when all children exist.
      return new ActivityVideoDetailFormBinding((ConstraintLayout) rootView, changeCoverImageView,
          changeCoverVideoView, coverContainer, coverImage, coverThirdPartyVideoHint,
          formAllowBarrageLayout, binding_formAllowBarrageLine, formAllowBarrageSwitch,
          formAllowBarrageText, formAllowHintLayout, formAllowHintText, formAuthorizedTypeArrow,
          formAuthorizedTypeInputText, formAuthorizedTypeLayout, binding_formAuthorizedTypeLine,
          formAuthorizedTypeText, formCategoryArrow, formCategoryInputFlexBox,
          formCategoryInputText, formCategoryLayout, binding_formCategoryLine,
          formCategoryText, formDescriptionInputNum, formDescriptionInputText,
          formDescriptionLayout, binding_formDescriptionLine, formDescriptionText,
          formDownloadTypeArrow, formDownloadTypeInputText, formDownloadTypeLayout,
          binding_formDownloadTypeLine, formDownloadTypeText, formErrorText, formErrorView,
          formMoreOptionText, formPublishTypeArrow, formPublishTypeInputText,
          formPublishTypeLayout, formPublishTypeText, formRoleArrow, formRoleInputText,
          formRoleLayout, binding_formRoleLine, formRoleText, formTagArrow,
          formTagInputFlexBox, formTagInputText, formTagLayout, binding_formTagLine,
          formTagText, formTitleInputNum, formTitleInputText, formTitleLayout,
          binding_formTitleLine, formTitleText, videoDetailFormPlayImage);
    }
    // Reached only through a break, since the block's success path returns. getResourceName turns
    // the failed id into its full resource name and throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never receive a partly
    // bound object. The message carries only the first missing name, so fixing one id may expose
    // the next missing one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
